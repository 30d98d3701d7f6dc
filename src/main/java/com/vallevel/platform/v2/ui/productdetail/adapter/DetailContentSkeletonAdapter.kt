/*
 * Always reports one item and binds nothing, so the skeleton layout appears as a single static
 * block whose count never changes. No data flows through it.
 */
package com.vallevel.platform.v2.ui.productdetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.platform.R

/**
 * Grey placeholder blocks shown under the header while the product is loading; the page removes
 * this adapter when the first data arrives.
 */
class DetailContentSkeletonAdapter : RecyclerView.Adapter<DetailContentSkeletonAdapter.ViewHolder>() {
    class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.product_detail_skeleton_item, parent, false)
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(parent)

    /**
     * Nothing to bind, because the placeholder shows no product data.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    override fun getItemCount(): Int = 1
}
