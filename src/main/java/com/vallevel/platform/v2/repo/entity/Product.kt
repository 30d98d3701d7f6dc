/*
 * Maps a product record from snake_case JSON keys to camelCase fields through Gson's
 * SerializedName, and serves it as a list item of view type 2. Prices are kept as strings, so any
 * arithmetic needs parsing first.
 */
package com.vallevel.platform.v2.repo.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("activity_tag_color")
    var activityTagColor: String = "#ff6900",
    @SerializedName("activity_tag_name")
    var activityTagName: String = "",
    @SerializedName("old_price_min")
    var oldPriceMin: String = "",
    @SerializedName("sale_product_id")
    var sale_product_id: String = "",
    @SerializedName("product_itemnumber")
    var itemNumber: String = "",
    @SerializedName("product_name")
    var productName: String = "",
    @SerializedName("product_state")
    var productState: Int = 0,
    @SerializedName("sale_price_min")
    var salePriceMin: String = "",
    @SerializedName("show_img_url")
    var showImgUrl: String = ""
) : MultiItemEntity {
    /**
     * Type 2 sets products apart from the other list entities, which use 0, 1 and 3.
     */
    override fun getItemType(): Int {
        return 2
    }
}
