/*
 * Holds the warehouse entries and binds each one with WarehouseItemViewHolder. The separator is
 * hidden under the last row. summit replaces all entries. warehouseItemDataChanged refreshes one
 * entry in place and tells the caller whether it found it.
 */
package com.vallevel.platform.module.confirmorder.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.module.confirmorder.ui.WarehouseItem
import com.vallevel.platform.module.confirmorder.ui.WarehouseItemViewHolder

class WarehouseItemAdapter : RecyclerView.Adapter<WarehouseItemViewHolder>() {

    private val warehouseItemList = mutableListOf<WarehouseItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WarehouseItemViewHolder {
        return WarehouseItemViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return warehouseItemList.size
    }

    override fun onBindViewHolder(holder: WarehouseItemViewHolder, position: Int) {
        // Example: with 3 items, positions 0 and 1 show the separator and position 2 does not.
        holder.bindData(warehouseItemList[position],showSeparator = position < warehouseItemList.size - 1)
    }

    fun summit(dataList: List<WarehouseItem>) {
        warehouseItemList.clear()
        warehouseItemList.addAll(dataList)
        notifyDataSetChanged()
    }

    fun warehouseItemDataChanged(warehouseItem: WarehouseItem?): Boolean {
        return if (warehouseItem == null) {
            false
        } else {
            // indexOf matches by equals and takes the first match. A null or absent item returns
            // false and refreshes nothing.
            val index = warehouseItemList.indexOf(warehouseItem)
            if (index >= 0) {
                notifyItemChanged(index)
                true
            } else {
                false
            }
        }
    }
}
