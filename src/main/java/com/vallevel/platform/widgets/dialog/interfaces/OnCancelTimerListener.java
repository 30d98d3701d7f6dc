/*
 * Callback with the single argument-free method cancelTimer.
 */
package com.vallevel.platform.widgets.dialog.interfaces;

public interface OnCancelTimerListener {
    void cancelTimer();
}
