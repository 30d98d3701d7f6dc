/*
 * Shows specs chips in three styles: selected; not selected but with a positive skuCount; and
 * plain. The index isSelectedPosition is kept alongside each bean's isSelected flag. setNewData
 * recomputes it from the first flagged bean, setSelected moves the flag, and selectedItemData
 * reads it with a fallback to the first item. convert never writes the index back.
 */
package com.vallevel.platform.module.sku.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.module.sku.bean.SkuSpecsBean

class SkuSpaceAdapter(data: List<SkuSpecsBean>) : BaseQuickAdapter<SkuSpecsBean, BaseViewHolder>(R.layout.tk_recycle_item_sku_specs, data) {
    /**
     * Public, so callers can read it or assign it directly, and a direct assignment leaves the
     * beans' flags untouched.
     */
    var isSelectedPosition = 0
    /**
     * 选中刷新
     *
     * @param position  当前选中的位置
     */
    fun setSelected(position: Int) {
        // Indices above data.size are ignored silently here, whereas SkuColorAdapter throws for
        // the same case.
        if (position > data.size) {
            return
        }
        val po = isSelectedPosition
        isSelectedPosition = position
        //解除选中状态
        mData[po].isSelected = false
        //设置新的选中状态
        mData[isSelectedPosition].isSelected = true
        notifyDataSetChanged()
    }

    val selectedItemData: SkuSpecsBean?
        get() {
            // An empty list yields null rather than an index error.
            if (data.size == 0) {
                return null
            }
            val skuSpecsData: SkuSpecsBean
            if (isSelectedPosition < data.size) {
                skuSpecsData = data[isSelectedPosition]
            } else {
                // A stored index past the end, left from a longer earlier list, snaps back to the
                // first item.
                isSelectedPosition = 0
                skuSpecsData = data[isSelectedPosition]
            }
            return skuSpecsData
        }

    override fun setNewData(data: List<SkuSpecsBean>?) {
        // Null or empty input returns before super.setNewData, so the previous list stays shown.
        if (data == null || data.isEmpty()) {
            return
        }
        // The first flagged bean wins. For example, flags false, true, true give index 1, and with
        // no flag the index is 0 even though no bean is marked.
        isSelectedPosition = 0
        for ((i, bean) in data.withIndex()) {
            if (bean.isSelected) {
                isSelectedPosition = i
                break
            }
        }
        super.setNewData(data)
    }

    override fun convert(helper: BaseViewHolder, item: SkuSpecsBean) {
        helper.setText(R.id.tvSpecsName, item.specs_name)
        // The selected style takes precedence over the skuCount style.
        if (item.isSelected) {
            helper.setBackgroundRes(R.id.tvSpecsName, R.drawable.tk_sku_view_space_bg_checked)
                    .setTextColor(R.id.tvSpecsName, ContextCompat.getColor(mContext, R.color.white))
        } else if (item.skuCount > 0) {
            helper.setBackgroundRes(R.id.tvSpecsName, R.drawable.tk_sku_view_space_bg_normal_checked)
                    .setTextColor(R.id.tvSpecsName, ContextCompat.getColor(mContext, R.color.font_black))
        } else {
            helper.setBackgroundRes(R.id.tvSpecsName, R.drawable.tk_sku_view_space_bg_normal)
                    .setTextColor(R.id.tvSpecsName, ContextCompat.getColor(mContext, R.color.font_black))
        }
    }
}
