/*
 * Callback with the single argument-free method signRead.
 */
package com.vallevel.platform.widgets.dialog.interfaces;

public interface OnMessageSignReadListener {
    void signRead();
}
