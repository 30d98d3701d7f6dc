/*
 * Binds EarnestDialog's four value views and its title to their layout ids and routes close-icon
 * clicks to close; unbind clears all of these. The one-argument constructor searches the dialog
 * window's decor view, so the dialog's content must already be set. A missing or wrongly typed
 * view makes the lookup throw.
 */
package com.vallevel.platform.widgets.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class EarnestDialog_ViewBinding implements Unbinder {
  private EarnestDialog target;

  /**
   * Close icon held so that unbind can detach its listener.
   */
  private View view6fd;

  public EarnestDialog_ViewBinding(EarnestDialog target) {
    this(target, target.getWindow()
        .getDecorView());
  }

  public EarnestDialog_ViewBinding(final EarnestDialog target, View source) {
    this.target = target;

    View view;
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_order_number, "field 'numberTv'", TextView.class);
    target.productMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_order_product_money, "field 'productMoneyTv'", TextView.class);
    target.enarnestTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_order_enarnest_money, "field 'enarnestTv'", TextView.class);
    target.depositPercentTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_deposit_percent, "field 'depositPercentTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, com.syvador.platform.R.id.tv_dialog_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, com.syvador.platform.R.id.icv_dialog_close, "method 'close'");
    view6fd = view;
    // The listener is debounced, so clicks arriving before the previous one has been handled are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    EarnestDialog target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberTv = null;
    target.productMoneyTv = null;
    target.enarnestTv = null;
    target.depositPercentTv = null;
    target.titleTv = null;

    // Removing the listener drops its reference to the dialog.
    view6fd.setOnClickListener(null);
    view6fd = null;
  }
}
