/*
 * Binds the views of an order detail screen into fields of an OrderDetailActivity and wires five
 * clickable views to its handler methods. The constructor finds each view by id under a source
 * view, casts it to the field's type and stores it on the target. For the five clickable views it
 * also keeps its own reference and installs a debounced listener that calls back into the
 * activity. unbind may run only once: it clears the activity's view fields, removes every
 * installed listener and drops its own references.
 */
package com.vallevel.platform.module.main.my.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private OrderDetailActivity target;

  /**
   * Views that received click listeners, kept so unbind can remove those listeners; each is the
   * same object stored in the matching activity field, except copyOrderClick, which has no field.
   */
  private View discountLogoClick;
  private View cancelOrderClick;
  private View payOrderClick;
  private View confirmOrderClick;
  private View copyOrderClick;

  /**
   * Binds against the window's decor view, so each id is searched in the whole window; the content
   * view must already be set or the required lookups below fail.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent under source or the view has another type,
   * quoting the description in its message, so a layout missing any id stops binding part way with
   * earlier fields already set.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.orderRemarkTv = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'orderRemarkTv'", TextView.class);
    target.orderTypeIv = Utils.findRequiredViewAsType(source, R.id.iv_order_type, "field 'orderTypeIv'", ImageView.class);
    target.orderTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_state_type, "field 'orderTypeTv'", TextView.class);
    target.rlOrderLogLayout = Utils.findRequiredViewAsType(source, R.id.rl_order_detail_log_info, "field 'rlOrderLogLayout'", RelativeLayout.class);
    target.logisticsTv = Utils.findRequiredViewAsType(source, R.id.tv_order_log_info, "field 'logisticsTv'", TextView.class);
    target.logisticsTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_log_date, "field 'logisticsTimeTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_address_info, "field 'addressTv'", TextView.class);
    target.namePhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_name_phone, "field 'namePhoneTv'", TextView.class);
    // A clickable view is found once as a plain View and then cast for the field, so one lookup
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_discount_logo, "field 'dicountLogoImg' and method 'discountShow'");
    target.dicountLogoImg = Utils.castView(view, R.id.iv_discount_logo, "field 'dicountLogoImg'", ImageView.class);
    discountLogoClick = view;
    // Taps that arrive before the debouncing listener re-enables itself on the main thread are
    // ignored, so a fast double tap runs discountShow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.discountShow();
      }
    });
    target.productMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_product_money, "field 'productMoneyTv'", TextView.class);
    target.logisticsMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_logistics_money, "field 'logisticsMoneyTv'", TextView.class);
    target.dfView = Utils.findRequiredView(source, R.id.view_df, "field 'dfView'");
    target.dfMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_df_money, "field 'dfMoneyTv'", TextView.class);
    target.warehouseNameTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_warehouse_name, "field 'warehouseNameTv'", TextView.class);
    target.orderIdTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_id, "field 'orderIdTv'", TextView.class);
    target.createDateTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_create_date, "field 'createDateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_order, "field 'cancelOrderBtn' and method 'cancelOrder'");
    // The view is cast to TextView, so the activity field must be declared as TextView or a
    // supertype of it.
    target.cancelOrderBtn = Utils.castView(view, R.id.btn_cancel_order, "field 'cancelOrderBtn'", TextView.class);
    cancelOrderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_pay, "field 'payBtn' and method 'payOrder'");
    target.payBtn = Utils.castView(view, R.id.btn_order_pay, "field 'payBtn'", Button.class);
    payOrderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payOrder();
      }
    });
    // This id comes from the com.syvador.platform R class, while every other id comes from
    // com.vallevel.platform; the layout must carry that rv id.
    target.mRv = Utils.findRequiredViewAsType(source, com.syvador.platform.R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_order_confirm, "field 'confirmBtn' and method 'confirmRe'");
    target.confirmBtn = Utils.castView(view, R.id.btn_order_confirm, "field 'confirmBtn'", Button.class);
    confirmOrderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmRe();
      }
    });
    target.mDescribeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_no_pay_msg, "field 'mDescribeTv'", TextView.class);
    target.logisticsNameTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_logistics_name, "field 'logisticsNameTv'", TextView.class);
    target.discountMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_sale_money, "field 'discountMoneyTv'", TextView.class);
    target.btnApplyRefund = Utils.findRequiredViewAsType(source, R.id.btn_apply_refund, "field 'btnApplyRefund'", Button.class);
    target.btnAfterSaleApply = Utils.findRequiredViewAsType(source, R.id.btn_after_sale_apply, "field 'btnAfterSaleApply'", Button.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    // Only a click handler is bound here; no activity field receives this view, so the listener is
    // its sole binding.
    view = Utils.findRequiredView(source, R.id.btn_order_detail_copy, "method 'copyOrderNumber'");
    copyOrderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyOrderNumber();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target and nulls the field before clearing, so a repeated unbind hits the
    // IllegalStateException instead of touching the activity again.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the 26 view fields set in the constructor, so the activity no longer references the
    // bound hierarchy.
    target.orderRemarkTv = null;
    target.orderTypeIv = null;
    target.orderTypeTv = null;
    target.rlOrderLogLayout = null;
    target.logisticsTv = null;
    target.logisticsTimeTv = null;
    target.addressTv = null;
    target.namePhoneTv = null;
    target.dicountLogoImg = null;
    target.productMoneyTv = null;
    target.logisticsMoneyTv = null;
    target.dfView = null;
    target.dfMoneyTv = null;
    target.warehouseNameTv = null;
    target.orderIdTv = null;
    target.createDateTv = null;
    target.cancelOrderBtn = null;
    target.payBtn = null;
    target.mRv = null;
    target.confirmBtn = null;
    target.mDescribeTv = null;
    target.logisticsNameTv = null;
    target.discountMoneyTv = null;
    target.btnApplyRefund = null;
    target.btnAfterSaleApply = null;
    target.tvDiscount = null;

    // Removes each listener, whose anonymous class holds the target, then drops the saved view;
    // the copy view can be reached only through copyOrderClick.
    discountLogoClick.setOnClickListener(null);
    discountLogoClick = null;
    cancelOrderClick.setOnClickListener(null);
    cancelOrderClick = null;
    payOrderClick.setOnClickListener(null);
    payOrderClick = null;
    confirmOrderClick.setOnClickListener(null);
    confirmOrderClick = null;
    copyOrderClick.setOnClickListener(null);
    copyOrderClick = null;
  }
}
