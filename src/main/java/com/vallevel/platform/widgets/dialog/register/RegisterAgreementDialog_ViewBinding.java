/*
 * Wires the dialog's views and clicks. The constructor finds the WebView and title view in the
 * given root, assigns them to the dialog's fields, and attaches debouncing click listeners to the
 * close and agree views, both calling onViewClicked. unbind clears those fields and listeners and
 * may run only once.
 */
package com.vallevel.platform.widgets.dialog.register;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvador.platform.R;

public class RegisterAgreementDialog_ViewBinding implements Unbinder {
    private RegisterAgreementDialog target;

    /**
     * Both clickable views are kept so unbind can remove their listeners.
     */
    private View view2131362863;
    private View view2131364323;

    public RegisterAgreementDialog_ViewBinding(final RegisterAgreementDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or has another type, and the quoted
        // text names the field in that error.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWebView'", WebView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.vallevel.library.R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, com.vallevel.platform.R.id.iv_close, "method 'onViewClicked'");
        view2131362863 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.vallevel.platform.R.id.tv_agree_protocol, "method 'onViewClicked'");
        view2131364323 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterAgreementDialog target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.tvTitle = null;

        view2131362863.setOnClickListener(null);
        view2131362863 = null;
        view2131364323.setOnClickListener(null);
        view2131364323 = null;
    }
}
