/*
 * Connects VipBuyDetailActivity's fields to the views in its layout by id and routes two clicks to
 * the activity. The pay text view calls payVipCard and the rights-notice view calls openDialog.
 * unbind clears every field and listener, and may run only once.
 */
package com.vallevel.platform.module.main.my.setting.vip;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;
import com.vallevel.platform.widgets.AmountView;

/**
 * Keeps the activity and the two clicked views so unbind can remove their listeners later.
 */
public class VipBuyDetailActivity_ViewBinding implements Unbinder {
    private VipBuyDetailActivity target;

    private View view2131365103;
    private View view2131365102;

    /**
     * Looks up views in the window's decor view, which covers the whole activity layout.
     */
    public VipBuyDetailActivity_ViewBinding(VipBuyDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VipBuyDetailActivity_ViewBinding(final VipBuyDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or has another view
        // type, so a layout change that drops a bound view fails right here.
        target.vipcardNameTv = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'vipcardNameTv'", TextView.class);
        target.vipcardBalanceTv = Utils.findRequiredViewAsType(source, R.id.tv_card_balance, "field 'vipcardBalanceTv'", TextView.class);
        target.vipcardSalesTv = Utils.findRequiredViewAsType(source, R.id.tv_vip_card_sales, "field 'vipcardSalesTv'", TextView.class);
        target.vipcardDateTv = Utils.findRequiredViewAsType(source, R.id.tv_vip_card_date, "field 'vipcardDateTv'", TextView.class);
        target.vipcardBalanceDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_vipcard_balance, "field 'vipcardBalanceDetailTv'", TextView.class);
        target.vipcardDetailDateTv = Utils.findRequiredViewAsType(source, R.id.tv_vipcard_detail_date, "field 'vipcardDetailDateTv'", TextView.class);
        target.vipcardDetailPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_vipcard_detail_price, "field 'vipcardDetailPriceTv'", TextView.class);
        target.salesTv = Utils.findRequiredViewAsType(source, R.id.tv_sale_amount, "field 'salesTv'", TextView.class);
        target.salesMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_sale_money, "field 'salesMoneyTv'", TextView.class);
        target.mAmountView = Utils.findRequiredViewAsType(source, R.id.amount_view, "field 'mAmountView'", AmountView.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.chk_vipcard_explain, "field 'mCheckBox'", CheckBox.class);
        // The same view is both bound to payVipTv and given the click handler, so it is looked up
        // once and cast afterwards.
        view = Utils.findRequiredView(source, R.id.tv_vipcard_pay, "field 'payVipTv' and method 'payVipCard'");
        target.payVipTv = Utils.castView(view, R.id.tv_vipcard_pay, "field 'payVipTv'", TextView.class);
        view2131365103 = view;
        // DebouncingOnClickListener ignores further clicks that come right after one, which keeps
        // a quick double tap from sending two pay requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payVipCard();
            }
        });
        // This view has only a click handler and no field, so it is looked up but not assigned to
        // the activity.
        view = Utils.findRequiredView(source, R.id.tv_vipcard_detail_prontal, "method 'openDialog'");
        view2131365102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openDialog();
            }
        });
    }

    @Override
    public void unbind() {
        VipBuyDetailActivity target = this.target;
        // A second unbind throws, because target is null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vipcardNameTv = null;
        target.vipcardBalanceTv = null;
        target.vipcardSalesTv = null;
        target.vipcardDateTv = null;
        target.vipcardBalanceDetailTv = null;
        target.vipcardDetailDateTv = null;
        target.vipcardDetailPriceTv = null;
        target.salesTv = null;
        target.salesMoneyTv = null;
        target.mAmountView = null;
        target.mCheckBox = null;
        target.payVipTv = null;

        // Removing the listeners drops their references to the activity through target.
        view2131365103.setOnClickListener(null);
        view2131365103 = null;
        view2131365102.setOnClickListener(null);
        view2131365102 = null;
    }
}
