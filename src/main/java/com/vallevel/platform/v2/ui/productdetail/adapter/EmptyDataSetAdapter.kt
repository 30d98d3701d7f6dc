/*
 * Holds zero or one row, and summit switches between them with item-level notifications, so the
 * change animates instead of redrawing the whole list.
 */
package com.vallevel.platform.v2.ui.productdetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.platform.R

/**
 * The "no detail pictures" row at the end of the product page; shown while [summit] was last
 * given true.
 */
class EmptyDataSetAdapter : RecyclerView.Adapter<EmptyDataSetAdapter.ViewHolder>() {
    class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.product_detail_empty_item, parent, false)
    )

    private var showEmpty = false

    fun summit(empty: Boolean) {
        // Repeated calls with the same value are dropped, which keeps the notifications in line
        // with getItemCount; a second true would otherwise announce a row that does not exist.
        if (empty == showEmpty) return
        showEmpty = empty
        if (empty) notifyItemInserted(0) else notifyItemRemoved(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    override fun getItemCount(): Int = if (showEmpty) 1 else 0
}
