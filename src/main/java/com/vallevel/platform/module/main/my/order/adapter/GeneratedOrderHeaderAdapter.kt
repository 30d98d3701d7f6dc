/*
 * Supplies one header row whose only content is a title passed in at construction. The title is
 * written into the row's text view on every bind, so the header cannot change after the adapter is
 * created.
 */
package com.vallevel.platform.module.main.my.order.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.viewholder.AutoInflateViewHolder
import com.vallevel.platform.R

/**
 * The title is fixed for this adapter's lifetime, so a new adapter is needed to show a different
 * header.
 */
class GeneratedOrderHeaderAdapter(private val title: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HeaderViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as HeaderViewHolder).bindData(title)
    }

    override fun getItemCount(): Int {
        return 1
    }

    private class HeaderViewHolder(parent: ViewGroup) : AutoInflateViewHolder(R.layout.order_transfer_generate_order_header_item, parent) {
        /**
         * The id is resolved from the library module's resources rather than this module's, so the
         * layout must contain a view with that shared id.
         */
        private val tvTitle: TextView = itemView.findViewById(com.vallevel.library.R.id.tv_title)

        fun bindData(title: String) {
            tvTitle.text = title
        }
    }
}
