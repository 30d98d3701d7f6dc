/*
 * Binds the size rows under a spec in PreTailAdapter: size, formatted unit price (depending on the
 * visitor flag), count, and the stock total. When lack_count is positive, the stock cell reads the
 * stock number followed by "(缺n)", and only the shortage part is red. For example, stocks_count 12
 * and lack_count 3 give "12(缺3)", with red covering "(缺3)". Otherwise the cell shows the stock
 * number alone.
 */
package com.vallevel.platform.adapter.order.pre

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.preorder.PreOrderTailSizeBean
import com.vallevel.platform.utils.CommonUtil
import com.dorletec.util.formatter.PriceFormatter

class PreTailProductSkuAdapter(dataList: List<PreOrderTailSizeBean>) :
    BaseQuickAdapter<PreOrderTailSizeBean, BaseViewHolder>(
        R.layout.tk_recycle_pre_tail_product_sku,
        dataList
    ) {
    override fun convert(helper: BaseViewHolder, item: PreOrderTailSizeBean) {
        helper.setText(R.id.tvTailSize, item.product_size)
            .setText(R.id.tvTailPrice, PriceFormatter.formatDecimal(mContext,item.product_unit_price.toString(),CommonUtil.getInstance().isVisitor)) //价格格式
            .setText(R.id.tvTailCount, item.product_count.toString())
        /**
         * 缺货部分是红色字体
         */
        val length = item.stocks_count.toString().length
        // The span starts at the stock number's digit count, so it colors exactly the text after
        // the number.
        val colorSpan = ForegroundColorSpan(Color.RED)
        val spanStr: SpannableStringBuilder
        // A zero or negative shortage falls through to the plain stock number.
        if (item.lack_count > 0) {
            val strBuilder = StringBuilder()
            strBuilder.append(item.stocks_count)
                .append("(缺")
                .append(item.lack_count)
                .append(")")
            val spanText = strBuilder.toString()
            spanStr = SpannableStringBuilder(spanText)
            // With stocks_count 12 and lack_count 3, the text "12(缺3)" has length 6, so the red
            // span covers indices 2 to 6.
            spanStr.setSpan(
                colorSpan,
                length,
                spanText.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            helper.setText(R.id.tvTailTotalCountOut, spanStr)
        } else {
            helper.setText(R.id.tvTailTotalCountOut, item.stocks_count.toString())
        }
    }
}
