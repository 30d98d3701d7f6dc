/*
 * Shows size codes with their quantities, one row for each WithCodeSizeBean. The size goes in one
 * cell, and the amount, with the unit appended directly after it, goes in another.
 */
package com.vallevel.platform.adapter.main.product;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.purchase.WithCodeSizeBean;

import java.util.List;

public class WithCodeAdapter extends BaseQuickAdapter<WithCodeSizeBean, BaseViewHolder> {

    public WithCodeAdapter(List<WithCodeSizeBean> data) {
        super(R.layout.item_with_code, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithCodeSizeBean item) {
        // No separator is added between amount and unit, so any spacing has to come from the bean
        // values.
        helper.setText(R.id.tv_code, item.getProduct_size())
                .setText(R.id.tv_count,item.getProduct_size_amount()+item.getUnit());
    }
}
