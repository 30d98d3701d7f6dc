/*
 * Shows at most one row, built from the last ProductInfo given to summit, so the item count is
 * only ever zero or one.
 */
package com.vallevel.platform.v2.ui.productdetail.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.platform.v2.ui.productdetail.ProductInfo
import com.vallevel.platform.v2.ui.productdetail.viewholder.HeaderViewHolder

/**
 * The first section of the product page: one header (banner, price strip, count down) for the
 * product last handed to [summit]; empty until then.
 */
class ProductDetailHeaderAdapter : RecyclerView.Adapter<HeaderViewHolder>() {
    private var productInfo: ProductInfo? = null

    fun summit(info: ProductInfo) {
        val hadItem = productInfo != null
        productInfo = info
        // The first summit moves the count from 0 to 1, so it has to report an insertion. Later
        // calls keep the one row and only report it changed, which rebinds it with the new info.
        if (hadItem) notifyItemChanged(0) else notifyItemInserted(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        return HeaderViewHolder(parent)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        productInfo?.let { holder.bindData(it) }
    }

    override fun getItemCount(): Int = if (productInfo == null) 0 else 1
}
