/*
 * Binds one row per size of a selected color: size name, unit price, ordered count and shortage
 * count. The price goes through PriceFormatter with the visitor flag from CommonUtil, so how the
 * price text looks depends on whether the current user is a visitor.
 */
package com.vallevel.platform.adapter.order.pre

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.preorder.PreOrderTailSizeBean
import com.vallevel.platform.utils.CommonUtil
import com.dorletec.util.formatter.PriceFormatter

/**
 * 尺寸列表
 */
class PreTailCheckedSizeAdapter(
    mDataList: List<PreOrderTailSizeBean>
) : BaseQuickAdapter<PreOrderTailSizeBean, BaseViewHolder>(
    R.layout.tk_reccycler_tail_checked_size, mDataList
) {
    override fun convert(helper: BaseViewHolder, item: PreOrderTailSizeBean) {
        // The counts are shown as plain numbers, so a zero shortage shows as "0" rather than being
        // hidden.
        helper.setText(R.id.tvSpecs, item.product_size)
                .setText(R.id.tvPrice, PriceFormatter.formatDecimal(mContext,item.product_unit_price.toString(),CommonUtil.getInstance().isVisitor)) //价格格式
                .setText(R.id.tvCount, item.product_count.toString())
                .setText(R.id.tvLack, item.lack_count.toString())
    }
}
