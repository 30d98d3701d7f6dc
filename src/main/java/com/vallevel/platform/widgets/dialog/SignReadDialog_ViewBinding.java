/*
 * Wires SignReadDialog's cancel and confirm buttons to its onViewClicked, passing the clicked view
 * so the dialog can branch on its id. Both views must be present in the given root. unbind
 * detaches both listeners and throws on a second call; there are no field bindings to clear.
 */
package com.vallevel.platform.widgets.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class SignReadDialog_ViewBinding implements  Unbinder{
    private SignReadDialog target;

    private View cancelClickView;
    private View confirmClickView;

    @UiThread
    public SignReadDialog_ViewBinding(final SignReadDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        cancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The view variable is reused for the second button; confirmClickView keeps this view so
        // unbind can still reach it.
        view = Utils.findRequiredView(source, R.id.tv_confirm_issuing, "method 'onViewClicked'");
        confirmClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SignReadDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        cancelClickView.setOnClickListener(null);
        cancelClickView = null;
        confirmClickView.setOnClickListener(null);
        confirmClickView = null;
    }
}
