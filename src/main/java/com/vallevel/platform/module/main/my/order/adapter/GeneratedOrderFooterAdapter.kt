/*
 * Supplies one fixed footer row, inflated from its own layout, for a composed order list. The
 * adapter holds no state and binds nothing, so the row always looks the same.
 */
package com.vallevel.platform.module.main.my.order.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.viewholder.AutoInflateViewHolder
import com.vallevel.platform.R

class GeneratedOrderFooterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FooterViewHolder(parent)
    }

    override fun getItemCount(): Int {
        // The count is a constant, so the footer stays in the list even when no order rows are
        // present.
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    private class FooterViewHolder(parent: ViewGroup) : AutoInflateViewHolder(R.layout.order_transfer_generate_order_footer_item, parent) {
    }
}
