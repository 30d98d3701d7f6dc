/*
 * Binds the two views the purchasable VIP card list activity needs, a RecyclerView and a
 * SmartRefreshLayout, onto its fields, and clears them again on unbind.
 */
package com.vallevel.platform.module.main.my.setting.vip;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvador.platform.R;

public class VipCardCanBuyListActivity_ViewBinding implements Unbinder {
  private VipCardCanBuyListActivity target;

  /**
   * Looks the views up under the window's decor view, so the activity's content must already be
   * set when this runs.
   */
  public VipCardCanBuyListActivity_ViewBinding(VipCardCanBuyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipCardCanBuyListActivity_ViewBinding(VipCardCanBuyListActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VipCardCanBuyListActivity target = this.target;
    // A second unbind throws at once instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.smartRefreshLayout = null;
  }
}
