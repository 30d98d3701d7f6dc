/*
 * Lists tip rows, binding each BaseTipBean's prize and count into two text views, with no
 * selection or click state.
 */
package com.vallevel.platform.module.sku.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.module.sku.bean.BaseTipBean

class SkuTipAdapter(dataList: List<BaseTipBean>) : BaseQuickAdapter<BaseTipBean, BaseViewHolder>(R.layout.tk_recycle_item_sku_ladder_tip, dataList) {
    override fun convert(helper: BaseViewHolder, item: BaseTipBean) {
        helper.setText(R.id.tvTipPrice, item.prize)
                .setText(R.id.tvTipCount, item.count)
    }
}
