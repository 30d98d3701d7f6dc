/*
 * Holds the strings under "product_images_list" and the "total_count" number, both nullable and
 * null when missing from the JSON.
 */
package com.vallevel.platform.bean.main.shoppingcart

import com.google.gson.annotations.SerializedName

data class PreCartInfo(
        @SerializedName("product_images_list")
        val productItems: List<String>? = null,

        @SerializedName("total_count")
        val totalCount: Int? = null
)
