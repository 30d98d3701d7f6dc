/*
 * Attaches click listeners to the success screen's return and history views and removes them again
 * in unbind. Both views are required, so a layout missing either one fails at bind time. The
 * binding binds no fields and is single-use.
 */
package com.vallevel.platform.module.main.my.fund.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

/**
 * @ Describe  提现成功
 */
public class WithdrawSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind so a repeated unbind can be detected.
   */
  private WithdrawSuccessActivity target;

  /**
   * The two clickable views are kept only so unbind can detach their listeners.
   */
  private View view2131365114;
  private View view2131365113;

  public WithdrawSuccessActivity_ViewBinding(WithdrawSuccessActivity target) {
    // Lookups default to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawSuccessActivity_ViewBinding(final WithdrawSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_withdraw_s_return, "method 'close'");
    view2131365114 = view;
    // Debounced listeners stop repeated taps from finishing or navigating twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw_s_his, "method 'openwithHis'");
    view2131365113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openwithHis();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawSuccessActivity target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131365114.setOnClickListener(null);
    view2131365114 = null;
    view2131365113.setOnClickListener(null);
    view2131365113 = null;
  }
}
