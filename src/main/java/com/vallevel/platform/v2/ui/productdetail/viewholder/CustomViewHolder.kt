/*
 * Shows the description and tips of the first entry in supportedCustoms whose type matches
 * info.customType.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.view.ViewGroup
import android.widget.TextView
import com.vallevel.platform.R
import com.vallevel.platform.v2.ui.productdetail.ProductInfo

class CustomViewHolder(parent: ViewGroup) : DetailViewHolder(parent, R.layout.product_detail_custom_component) {
    private val tvCustomInfo: TextView = itemView.findViewById(R.id.tv_custom_info)
    private val tvTips: TextView = itemView.findViewById(R.id.tv_tips)

    override fun bindData(info: ProductInfo) {
        val customType = info.customType
        val customs = info.supportedCustoms ?: emptyList()
        // When nothing matches, or the list is null or empty, both text views keep whatever text
        // they already held.
        for (custom in customs) {
            if (custom.type == customType) {
                tvCustomInfo.text = custom.desc
                tvTips.text = custom.tips
                break
            }
        }
    }
}
