/*
 * Binds the countdown text view of OldBindSuccessActivity to its field, and clears it on unbind.
 */
package com.vallevel.platform.module.main.my.fund.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class OldBindSuccessActivity_ViewBinding implements Unbinder {
  private OldBindSuccessActivity target;

  public OldBindSuccessActivity_ViewBinding(OldBindSuccessActivity target) {
    // Finds the view under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OldBindSuccessActivity_ViewBinding(OldBindSuccessActivity target, View source) {
    this.target = target;

    // Throws if tv_time_ is missing or is not a TextView.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time_, "field 'timeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OldBindSuccessActivity target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
  }
}
