/*
 * Gives a keyboard host its edit text, root view and dismiss callback.
 */
package com.vallevel.platform.module.share.interfaces;

import android.view.View;

import com.vallevel.platform.widgets.TextEditTextView;

public interface IKeyBoard {
    TextEditTextView getEditTextView();

    View getRoot();

    void onDismiss();
}
