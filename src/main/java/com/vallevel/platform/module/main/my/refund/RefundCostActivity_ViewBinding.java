/*
 * Connects RefundCostActivity's annotated fields and its apply handler to views in a given root.
 * The constructor looks up each required view and writes it into the activity's package-visible
 * fields. It also hooks the apply button to applyRefund. unbind releases all of this and may run
 * only once per binding.
 */
package com.vallevel.platform.module.main.my.refund;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvador.platform.R;

/**
 * Binds the views and the apply-button click for RefundCostActivity. It mixes resource IDs from
 * the com.syvador.platform and com.vallevel.platform R classes.
 */
public class RefundCostActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a second unbind is detected.
   */
  private RefundCostActivity target;

  /**
   * Kept so unbind can detach the click listener from the button.
   */
  private View view7f0a0136;

  public RefundCostActivity_ViewBinding(RefundCostActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RefundCostActivity_ViewBinding(final RefundCostActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.remarkEdt = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.edt_refund_remark, "field 'remarkEdt'", EditText.class);
    target.totalTv = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.tv_refund_total_money, "field 'totalTv'", TextView.class);
    target.logistisTv = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.tv_logistics_money, "field 'logistisTv'", TextView.class);
    target.dfTv = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.tv_df_money, "field 'dfTv'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvCount'", TextView.class);
    target.tvRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tvRefundAmount'", TextView.class);
    view = Utils.findRequiredView(source, com.vallevel.platform.R.id.btn_apply, "method 'applyRefund'");
    view7f0a0136 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one double
    // tap calls applyRefund only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyRefund();
      }
    });
  }

  @Override
  public void unbind() {
    RefundCostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.remarkEdt = null;
    target.totalTv = null;
    target.logistisTv = null;
    target.dfTv = null;
    target.tvCount = null;
    target.tvRefundAmount = null;

    view7f0a0136.setOnClickListener(null);
    view7f0a0136 = null;
  }
}
