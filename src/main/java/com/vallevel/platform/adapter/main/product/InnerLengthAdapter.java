/*
 * Lists a product's inner lengths, one row for each ProductInnerLengthBean, in the
 * item_measurement_chart layout.
 */
package com.vallevel.platform.adapter.main.product;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.product.ProductInnerLengthBean;

import java.util.List;

/**
 * 内长
 */

public class InnerLengthAdapter extends BaseQuickAdapter<ProductInnerLengthBean, BaseViewHolder> {
    public InnerLengthAdapter(List<ProductInnerLengthBean> data) {
        super(R.layout.item_measurement_chart, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductInnerLengthBean item) {
        // The group member goes into the name cell and the inner length into the content cell, so
        // each row reads as member then length.
        helper.setText(R.id.tv_parameter_content,item.getProduct_inlong())
                .setText(R.id.tv_parameter_name,item.getProduct_group_member());
    }
}
