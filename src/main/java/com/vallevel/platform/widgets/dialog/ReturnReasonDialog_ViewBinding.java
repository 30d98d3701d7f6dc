/*
 * Binds ReturnReasonDialog's title text and reason list, and sends close-icon clicks to
 * closeDialog through a debouncing listener. The root view must be passed in, and construction
 * throws if any of the ids is missing from it. unbind clears both fields and the listener, and
 * throws if the bindings were already cleared.
 */
package com.vallevel.platform.widgets.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvador.platform.R;

public class ReturnReasonDialog_ViewBinding implements Unbinder {
    private ReturnReasonDialog target;

    private View closeClickView;

    @UiThread
    public ReturnReasonDialog_ViewBinding(final ReturnReasonDialog target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'titleTv'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.rv_dialog, "field 'mRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.icv_dialog_close, "method 'closeDialog'");
        // Held so unbind can remove the listener from the same view.
        closeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReturnReasonDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.mRv = null;

        closeClickView.setOnClickListener(null);
        closeClickView = null;
    }
}
