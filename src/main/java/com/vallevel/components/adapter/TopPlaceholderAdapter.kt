/*
 * Supplies exactly one placeholder row built by ProductTopPlaceholderViewHolder.
 */
package com.vallevel.components.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.viewholder.ProductTopPlaceholderViewHolder

/**
 * 防遮挡适配器
 */
internal class TopPlaceholderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ProductTopPlaceholderViewHolder(
            parent
        )
    }

    /**
     * Fixed at one, so the row is always present and the count never changes.
     */
    override fun getItemCount(): Int {
        return 1
    }

    /**
     * The row has no data, so binding does nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
}
