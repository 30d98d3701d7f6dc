/*
 * Binds the refresh layout and the list view of FundWithdrawActivity to its fields, and clears
 * them again on unbind.
 */
package com.vallevel.platform.module.main.my.fund.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvador.platform.R;

public class FundWithdrawActivity_ViewBinding implements Unbinder {
  private FundWithdrawActivity target;

  public FundWithdrawActivity_ViewBinding(FundWithdrawActivity target) {
    // Looks the views up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FundWithdrawActivity_ViewBinding(FundWithdrawActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or if the view is not of the given type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FundWithdrawActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.mRv = null;
  }
}
