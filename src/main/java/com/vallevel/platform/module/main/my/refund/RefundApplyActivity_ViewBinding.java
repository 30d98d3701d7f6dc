/*
 * Binds the views and click handler of RefundApplyActivity in the usual Butter Knife way: the
 * constructor finds the list and the two total labels by id and stores them in the activity, then
 * wires btn_next to nextRefundApply. unbind clears those fields and the listener, and it may run
 * only once.
 */
package com.vallevel.platform.module.main.my.refund;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvador.platform.R;

public class RefundApplyActivity_ViewBinding implements Unbinder {
  private RefundApplyActivity target;

  private View btnNextView;

  @UiThread
  public RefundApplyActivity_ViewBinding(RefundApplyActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundApplyActivity_ViewBinding(final RefundApplyActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time with the quoted field name if the id is missing or of
    // the wrong type.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.totalMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'totalMoneyTv'", TextView.class);
    target.totalCountTv = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'totalCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'nextRefundApply'");
    btnNextView = view;
    // The debouncing listener drops clicks that follow too closely, so a double tap does not open
    // the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextRefundApply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundApplyActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.totalMoneyTv = null;
    target.totalCountTv = null;

    // Removing the listener stops the button from holding on to the activity after unbinding.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
