/*
 * One product shown under a live-stream entry, filled by Gson from the listed JSON keys.
 */
package com.vallevel.platform.v2.repo.entity.videolive

import com.google.gson.annotations.SerializedName

/**
 * Price stays a String, so nothing here parses it.
 */
data class LiveProductInfo(
    @SerializedName("product_img_url")
    var productImageUrl: String = "",

    @SerializedName("sale_product_id")
    var saleProductId: String = "",

    @SerializedName("product_itemnumber")
    var itemNumber: String = "",

    @SerializedName("product_name")
    var productName: String = "",

    @SerializedName("sale_price_min")
    var productPrice: String = ""

)
