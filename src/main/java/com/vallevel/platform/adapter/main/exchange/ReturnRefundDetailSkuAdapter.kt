/*
 * Binds each returned SKU to its row through data binding, with no other view logic.
 */
package com.vallevel.platform.adapter.main.exchange

import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean
import com.vallevel.platform.databinding.ItemReturnDetailSkuBinding

class ReturnRefundDetailSkuAdapter(tList: List<ReturnSkuBean>) :
    BaseQuickAdapter<ReturnSkuBean, BaseViewHolder>(R.layout.item_return_detail_sku, tList) {
    /**
     * A null item is passed straight to the binding as skuInfo.
     */
    override fun convert(helper: BaseViewHolder, item: ReturnSkuBean?) {
        val bind: ItemReturnDetailSkuBinding? = DataBindingUtil.bind(helper.itemView)
        bind?.skuInfo = item
    }
}
