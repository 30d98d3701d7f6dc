/*
 * Shows the products of a return or exchange detail, each row bound through data binding and
 * holding its own nested list of SKUs. The product image is loaded with GlideUtil, and each row
 * gets a fresh ReturnRefundDetailSkuAdapter for its sku_list.
 */
package com.vallevel.platform.adapter.main.exchange

import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean
import com.vallevel.platform.databinding.ItemReturnDetailProductBinding
import com.vallevel.platform.utils.GlideUtil

class ReturnDetailProductAdapter(tList: List<ReturnProductBean>) :
    BaseQuickAdapter<ReturnProductBean, BaseViewHolder>(R.layout.item_return_detail_product, tList) {
    override fun convert(helper: BaseViewHolder, item: ReturnProductBean) {
        // bind may be null, and then the image URL passed on below is null as well.
        val bind: ItemReturnDetailProductBinding? = DataBindingUtil.bind(helper.itemView)
        bind?.productInfo = item

        val iv_item_order_logo = helper.getView<ImageView>(R.id.iv_item_order_logo)
        // Stores the URL on the view under the imageloader_uri tag key before the load is started.
        iv_item_order_logo.setTag(R.id.imageloader_uri,bind?.productInfo?.product_img_url)
        GlideUtil.load(mContext,bind?.productInfo?.product_img_url,iv_item_order_logo)

        val mSkuList = item.sku_list

        // A new adapter and layout manager are created on every bind, including when a recycled
        // row is rebound.
        val adapter = ReturnRefundDetailSkuAdapter(mSkuList)

        val recyclerView = bind?.recyclerReturnDetailSku
        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        recyclerView?.adapter = adapter

    }
}
