/*
 * Fills the fragment's list and refresh-layout fields from the given root view after the base
 * class binds its own views. In unbind it clears them and then delegates to the base unbind. A
 * second unbind throws because target is already null.
 */
package com.vallevel.platform.module.main.my.refund;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallevel.platform.module.base.BaseListFragment_ViewBinding;
import com.syvador.platform.R;

public class RefundListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private RefundListFragment target;

  public RefundListFragment_ViewBinding(RefundListFragment target, View view) {
    super(target, view);
    this.target = target;
    target.mRv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(view, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RefundListFragment target = this.target;
    if (target != null) {
      this.target = null;
      target.mRv = null;
      target.smartRefreshLayout = null;
      // The base class cleanup runs last, after this class's own fields have been cleared.
      super.unbind();
    } else {
      throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
