/*
 * Groups the size entries of a cart under one product color.
 */
package com.vallevel.platform.module.sku.bean

import com.google.gson.annotations.SerializedName

data class SkuCartData(
        @SerializedName("product_color")
        private val product_color: String?,
        var size_list: List<SkuCartSize>
) {
    /**
     * Returns an empty string when no color is present.
     */
    val colorName: String
        get() = product_color ?: ""
}
