/*
 * Connects a WithdrawPswFragmentDialog to its layout by finding five required views and assigning
 * them to its fields. It also attaches click listeners that call the dialog's unbindCardMethod,
 * closeDialog and goToLosePayPSw methods. Each clickable view is kept in a field so unbind can
 * remove its listener after nulling the dialog's view references. Construction binds everything,
 * and unbind may run only once.
 */
package com.vallevel.platform.widgets.dialog.bank.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvador.platform.R;

public class WithdrawPswFragmentDialog_ViewBinding implements Unbinder {
  private WithdrawPswFragmentDialog target;

  /**
   * Confirm (tv_unbind_card) view kept for listener removal; the two fields below hold the close
   * icon and the lost-password link.
   */
  private View view7f0a0cc6;

  private View view7f0a0385;

  private View view7f0a0b51;

  public WithdrawPswFragmentDialog_ViewBinding(WithdrawPswFragmentDialog target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'titleTv'", TextView.class);
    // One lookup serves both the unbindTv field and the click target, so the view is found once
    // and then cast to TextView.
    view = Utils.findRequiredView(source, com.vallevel.platform.R.id.tv_unbind_card, "field 'unbindTv' and method 'unbindCardMethod'");
    target.unbindTv = Utils.castView(view, com.vallevel.platform.R.id.tv_unbind_card, "field 'unbindTv'", TextView.class);
    view7f0a0cc6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unbindCardMethod();
      }
    });
    // Both arguments are required, so a layout missing any of these ids fails here rather than
    // later with a null field.
    target.sendSmsCodeTv = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.tv_get_sms_code, "field 'sendSmsCodeTv'", TextView.class);
    target.smscodeTitleTv = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.tv_sms_code_title, "field 'smscodeTitleTv'", TextView.class);
    target.smsCodeEdt = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.edt_sms_code, "field 'smsCodeEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.icv_dialog_close, "method 'closeDialog'");
    view7f0a0385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    view = Utils.findRequiredView(source, com.vallevel.platform.R.id.tv_lost_pay_psw, "method 'goToLosePayPSw'");
    view7f0a0b51 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToLosePayPSw();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawPswFragmentDialog target = this.target;
    // Guards against a second unbind: the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.unbindTv = null;
    target.sendSmsCodeTv = null;
    target.smscodeTitleTv = null;
    target.smsCodeEdt = null;

    // Each of the three listeners is detached so the released views no longer call into the
    // dialog.
    view7f0a0cc6.setOnClickListener(null);
    view7f0a0cc6 = null;
    view7f0a0385.setOnClickListener(null);
    view7f0a0385 = null;
    view7f0a0b51.setOnClickListener(null);
    view7f0a0b51 = null;
  }
}
