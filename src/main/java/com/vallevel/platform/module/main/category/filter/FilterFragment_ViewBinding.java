/*
 * Wires the reset view in the fragment's layout to resetParams through a debouncing click
 * listener, so rapid repeat taps are dropped, and removes that listener on unbind. unbind may run
 * only once: a second call finds target already cleared and throws IllegalStateException.
 */
package com.vallevel.platform.module.main.category.filter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class FilterFragment_ViewBinding implements Unbinder {
  private FilterFragment target;

  private View view7f090558;

  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_reset_filter, "method 'resetParams'");
    view7f090558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetParams();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090558.setOnClickListener(null);
    view7f090558 = null;
  }
}
