/*
 * Binds OfferDetailsDialog's close icon, two price texts and two row layouts from the layout root
 * into its fields. The close icon also gets a listener that calls onViewClicked. The constructor
 * does the binding, and unbind releases all five fields and the listener once.
 */
package com.vallevel.platform.widgets.dialog.cart;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.widgets.IconView;
import com.syvador.platform.R;

public class OfferDetailsDialog_ViewBinding implements Unbinder {
  private OfferDetailsDialog target;

  /**
   * Kept only so unbind can detach the close icon's listener.
   */
  private View view7f0a0385;

  public OfferDetailsDialog_ViewBinding(OfferDetailsDialog target, View source) {
    this.target = target;

    View view;
    // The close icon is both a field and a click target, so it is found once and then cast to
    // IconView.
    view = Utils.findRequiredView(source, R.id.icv_dialog_close, "field 'icvDialogClose' and method 'onViewClicked'");
    target.icvDialogClose = Utils.castView(view, R.id.icv_dialog_close, "field 'icvDialogClose'", IconView.class);
    view7f0a0385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Every lookup is required; if any id is missing from the layout, construction fails
    // immediately.
    target.tvVipRemissionPrice = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.tv_vip_remission_price, "field 'tvVipRemissionPrice'", TextView.class);
    target.tvFullReductionPrice = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.tv_full_reduction_price, "field 'tvFullReductionPrice'", TextView.class);
    target.rlVipRemission = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.rl_vip_remission, "field 'rlVipRemission'", RelativeLayout.class);
    target.rlFullReduction = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.rl_full_reduction, "field 'rlFullReduction'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OfferDetailsDialog target = this.target;
    // A repeated unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icvDialogClose = null;
    target.tvVipRemissionPrice = null;
    target.tvFullReductionPrice = null;
    target.rlVipRemission = null;
    target.rlFullReduction = null;

    // Removing the listener means a late tap on the released icon no longer reaches onViewClicked.
    view7f0a0385.setOnClickListener(null);
    view7f0a0385 = null;
  }
}
