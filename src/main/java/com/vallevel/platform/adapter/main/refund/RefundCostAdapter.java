/*
 * Shows a read-only refund cost summary: type-1 rows draw a RefundInfoBean's image, item number,
 * name and applied refund count, and type-2 rows draw a RefundSkuBean's colour, size code, refund
 * count and line money.
 */
package com.vallevel.platform.adapter.main.refund;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.refund.RefundInfoBean;
import com.vallevel.platform.bean.main.my.refund.RefundSkuBean;
import com.vallevel.platform.utils.GlideUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 退款费用子项适配器
 */

public class RefundCostAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Type 1 is a product row, type 2 a SKU row (the refund detail's SKU layout).
     */
    public RefundCostAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.refund_product_item);
        addItemType(2, R.layout.item_refund_detail_sku);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Only types 1 and 2 are drawn; an item of any other type leaves its row unbound.
        switch (helper.getItemViewType()) {
            case 1: {
                RefundInfoBean productBean = (RefundInfoBean) item;

                ImageView view = helper.getView(R.id.iv_goods);
                // The image URL is stored under the imageloader_uri tag key before GlideUtil loads
                // it.
                view.setTag(R.id.imageloader_uri, productBean.getProduct_imgage_url());
                GlideUtil.load(mContext, productBean.getProduct_imgage_url(), view);

                helper.setText(R.id.tv_number, mContext.getString(R.string.item_order_itemnumber, productBean.getItemNumber()))
                        .setText(R.id.tv_name, productBean.getProduct_name())
                        .setText(R.id.tv_count, productBean.getRefund_apply_count() + "件");
            }
            break;
            case 2: {
                RefundSkuBean skuBean = (RefundSkuBean) item;
                helper.setText(R.id.tv_item_refund_cost_color, skuBean.getProduct_color())
                        .setText(R.id.tv_item_refund_cost_size, String.valueOf(skuBean.getCodenumber()))
                        .setText(R.id.tv_item_refund_cost_count, String.valueOf(skuBean.getRefundCount()))
                        .setText(R.id.tv_item_refund_cost_money, mContext.getString(R.string.money_string, new BigDecimal(skuBean.getProduct_unit_price()).multiply(new BigDecimal(skuBean.getRefundCount()))));

            }
            break;
        }
    }
}
