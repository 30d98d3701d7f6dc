/*
 * Describes one size line in a cart: count, sale price, size, and an optional reason text with its
 * color.
 */
package com.vallevel.platform.module.sku.bean

import com.google.gson.annotations.SerializedName

data class SkuCartSize(
        var cart_count: Int = 0,
        @SerializedName("cause_description")
        private val _cause_description: String?,
        var product_prize_sale: String,
        var product_size: String,
        @SerializedName("text_color")
        private val _text_color: String?
) {
    /**
     * A missing cause text reads as an empty string.
     */
    val description: String
        get() = _cause_description ?: ""

    /**
     * Without a text color, this falls back to red, "#FF0000".
     */
    val textColor: String
        get() = _text_color ?: "#FF0000"
}
