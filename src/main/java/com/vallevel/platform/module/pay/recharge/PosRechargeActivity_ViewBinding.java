/*
 * Binds the three views of PosRechargeActivity by id and clears them again on unbind.
 */
package com.vallevel.platform.module.pay.recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class PosRechargeActivity_ViewBinding implements Unbinder {
    private PosRechargeActivity target;

    public PosRechargeActivity_ViewBinding(PosRechargeActivity target) {
        // Uses the window's decor view as the root, so the id lookups search the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public PosRechargeActivity_ViewBinding(PosRechargeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type.
        target.qrCodeIv = Utils.findRequiredViewAsType(source, R.id.iv_pos_qrcode, "field 'qrCodeIv'", ImageView.class);
        target.moneyTv = Utils.findRequiredViewAsType(source, R.id.tv_pos_money, "field 'moneyTv'", TextView.class);
        target.posMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_pos_message, "field 'posMsgTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PosRechargeActivity target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qrCodeIv = null;
        target.moneyTv = null;
        target.posMsgTv = null;
    }
}
