/*
 * Shows colour tabs with a per-colour added count and tracks a single selected colour. The
 * selected index lives in colorSelectedPosition and is mirrored in each bean's isSelected flag.
 * setSelectedPosition moves the flag and refreshes the list. convert re-reads the index from
 * whichever bean is flagged while binding. colorSelectedItem falls back to index 0 when the stored
 * index has run past the end of the data.
 */
package com.vallevel.platform.module.sku.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.module.sku.bean.SkuColorBean

class SkuColorAdapter(data: List<SkuColorBean>) : BaseQuickAdapter<SkuColorBean, BaseViewHolder>(R.layout.tk_recycle_item_sku_color, data) {
    private var colorSelectedPosition = 0
    fun setSelectedPosition(position: Int): SkuColorBean {
        if (position > data.size) {
            throw NullPointerException("position must less than data size")
        }
        // The old index is kept so its flag can be cleared before the new one is set; moving from
        // 2 to 4 clears item 2 and flags item 4.
        val po = colorSelectedPosition
        colorSelectedPosition = position
        //解除选中状态
        mData[po].isSelected = false
        //设置新的选中状态
        mData[colorSelectedPosition].isSelected = true
        // Full refresh so that both the old and the new row rebind with their new text colour and
        // underline.
        notifyDataSetChanged()
        return mData[colorSelectedPosition]
    }

    val colorSelectedItem: SkuColorBean?
        get() {
            // An empty list yields null instead of indexing into nothing.
            if (data.size == 0) {
                return null
            }
            val skuColorBeanData: SkuColorBean
            if (colorSelectedPosition < data.size) {
                skuColorBeanData = data[colorSelectedPosition]
            } else {
                // If the data shrank below the stored index, for example index 5 with 3 items,
                // selection resets to the first item.
                colorSelectedPosition = 0
                skuColorBeanData = data[colorSelectedPosition]
            }
            return skuColorBeanData
        }

    override fun convert(helper: BaseViewHolder, item: SkuColorBean) {
        helper.setText(R.id.tvSkuColorName, item.product_color)
        //设置添加个数
        if (item.local_color_count > 0) {
            // The count badge appears only for a positive local_color_count; 0 or less hides it.
            helper.setVisible(R.id.tvSkuColorCount, true)
                    .setText(R.id.tvSkuColorCount, item.local_color_count.toString())
        } else {
            helper.setVisible(R.id.tvSkuColorCount, false)
        }
        if (item.isSelected) {
            // Binding a flagged item also resyncs the stored index to that row.
            colorSelectedPosition = helper.layoutPosition
            helper.setGone(R.id.view_line, true)
                    .setTextColor(R.id.tvSkuColorName, ContextCompat.getColor(mContext, R.color.base_orange))
        } else {
            helper.setGone(R.id.view_line, false)
                    .setTextColor(R.id.tvSkuColorName, ContextCompat.getColor(mContext, R.color.font_black))
        }
    }
}
