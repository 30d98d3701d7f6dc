/*
 * Binds multi-column product rows, and each holder gets only the product, with no position or
 * flag.
 */
package com.vallevel.components.adapter

import android.view.ViewGroup
import com.vallevel.components.model.ComponentProduct
import com.vallevel.components.viewholder.ComponentProductViewHolder
import com.vallevel.components.viewholder.MultiColumnProductViewHolder

/**
 * 多列商品列表
 */
internal class MultiColumnProductListAdapter : CustomComponentProductListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentProductViewHolder {
        return MultiColumnProductViewHolder(parent)
    }

    /**
     * bindData is called on the base holder type, so no cast is needed.
     */
    override fun onBindViewHolder(holder: ComponentProductViewHolder, product: ComponentProduct, position: Int) = holder.bindData(product)
}
