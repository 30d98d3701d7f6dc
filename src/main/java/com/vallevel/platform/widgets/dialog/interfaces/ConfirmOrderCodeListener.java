/*
 * Callback reporting a checked or unchecked state as a boolean.
 */
package com.vallevel.platform.widgets.dialog.interfaces;

public interface ConfirmOrderCodeListener {
    void onCheckChange(boolean checked);
}
