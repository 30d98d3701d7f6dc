/*
 * Binds PayDialog's views and click handlers, and removes them again on unbind. The constructor
 * finds each required view under the given root and assigns it to the dialog's package-private
 * fields. It also attaches ButterKnife debouncing click listeners that call sendSmsCode for the
 * timer text and close for the close icon. unbind clears the fields, detaches both listeners and
 * drops the view references, and it may run only once.
 */
package com.vallevel.platform.widgets.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class PayDialog_ViewBinding implements Unbinder {
    private PayDialog target;

    private View timerClickView;
    private View closeClickView;

    @UiThread
    public PayDialog_ViewBinding(PayDialog target) {
        // With no root given, the search runs over the dialog window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayDialog_ViewBinding(final PayDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_dialog_timer, "field 'timerTv' and method 'sendSmsCode'");
        target.timerTv = Utils.castView(view, R.id.tv_dialog_timer, "field 'timerTv'", TextView.class);
        // Kept so unbind can detach the listener; the close icon is held the same way in
        // closeClickView.
        timerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendSmsCode();
            }
        });
        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, so every one of these ids must exist in the dialog layout.
        target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.edt_dialog_pwd, "field 'pwdEdt'", EditText.class);
        target.codeEdt = Utils.findRequiredViewAsType(source, R.id.edt_dialog_code, "field 'codeEdt'", EditText.class);
        target.noPwdTv = Utils.findRequiredViewAsType(source, R.id.tv_item_pay_message, "field 'noPwdTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, com.syvador.platform.R.id.tv_dialog_title, "field 'titleTv'", TextView.class);
        target.payBtn = Utils.findRequiredViewAsType(source, R.id.btn_dialog_pay, "field 'payBtn'", Button.class);
        view = Utils.findRequiredView(source, com.syvador.platform.R.id.icv_dialog_close, "method 'close'");
        closeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayDialog target = this.target;
        // A second call throws, because target is set to null on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timerTv = null;
        target.pwdEdt = null;
        target.codeEdt = null;
        target.noPwdTv = null;
        target.titleTv = null;
        target.payBtn = null;

        timerClickView.setOnClickListener(null);
        timerClickView = null;
        closeClickView.setOnClickListener(null);
        closeClickView = null;
    }
}
