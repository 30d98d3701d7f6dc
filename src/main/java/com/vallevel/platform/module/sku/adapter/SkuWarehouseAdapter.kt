/*
 * Lists warehouses with name, address and stock count, highlights the selected one, and marks
 * stock state per row. The selected index is kept next to each bean's isSelect flag. setSelected
 * moves the flag and refreshes the list, and convert resyncs the index from the flagged row.
 * isShowStock follows the selected warehouse: when that warehouse has zero stock, every warehouse
 * that has stock shows the tag image.
 */
package com.vallevel.platform.module.sku.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.purchase.SkuWareHouseBean

class SkuWarehouseAdapter(data: List<SkuWareHouseBean>) : BaseQuickAdapter<SkuWareHouseBean, BaseViewHolder>(R.layout.tk_recycle_item_sku_warehouse, data) {
    private var isSelectedPosition = 0
    /**
     * True while the chosen warehouse has warehouse_count 0; convert reads it for every row with
     * stock.
     */
    private var isShowStock = false
    override fun setNewData(data: List<SkuWareHouseBean>?) {
        // setNewData resets the index to 0 and derives isShowStock from the first item, but sets
        // no isSelect flag, so the highlight still follows whichever beans arrive flagged.
        super.setNewData(data)
        //默认选中第一个
        if ((data != null) && (data.size > 0)) {
            // Null or empty data skips this block, leaving the index and isShowStock from before.
            isSelectedPosition = 0
            isShowStock = if (mData[isSelectedPosition].warehouse_count == 0) { //该地址无库存
                true
            } else { //本地库存
                false
            }
        }
    }

    /**
     * 选中刷新
     *
     * @param position  当前选中的位置
     */
    fun setSelected(position: Int) {
        if (position > data.size) {
            return
        }
        // Example: moving from 0 to 2, where warehouse 2 has zero stock, clears flag 0, flags 2
        // and sets isShowStock, so the other rows with stock show the tag.
        val po = isSelectedPosition
        isSelectedPosition = position
        //解除选中状态
        mData[po].isSelect = false
        //设置新的选中状态
        mData[isSelectedPosition].isSelect = true
        //设置缺货样式
        isShowStock = if (mData[isSelectedPosition].warehouse_count == 0) { //该地址无库存
            true
        } else { //本地库存
            false
        }
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: SkuWareHouseBean) {
        helper.setText(R.id.tvSkuItemWarehouseName, item.warehouse_name)
                .setText(R.id.tvSkuItemAddressName, item.address_name)
                .setText(R.id.tvWarehouseCount, "(" + item.warehouse_count + ")")
        //如果库存为0：显示已缺货
        if (item.warehouse_count == 0) {
            // Zero-stock rows swap the count for the empty label and never show the tag, whatever
            // isShowStock holds.
            helper.setGone(R.id.tvWarehouseEmpty, true)
                    .setGone(R.id.tvWarehouseCount, false)
                    .setVisible(R.id.ivWarehouseTag, false)
        } else { //有货
            helper.setGone(R.id.tvWarehouseEmpty, false)
                    .setGone(R.id.tvWarehouseCount, true)
            // A row with stock shows the tag only while the selected warehouse has none.
            if (isShowStock) { //已经没有库存,显示图片
                helper.setVisible(R.id.ivWarehouseTag, true)
            } else {
                helper.setVisible(R.id.ivWarehouseTag, false)
            }
        }
        val orangeColor = ContextCompat.getColor(mContext, R.color.base_orange)
        val textColor = ContextCompat.getColor(mContext, R.color.color999)
        if (item.isSelect) {
            // Binding the flagged row resyncs the stored index to it.
            isSelectedPosition = helper.layoutPosition
            //仓库名与地址显示橙色
            helper.setTextColor(R.id.tvSkuItemWarehouseName, orangeColor)
                    .setTextColor(R.id.tvSkuItemAddressName, orangeColor)
                    .setBackgroundColor(R.id.rlSkuWarehouseView,
                            ContextCompat.getColor(mContext, R.color.white))
        } else {
            //仓库名与地址显示灰色
            helper.setTextColor(R.id.tvSkuItemWarehouseName, textColor)
                    .setTextColor(R.id.tvSkuItemAddressName, textColor)
                    .setBackgroundColor(R.id.rlSkuWarehouseView,
                            ContextCompat.getColor(mContext, R.color.transparent))
        }
    }
}
