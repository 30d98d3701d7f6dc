/*
 * Callback with the single argument-free method noticeSignRead.
 */
package com.vallevel.platform.widgets.dialog.interfaces;

public interface OnNoticeSignReadListener {
    void noticeSignRead();
}
