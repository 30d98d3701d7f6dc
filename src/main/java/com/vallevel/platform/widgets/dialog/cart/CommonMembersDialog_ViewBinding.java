/*
 * Binds CommonMembersDialog's description and confirm views from the layout root into its fields,
 * and unbind clears them again; it attaches no click listeners.
 */
package com.vallevel.platform.widgets.dialog.cart;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class CommonMembersDialog_ViewBinding implements Unbinder {
  private CommonMembersDialog target;

  public CommonMembersDialog_ViewBinding(CommonMembersDialog target, View source) {
    this.target = target;

    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'commitTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonMembersDialog target = this.target;
    // The first unbind nulls target, so a repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescribe = null;
    target.commitTv = null;
  }
}
