/*
 * Injects the two RecyclerViews into WithCodeDetailDialog and routes iv_close clicks to
 * onViewClicked through a debouncing listener; unbind nulls those fields and removes the listener.
 */
package com.vallevel.platform.widgets.dialog.product;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class WithCodeDetailDialog_ViewBinding implements Unbinder {
  private WithCodeDetailDialog target;

  private View view7f080037;

  public WithCodeDetailDialog_ViewBinding(final WithCodeDetailDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or is not a RecyclerView, so initViews
    // can use both fields directly.
    target.mKeyView = Utils.findRequiredViewAsType(source, R.id.rv_key, "field 'mKeyView'", RecyclerView.class);
    target.mWithCodeView = Utils.findRequiredViewAsType(source, R.id.rv_value, "field 'mWithCodeView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view7f080037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithCodeDetailDialog target = this.target;
    // A second unbind throws; the local copy keeps the dialog reachable for clearing its fields
    // after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeyView = null;
    target.mWithCodeView = null;

    view7f080037.setOnClickListener(null);
    view7f080037 = null;
  }
}
