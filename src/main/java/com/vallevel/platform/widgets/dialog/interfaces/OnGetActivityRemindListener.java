/*
 * Callback receiving an int code; ActivityRemindDialog passes 1 once its presenter reports a
 * remind.
 */
package com.vallevel.platform.widgets.dialog.interfaces;

public interface OnGetActivityRemindListener {
    void setActivityRemindCode(int isSet);
}
