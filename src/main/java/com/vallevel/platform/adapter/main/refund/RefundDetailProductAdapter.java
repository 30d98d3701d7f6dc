/*
 * Renders the refund detail screen through data binding: a product info row, its SKU rows, a SKU
 * total row and a refund info row, each type with its own generated binding class. convert binds
 * the holder's item view with DataBindingUtil and hands the item to that binding, casting it to
 * the bean for the row type, so each item's type must match its bean class.
 */
package com.vallevel.platform.adapter.main.refund;

import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.refund.DetailSkuBean;
import com.vallevel.platform.bean.main.my.refund.DetailSkuTotalBean;
import com.vallevel.platform.bean.main.my.refund.RefundDetailInfoBean;
import com.vallevel.platform.bean.main.my.refund.RefundDetailProductBean;
import com.vallevel.platform.databinding.ItemRefundDetailInfoBinding;
import com.vallevel.platform.databinding.ItemRefundDetailProductInfoBinding;
import com.vallevel.platform.databinding.ItemRefundDetailSkuBinding;
import com.vallevel.platform.databinding.ItemRefundDetailSkuTotalBinding;
import com.vallevel.platform.utils.GlideUtil;
import com.dorletec.util.formatter.PriceFormatter;

import java.util.List;

public class RefundDetailProductAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View-type keys registered with addItemType in the constructor, one layout per key.
     */
    public static final int RefundProductInfo = 0;
    public static final int RefundProductSku = 1;
    public static final int RefundProductTotal = 2;
    public static final int RefundInfo = 3;

    public RefundDetailProductAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(RefundProductInfo, R.layout.item_refund_detail_product_info);
        addItemType(RefundProductSku, R.layout.item_refund_detail_sku);
        addItemType(RefundProductTotal, R.layout.item_refund_detail_sku_total);
        addItemType(RefundInfo, R.layout.item_refund_detail_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case RefundProductInfo:
                ItemRefundDetailProductInfoBinding productInfoBinding = DataBindingUtil.bind(helper.itemView);
                // Each case checks the binding for null and leaves the row as laid out when none
                // is returned.
                if (productInfoBinding != null) {
                    productInfoBinding.setProductInfo((RefundDetailProductBean) item);
                    // The product image is not set by the layout; it is loaded through GlideUtil
                    // with the URL read back from the bound bean.
                    ImageView view=helper.getView(com.syvador.platform.R.id.iv_item_refund_logo);
                    GlideUtil.load(mContext,productInfoBinding.getProductInfo().getProduct_imgage_url(),view);
                }
                break;
            case RefundProductSku: {
                ItemRefundDetailSkuBinding skuInfoBinding = DataBindingUtil.bind(helper.itemView);
                if (skuInfoBinding != null) {
                    DetailSkuBean detailSkuBean = (DetailSkuBean) item;
                    skuInfoBinding.setSkuInfo(detailSkuBean);
                }
            }
            break;
            case RefundProductTotal: {
                ItemRefundDetailSkuTotalBinding skuTotalBinding = DataBindingUtil.bind(helper.itemView);
                if (skuTotalBinding != null) {
                    DetailSkuTotalBean detailSkuTotalBean = (DetailSkuTotalBean) item;
                    // The bean's totalMoney field is overwritten with its PriceFormatter output
                    // before binding, so the bean itself holds the formatted string afterwards.
                    detailSkuTotalBean.setTotalMoney(PriceFormatter.INSTANCE.forDecimal(detailSkuTotalBean.getTotalMoney()));
                    skuTotalBinding.setTotal(detailSkuTotalBean);
                }
            }
            break;
            case RefundInfo: {
                ItemRefundDetailInfoBinding infoBinding = DataBindingUtil.bind(helper.itemView);
                // Refund info rows only hand the bean to the binding; the layout fills in the
                // fields.
                if (infoBinding != null)
                    infoBinding.setDetailInfo((RefundDetailInfoBean) item);

            }
            break;
        }
    }
}
