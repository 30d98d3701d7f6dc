/*
 * Binds the four views VipCardMActivity toggles and fills (member and non-member panels, balance
 * text, expiry date text) to its fields, and nulls them on unbind so the activity no longer holds
 * the view tree.
 */
package com.vallevel.platform.module.main.my.setting.vip;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class VipCardMActivity_ViewBinding implements Unbinder {
  private VipCardMActivity target;

  /**
   * Resolves views from the window's decor view; every lookup is required, so a layout lacking one
   * of these ids fails at bind time.
   */
  public VipCardMActivity_ViewBinding(VipCardMActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipCardMActivity_ViewBinding(VipCardMActivity target, View source) {
    this.target = target;

    target.vipLayout = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'vipLayout'", RelativeLayout.class);
    target.noVipLayout = Utils.findRequiredViewAsType(source, R.id.rl_novip, "field 'noVipLayout'", RelativeLayout.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.tv_card_balance, "field 'balanceTv'", TextView.class);
    target.vipCardDateTv = Utils.findRequiredViewAsType(source, R.id.tv_vip_card_date, "field 'vipCardDateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    VipCardMActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipLayout = null;
    target.noVipLayout = null;
    target.balanceTv = null;
    target.vipCardDateTv = null;
  }
}
