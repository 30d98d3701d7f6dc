/*
 * Fills the shop card from the product's shop info: logo, name, optional description and tag, and
 * an enter-shop button that opens ShopActivity. Nothing is bound when shopInfo is null.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.vallevel.live.utils.ActionRecorder
import com.vallevel.platform.R
import com.vallevel.platform.module.main.shop.ShopActivity
import com.vallevel.platform.v2.ui.productdetail.ProductInfo
import com.dorletec.util.android.DisplayUtil
import com.dorletec.util.imageloader.ImageLoader

class ShopInfoViewHolder(parent: ViewGroup) : DetailViewHolder(parent, R.layout.product_detail_shop_component) {
    private val ivShopLogo: ImageView = itemView.findViewById(R.id.iv_shop_logo)
    private val tvShopName: TextView = itemView.findViewById(R.id.tv_shop_name)
    private val tvDesc: TextView = itemView.findViewById(R.id.tv_shop_desc)
    private val tvShopTag: TextView = itemView.findViewById(R.id.tv_shop_tag)
    private val btnEnterShop: Button = itemView.findViewById(R.id.btn_enter_shop)
    /**
     * One recorder per holder; its shouldHandleAction check gates every enter-shop tap on this
     * holder.
     */
    private val actionRecorder = ActionRecorder()

    override fun bindData(info: ProductInfo) {
        info.ext?.shopInfo?.let { shopInfo ->
            if (sLogoSize == 0) {
                sLogoSize = DisplayUtil.dp2pixel(itemView.context, 36f)
            }
            ImageLoader.with(ivShopLogo)
                .override(sLogoSize, sLogoSize)
                .loadImage(shopInfo.logo, ivShopLogo)
            tvShopName.text = shopInfo.name
            // Null and empty description text both hide the view, and a hidden view keeps its old
            // text; the tag below follows the same rule.
            val text = shopInfo.textContent ?: ""
            if (text.isNotEmpty()) {
                tvDesc.visibility = View.VISIBLE
                tvDesc.text = text
            } else {
                tvDesc.visibility = View.GONE
            }


            val tagText = shopInfo.tagText ?: ""
            if (tagText.isEmpty()) {
                tvShopTag.visibility = View.GONE
            } else {
                tvShopTag.visibility = View.VISIBLE
                tvShopTag.text = tagText
            }
            btnEnterShop.setOnClickListener {
                if (actionRecorder.shouldHandleAction(
                        "enter_shop"
                    )
                ) {
                    // The listener captures this bind's shopInfo, and the id is converted with
                    // toLong for the launch call.
                    ShopActivity.lunch(it.context, shopInfo.id.toLong())
                }
            }
        }
    }

    companion object {
        private var sLogoSize = 0
    }
}
