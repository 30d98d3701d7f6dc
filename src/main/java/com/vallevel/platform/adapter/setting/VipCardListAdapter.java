/*
 * Binds membership-card rows with the card's name, balance, price and validity period. The buy
 * button is enabled only when the card's state is 2, and its taps go to the child-click listener.
 */
package com.vallevel.platform.adapter.setting;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.VipCardBean;

import java.util.List;

/**
 * 购买会员卡的适配器
 */
public class VipCardListAdapter extends BaseQuickAdapter<VipCardBean, BaseViewHolder> {

    public VipCardListAdapter(List<VipCardBean> data) {
        super(R.layout.item_buy_vip_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCardBean item) {
        TextView buyTextView = helper.getView(R.id.tv_item_vip_card_sales);
        // Both branches set the enabled flag, so a recycled holder never keeps the previous card's
        // state.
        if (item.getState() == 2) {
           buyTextView.setEnabled(true);
        } else {
            buyTextView.setEnabled(false);
        }
        helper.addOnClickListener(R.id.tv_item_vip_card_sales);
        // The expiry period is passed through String.valueOf before it fills the resource text.
        helper.setText(R.id.tv_vip_name, item.getRefill_card_name())
                .setText(R.id.tv_card_balance, item.getRefill_card_amount().toString())
                .setText(R.id.tv_vip_card_sales,
                        mContext.getString(R.string.vip_card_sales, item.getRefill_card_price().toString()))
                .setText(R.id.tv_vip_card_date,
                        mContext.getString(R.string.vip_card_sales_date, String.valueOf(item.getExpiry_period())));

    }
}
