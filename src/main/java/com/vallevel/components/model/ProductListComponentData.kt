/*
 * Carries a product list and its ranking_mark flag, both read from JSON by Gson.
 */
package com.vallevel.components.model

import com.google.gson.annotations.SerializedName

data class ProductListComponentData(
    @SerializedName("ranking_mark")
    var showRank: Int? = null,
    @SerializedName("product_list")
    var dataList: List<ComponentProduct>? = null,
)
