/*
 * Always reports exactly one row. It uses the platform's simple_list_item_1 layout and binds
 * nothing to it, so the row stays as the layout inflates it.
 */
package com.vallevel.platform.module.confirmorder.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.components.viewholder.AutoInflateViewHolder

class WarehouseItemPlaceholderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class WarehouseItemPlaceholderViewHolder(parent: ViewGroup) : AutoInflateViewHolder(android.R.layout.simple_list_item_1, parent)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return WarehouseItemPlaceholderViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        //nothing
    }
}
