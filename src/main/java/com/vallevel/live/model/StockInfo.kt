/*
 * Carries a product's stock count from the product_stock key, 0 when absent.
 */
package com.vallevel.live.model

import com.google.gson.annotations.SerializedName

data class StockInfo(
        @SerializedName("product_stock")
        var stockCount: Int = 0
)
