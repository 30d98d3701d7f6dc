/*
 * Binds each ShopProduct to a cell with its center-cropped image and its minimum sale price. The
 * price text comes from PriceFormatter.formatDecimalPrice, which also receives the visitor flag
 * from CommonUtil.
 */
package com.vallevel.platform.adapter.main.product

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.shop.ShopProduct
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.GlideUtil
import com.dorletec.util.formatter.PriceFormatter

class ProductDetailShopProductAdapter(data: List<ShopProduct>) : BaseQuickAdapter<ShopProduct, BaseViewHolder>(R.layout.recycler_product_detial_shop_product, data) {
    override fun convert(holder: BaseViewHolder, item: ShopProduct) {
        GlideUtil.loadCenterCrop(mContext, item.getProductImgUrl(), holder.getView(R.id.productThumb))
        holder.setText(R.id.tvPrice, PriceFormatter.formatDecimalPrice(mContext, item.getSalePriceMin(), CommonUtil.getInstance().isVisitor))
    }
}
