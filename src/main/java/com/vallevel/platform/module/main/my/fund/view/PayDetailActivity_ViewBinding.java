/*
 * Binds the five detail text views of PayDetailActivity (channel, price, creation date, record
 * number and remark) to its fields, and clears them on unbind.
 */
package com.vallevel.platform.module.main.my.fund.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class PayDetailActivity_ViewBinding implements Unbinder {
  private PayDetailActivity target;

  public PayDetailActivity_ViewBinding(PayDetailActivity target) {
    // Uses the window's decor view as the root that the ids are looked up under.
    this(target, target.getWindow().getDecorView());
  }

  public PayDetailActivity_ViewBinding(PayDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or is not a TextView, so the layout
    // must hold all five views.
    target.channelTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_detail_channel, "field 'channelTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_detail_price, "field 'priceTv'", TextView.class);
    target.createTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_detail_create_date, "field 'createTv'", TextView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_detail_id, "field 'idTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_detail_remark, "field 'remarkTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PayDetailActivity target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelTv = null;
    target.priceTv = null;
    target.createTv = null;
    target.idTv = null;
    target.remarkTv = null;
  }
}
