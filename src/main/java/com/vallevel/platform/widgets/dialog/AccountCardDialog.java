/*
 * Shows a fixed example ID-card layout as a bottom dialog that wraps its content height and closes
 * on an outside tap.
 */
package com.vallevel.platform.widgets.dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.vallevel.platform.R;

public class AccountCardDialog extends BaseDialog {
    public AccountCardDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs after the base onStart, so the wrap-content height and bottom animation
        // replace the base two-thirds-of-screen height.
        initWindowConfig(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_example_id_card;
    }
}
