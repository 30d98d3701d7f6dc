/*
 * Butter Knife binding for CustomConfirmActivity. The constructor finds each annotated view under
 * the source view and stores it in the activity's fields. Clicks on the drop view, the VIP
 * question icon and the pay button go to their handler methods through debouncing listeners.
 * unbind reverses all of this and can succeed only once per binding.
 */
package com.vallevel.platform.module.main.category.custom.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class CustomConfirmActivity_ViewBinding implements Unbinder {
  private CustomConfirmActivity target;

  private View dropViewTarget;

  private View openDiscountView;

  private View submitView;

  @UiThread
  public CustomConfirmActivity_ViewBinding(CustomConfirmActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomConfirmActivity_ViewBinding(final CustomConfirmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.custom_drop_view, "field 'dropView' and method 'createCodePopWindow'");
    target.dropView = Utils.castView(view, R.id.custom_drop_view, "field 'dropView'", RelativeLayout.class);
    // Views carrying listeners are kept so unbind can detach the listeners later.
    dropViewTarget = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap does
    // not open the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createCodePopWindow();
      }
    });
    // findRequiredViewAsType throws when the view is missing or is not of the given class.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.syvador.platform.R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.paramsTitle = Utils.findRequiredViewAsType(source, R.id.rl_params_title, "field 'paramsTitle'", RelativeLayout.class);
    target.recyclerParams = Utils.findRequiredViewAsType(source, R.id.params_recycler, "field 'recyclerParams'", RecyclerView.class);
    target.totalCountTv = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'totalCountTv'", TextView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'totalMoney'", TextView.class);
    target.firstMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_custom_first_money, "field 'firstMoneyTv'", TextView.class);
    target.payFirstMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_custom_first_money_string, "field 'payFirstMoneyTv'", TextView.class);
    target.discountTv = Utils.findRequiredViewAsType(source, R.id.tv_discount_money, "field 'discountTv'", TextView.class);
    target.vipDiscountView = Utils.findRequiredViewAsType(source, R.id.rl_vip_discount_view, "field 'vipDiscountView'", RelativeLayout.class);
    target.paramsCheck = Utils.findRequiredViewAsType(source, R.id.chk_custom_params, "field 'paramsCheck'", CheckBox.class);
    target.remarkEdt = Utils.findRequiredViewAsType(source, R.id.edt_custom_remark, "field 'remarkEdt'", EditText.class);
    // The icon has no field; it is looked up only to attach the discount-dialog handler.
    view = Utils.findRequiredView(source, R.id.iv_vip_ques, "method 'openDiscountDialog'");
    openDiscountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDiscountDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCustomPay, "method 'submitCustomOrder'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitCustomOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomConfirmActivity target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.dropView = null;
    target.recyclerView = null;
    target.paramsTitle = null;
    target.recyclerParams = null;
    target.totalCountTv = null;
    target.totalMoney = null;
    target.firstMoneyTv = null;
    target.payFirstMoneyTv = null;
    target.discountTv = null;
    target.vipDiscountView = null;
    target.paramsCheck = null;
    target.remarkEdt = null;

    // Each anonymous listener holds the activity, so detaching them keeps the views from holding
    // it after unbind.
    dropViewTarget.setOnClickListener(null);
    dropViewTarget = null;
    openDiscountView.setOnClickListener(null);
    openDiscountView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
