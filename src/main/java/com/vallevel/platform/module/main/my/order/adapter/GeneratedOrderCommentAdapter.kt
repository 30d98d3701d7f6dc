/*
 * Supplies one fixed comment row for a composed order list, inflated from its own layout. No data
 * is bound to it, so the row always shows exactly what the layout contains.
 */
package com.vallevel.platform.module.main.my.order.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.viewholder.AutoInflateViewHolder
import com.vallevel.platform.R

class GeneratedOrderCommentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VH(parent)
    }

    override fun getItemCount(): Int {
        // The count is a constant, so this section appears in the list whether or not any order
        // data exists.
        return 1
    }

    /**
     * Nothing is bound here because the inflated layout is static.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    private class VH(parent: ViewGroup) : AutoInflateViewHolder(R.layout.order_transfer_generate_order_comment_item, parent) {
    }
}
