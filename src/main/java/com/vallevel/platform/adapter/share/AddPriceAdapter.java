/*
 * Shows one price button per entry, with the click on each button passed to the adapter's
 * child-click listener.
 */
package com.vallevel.platform.adapter.share;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.share.PriceSingleBean;

import java.util.List;

public class AddPriceAdapter extends BaseQuickAdapter<PriceSingleBean, BaseViewHolder> {
    public AddPriceAdapter(List<PriceSingleBean> list) {
        super(R.layout.list_item_add_price, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, PriceSingleBean item) {
        holder.addOnClickListener(R.id.btn_price);
        // A dic_name of exactly "0" gets its own fixed label; any other value is put into the
        // add-price format string, so "5" is shown through that template with 5 filled in.
        if (item.getDic_name().equals("0")) {
            holder.setText(R.id.btn_price, mContext.getString(R.string.share_price_0));
        } else {
            holder.setText(R.id.btn_price, mContext.getString(R.string.share_add_price, item.getDic_name()));
        }

    }
}
