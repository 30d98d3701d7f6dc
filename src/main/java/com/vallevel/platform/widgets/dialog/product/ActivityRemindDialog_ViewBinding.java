/*
 * Connects ActivityRemindDialog's click handler to its views and detaches it again. The
 * constructor finds six views in source and gives each a debouncing listener that forwards to
 * dismissDialog, so the close button, the four options and confirm all meet in one switch; unbind
 * clears the target and all six listeners.
 */
package com.vallevel.platform.widgets.dialog.product;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class ActivityRemindDialog_ViewBinding implements Unbinder {
  private ActivityRemindDialog target;

  private View view7f080037;

  private View view7f0802c7;

  private View view7f0802cf;

  private View view7f0802cb;

  private View view7f0802c8;

  private View view7f0804d3;

  public ActivityRemindDialog_ViewBinding(final ActivityRemindDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, using the given description in its
    // message.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'dismissDialog'");
    view7f080037 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // re-enables them after the current click, so a quick double tap on confirm reaches the
    // presenter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissDialog(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_five_minutes_early, "method 'dismissDialog'");
    view7f0802c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissDialog(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_thirty_minutes_early, "method 'dismissDialog'");
    view7f0802cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissDialog(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_one_hour_in_advance, "method 'dismissDialog'");
    view7f0802cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissDialog(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_one_day_in_advance, "method 'dismissDialog'");
    view7f0802c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissDialog(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'dismissDialog'");
    view7f0804d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissDialog(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is nulled here on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the anonymous listeners' references to the dialog.
    view7f080037.setOnClickListener(null);
    view7f080037 = null;
    view7f0802c7.setOnClickListener(null);
    view7f0802c7 = null;
    view7f0802cf.setOnClickListener(null);
    view7f0802cf = null;
    view7f0802cb.setOnClickListener(null);
    view7f0802cb = null;
    view7f0802c8.setOnClickListener(null);
    view7f0802c8 = null;
    view7f0804d3.setOnClickListener(null);
    view7f0804d3 = null;
  }
}
