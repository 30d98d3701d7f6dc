/*
 * Callback receiving an agree state as a boolean.
 */
package com.vallevel.platform.widgets.dialog.interfaces;

public interface OnGetRegisterAgreeStateListener {
    void setAgreeState(boolean agree);
}
