/*
 * Binds hot-sale rows with leaderboard view holders and tells each holder whether it is the last
 * row.
 */
package com.vallevel.components.adapter

import android.view.ViewGroup
import com.vallevel.components.model.ComponentProduct
import com.vallevel.components.viewholder.ComponentProductViewHolder
import com.vallevel.components.viewholder.LeaderBoardProductViewHolder

/**
 * 热销商品列表
 */
internal class HotSaleProductListAdapter : CustomComponentProductListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentProductViewHolder {
        return LeaderBoardProductViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ComponentProductViewHolder, product: ComponentProduct, position: Int) {
        // The cast holds because onCreateViewHolder only creates this holder type.
        holder as LeaderBoardProductViewHolder
        // With 5 items, only position 4 passes true.
        holder.bindData(product, position == itemCount - 1)
    }
}
