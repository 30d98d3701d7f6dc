/*
 * Fills the clean-sale component with one price column per tier from the activity's detail JSON.
 * Each entry's "prize" and "count" are shown as text in an inflated item, and the items share the
 * row equally.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonObject
import com.vallevel.platform.R
import com.vallevel.platform.v2.ui.productdetail.ProductInfo

class CleanSaleViewHolder(parent: ViewGroup) : DetailViewHolder(
    parent,
    R.layout.product_detail_clean_sale_component
) {
    private val container: LinearLayout = itemView.findViewById(R.id.price_area)

    override fun bindData(info: ProductInfo) {
        // The container is cleared before the early returns, so a product with no activity or a
        // non-object detail shows no stale tiers.
        container.removeAllViews()
        val cleanSaleActivity = info.activityInfo ?: return
        val detail = cleanSaleActivity.detail
        if (detail !is JsonObject) return
        val ladderPrice = detail.getAsJsonArray("ladder_price")
        val inflater = LayoutInflater.from(itemView.context)
        ladderPrice.forEach {
            val priceJsonObj = it.asJsonObject
            val priceItem = inflater.inflate(R.layout.product_detail_clean_sale_price_item, container, false)
            priceItem.findViewById<TextView>(R.id.tv_price).text = priceJsonObj["prize"].asString
            priceItem.findViewById<TextView>(R.id.tv_count_limit).text = priceJsonObj["count"].asString
            // Zero width with weight 1 splits the row evenly; for example, three tiers get one
            // third each.
            container.addView(priceItem, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
            })
        }
    }
}
