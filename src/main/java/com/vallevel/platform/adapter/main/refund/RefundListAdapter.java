/*
 * Draws the refund list as groups: a title row per refund order with its return number and state,
 * product rows with image, item number, name, colour/size, unit price and count, and a total row
 * with piece count and money. Prices go through PriceFormatter before the money_string format.
 */
package com.vallevel.platform.adapter.main.refund;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.refund.RefundListProductBean;
import com.vallevel.platform.bean.main.my.refund.RefundOrderBean;
import com.vallevel.platform.bean.main.my.refund.RefundTotalBean;
import com.vallevel.platform.utils.GlideUtil;
import com.dorletec.util.formatter.PriceFormatter;

import java.util.List;

public class RefundListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View-type keys for addItemType; each item's type must match its bean class, because convert
     * casts by type.
     */
    public static final int RefundListTitle = 0;
    public static final int RefundListBody = 1;
    public static final int RefundListTotal = 2;

    /**
     * Takes a raw List, so nothing checks at compile time that the items are MultiItemEntity.
     */
    public RefundListAdapter(List data) {
        super(data);
        addItemType(RefundListTitle, R.layout.item_refund_list_title);
        addItemType(RefundListBody, R.layout.item_refund_product);
        addItemType(RefundListTotal, R.layout.item_refund_total_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case RefundListTitle: {
                RefundOrderBean orderBean = (RefundOrderBean) item;
                helper.setText(R.id.tv_item_refund_itemnumber, orderBean.getReturn_number());
                // Orange is set before the state switch on every bind, so a recycled row that last
                // showed state 1 does not keep the darker colour.
                helper.setTextColor(R.id.tv_item_refund_state, ContextCompat.getColor(mContext, R.color.base_orange));
                String stateName = "";
                // States map to labels: 1 is refunding (退款中, in color333), 2 approved (审核通过), 3
                // and 4 closed (已关闭); 0 and any other value leave the label empty.
                switch (orderBean.getState()) {
                    case 0:
                        stateName = "";
                        break;
                    case 1:
                        stateName = "退款中";
                        helper.setTextColor(R.id.tv_item_refund_state, ContextCompat.getColor(mContext, R.color.color333));
                        break;
                    case 2:
                        stateName = "审核通过";
                        break;
                    case 3:
                    case 4:
                        stateName = "已关闭";
                        break;
                }
                helper.setText(R.id.tv_item_refund_state, stateName);
            }
            break;
            case RefundListBody: {
                RefundListProductBean productBean = (RefundListProductBean) item;
                ImageView view = helper.getView(com.syvador.platform.R.id.iv_item_refund_logo);
                // The image URL is put on the view's imageloader_uri tag and then loaded with
                // GlideUtil.
                view.setTag(R.id.imageloader_uri, productBean.getProduct_img_url());
                GlideUtil.load(mContext, productBean.getProduct_img_url(), view);

                helper.setText(com.syvador.platform.R.id.tv_item_product_itemnumber, mContext.getString(R.string.item_order_itemnumber, productBean.getItemNumber()))
                        .setText(com.syvador.platform.R.id.tv_item_product_name, productBean.getProduct_name())
                        .setText(R.id.tv_item_product_size_color, productBean.getProduct_color() + "/" + productBean.getProduct_size())
                        .setText(R.id.tv_item_product_price, mContext.getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(productBean.getProduct_unit_price())))
                        .setText(R.id.tv_item_product_count, mContext.getString(R.string.multiplication_number, String.valueOf(productBean.getCount())));
            }
            break;
            case RefundListTotal: {
                RefundTotalBean totalBean = (RefundTotalBean) item;

                helper.setText(R.id.tv_item_refund_count, mContext.getString(R.string.refund_count, String.valueOf(totalBean.getTotalCount())))
                        .setText(R.id.tv_item_refund_money,
                                mContext.getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(totalBean.getTotalMoney().toString())));

            }
            break;
        }
    }
}
