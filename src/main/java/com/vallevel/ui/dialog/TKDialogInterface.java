/*
 * Defines the ids passed to OnClickListener. TKCommonDialogController sends BUTTON_NEGATIVE for
 * its main button and BUTTON_POSITIVE for the secondary one, together with the dialog that was
 * clicked.
 */
package com.vallevel.ui.dialog;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Button ids and the click callback of the TK dialogs; which tells which button was pressed.
 */
public interface TKDialogInterface {

    int BUTTON_POSITIVE = -1;

    int BUTTON_NEGATIVE = -2;

    interface OnClickListener {
        void onClick(AppCompatDialog dialog, int which);
    }
}
