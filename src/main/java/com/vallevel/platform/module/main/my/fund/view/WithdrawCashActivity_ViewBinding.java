/*
 * Connects WithdrawCashActivity's annotated fields and click handlers to views found under a root
 * view. The constructor looks up each required view, assigns it to the activity and attaches click
 * listeners. It keeps the views that received listeners so that unbind can detach them. unbind can
 * run only once.
 */
package com.vallevel.platform.module.main.my.fund.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

/**
 * @ Describe  提现
 */
public class WithdrawCashActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private WithdrawCashActivity target;

  /**
   * Views that hold click listeners, kept only so unbind can remove them.
   */
  private View view2131364702;
  private View view2131365112;

  public WithdrawCashActivity_ViewBinding(WithdrawCashActivity target) {
    // Without an explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawCashActivity_ViewBinding(final WithdrawCashActivity target, View source) {
    this.target = target;

    View view;
    target.bankcardTv = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'bankcardTv'", TextView.class);
    target.cashMoneyEdt = Utils.findRequiredViewAsType(source, R.id.edt_cash_money, "field 'cashMoneyEdt'", EditText.class);
    // The withdraw view is both a bound field and a click target, so it is looked up once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'cashWithdrawTv' and method 'openPswDialog'");
    target.cashWithdrawTv = Utils.castView(view, R.id.tv_withdraw, "field 'cashWithdrawTv'", TextView.class);
    view2131365112 = view;
    // The debouncing listener drops rapid repeat clicks, so double taps do not open two password
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPswDialog();
      }
    });
    target.remarkEdt = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'remarkEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_money_all_withdraw, "method 'withdrawAllMoney'");
    view2131364702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdrawAllMoney();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawCashActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankcardTv = null;
    target.cashMoneyEdt = null;
    target.cashWithdrawTv = null;
    target.remarkEdt = null;

    // Listeners are removed so the views no longer point at the activity.
    view2131365112.setOnClickListener(null);
    view2131365112 = null;
    view2131364702.setOnClickListener(null);
    view2131364702 = null;
  }
}
