/*
 * Binds limited-sale rows and passes every holder the same started flag, which is fixed when the
 * adapter is built.
 */
package com.vallevel.components.adapter

import android.view.ViewGroup
import com.vallevel.components.model.ComponentProduct
import com.vallevel.components.viewholder.ComponentProductViewHolder
import com.vallevel.components.viewholder.LimitedSaleProductViewHolder

/**
 * 限时捡漏
 */
internal class LimitedSaleProductListAdapter(private val started: Boolean) : CustomComponentProductListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentProductViewHolder {
        return LimitedSaleProductViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ComponentProductViewHolder, product: ComponentProduct, position: Int) {
        // Holds because onCreateViewHolder only returns this holder type.
        holder as LimitedSaleProductViewHolder
        // started is a val, so switching state needs a new adapter.
        holder.bindData(product, this.started)
    }
}
