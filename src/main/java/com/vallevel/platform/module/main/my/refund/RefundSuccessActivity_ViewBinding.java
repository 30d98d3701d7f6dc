/*
 * Connects the refund success screen's two text views to its click handlers, and can undo that
 * connection. The constructor finds each required view under a root view, keeps it in a field, and
 * attaches a debouncing listener that calls the matching activity method. unbind clears the target
 * and both listeners, and may succeed only once.
 */
package com.vallevel.platform.module.main.my.refund;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class RefundSuccessActivity_ViewBinding implements Unbinder {
  private RefundSuccessActivity target;

  private View view7f0a0c27;

  private View view7f0a0c25;

  public RefundSuccessActivity_ViewBinding(RefundSuccessActivity target) {
    // Uses the activity window's decor view as the root for finding the views.
    this(target, target.getWindow().getDecorView());
  }

  public RefundSuccessActivity_ViewBinding(final RefundSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the text names the handler in that error message.
    view = Utils.findRequiredView(source, R.id.tv_refund_list, "method 'backRefundList'");
    view7f0a0c27 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backRefundList();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund_detail, "method 'backRefundDetail'");
    view7f0a0c25 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backRefundDetail();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes any second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0c27.setOnClickListener(null);
    view7f0a0c27 = null;
    view7f0a0c25.setOnClickListener(null);
    view7f0a0c25 = null;
  }
}
