/*
 * Binds VipProntalDialog's title and body views and connects the close icon and confirm button to
 * its close and agreeS methods. The constructor finds every view under the window's decor view and
 * fails if any is missing. unbind clears the fields and click listeners and may run only once.
 */
package com.vallevel.platform.widgets.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class VipProntalDialog_ViewBinding implements Unbinder {
    private VipProntalDialog target;

    /**
     * The clicked views are kept so that unbind can remove their listeners later.
     */
    private View closeView;
    private View agreeView;

    public VipProntalDialog_ViewBinding(VipProntalDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public VipProntalDialog_ViewBinding(final VipProntalDialog target, View source) {
        this.target = target;

        target.bodyTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_protonal, "field 'bodyTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, com.syvador.platform.R.id.tv_dialog_title, "field 'titleTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, com.syvador.platform.R.id.icv_dialog_close, "method 'close'");
        closeView = view;
        // ButterKnife's debouncing listener ignores repeat clicks that come in quick succession,
        // so a double tap closes the dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'agreeS'");
        agreeView = view;
        // The same debouncing applies here, so a double tap calls agreeS, and so the listener,
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.agreeS();
            }
        });
    }

    @Override
    public void unbind() {
        VipProntalDialog target = this.target;
        if (target == null) {
            // Calling unbind a second time throws, because target is cleared the first time.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.bodyTv = null;
        target.titleTv = null;

        // The anonymous listeners hold the dialog, so removing them from the views lets the views
        // stop referencing it.
        closeView.setOnClickListener(null);
        closeView = null;
        agreeView.setOnClickListener(null);
        agreeView = null;
    }
}
