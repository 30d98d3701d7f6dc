/*
 * Shows a product's basic parameters as rows of name and value, taking both straight from each
 * ProductParameterBean.
 */
package com.vallevel.platform.adapter.main.product;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.product.ProductParameterBean;

import java.util.List;

/**
 * 基本属性
 */

public class BasicParameterAdapter extends BaseQuickAdapter<ProductParameterBean, BaseViewHolder> {
    public BasicParameterAdapter(List<ProductParameterBean> data) {
        super(R.layout.item_basic_parameter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductParameterBean item) {
        // The name and value go into two separate text views, so the layout controls how they line
        // up.
        helper.setText(R.id.tv_parameter_name, item.getParam_name())
                .setText(R.id.tv_parameter_content, item.getParam_value());
    }
}
