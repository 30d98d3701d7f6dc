/*
 * Binds the views of a refund detail screen into an activity's fields and sends clicks on the
 * cancel view to the activity's cancelRefundApply. unbind reverses all of this. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any root view.
 * Each lookup is required, so a layout that lacks one of these ids fails when the binding is
 * built. A second unbind call finds target null and throws.
 */
package com.vallevel.platform.module.main.my.refund;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class RefundDetailActivity_ViewBinding implements Unbinder {
  private RefundDetailActivity target;

  /**
   * Held only so unbind can remove the click listener installed on the cancel view.
   */
  private View viewCancel;

  public RefundDetailActivity_ViewBinding(RefundDetailActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public RefundDetailActivity_ViewBinding(final RefundDetailActivity target, View view) {
    this.target = target;
    target.balanceTv = Utils.findRequiredViewAsType(view, R.id.tv_refund_detail_check_balance, "field 'balanceTv'", TextView.class);
    target.alertTv = Utils.findRequiredViewAsType(view, R.id.tv_refund_alert, "field 'alertTv'", TextView.class);
    target.messageTv = Utils.findRequiredViewAsType(view, R.id.tv_refund_message, "field 'messageTv'", TextView.class);
    target.returnMoneyTv = Utils.findRequiredViewAsType(view, R.id.tv_return_money, "field 'returnMoneyTv'", TextView.class);
    target.refundRv = Utils.findRequiredViewAsType(view, R.id.rv_refund_produce, "field 'refundRv'", RecyclerView.class);
    // Looked up untyped first so that the same view can be cast into cancelTv and also given the
    // click listener.
    View cancel = Utils.findRequiredView(view, R.id.tv_refund_cancel, "field 'cancelTv' and method 'cancelRefundApply'");
    target.cancelTv = Utils.castView(cancel, R.id.tv_refund_cancel, "field 'cancelTv'", TextView.class);
    this.viewCancel = cancel;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so rapid taps
    // do not call cancelRefundApply repeatedly.
    cancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelRefundApply();
      }
    });
    target.stateTypeTv = Utils.findRequiredViewAsType(view, R.id.tv_order_state_type, "field 'stateTypeTv'", TextView.class);
    target.timeLineRv = Utils.findRequiredViewAsType(view, R.id.time_line_rv, "field 'timeLineRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RefundDetailActivity target = this.target;
    if (target != null) {
      this.target = null;
      target.balanceTv = null;
      target.alertTv = null;
      target.messageTv = null;
      target.returnMoneyTv = null;
      target.refundRv = null;
      target.cancelTv = null;
      target.stateTypeTv = null;
      target.timeLineRv = null;
      // Clearing the listener drops the anonymous class's reference to target, which would
      // otherwise live as long as the view.
      this.viewCancel.setOnClickListener(null);
      this.viewCancel = null;
    } else {
      throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
