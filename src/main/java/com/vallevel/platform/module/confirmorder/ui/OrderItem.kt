/*
 * Holds one warehouse's part of an order as two lists, SKU ids and SKU counts, sent under
 * snake_case keys.
 */
package com.vallevel.platform.module.confirmorder.ui

import com.google.gson.annotations.SerializedName

data class OrderItem(
    @SerializedName("order_sku_counts")
    val skuCounts: List<Int>,
    @SerializedName("order_sku_ids")
    val skuIds: List<Int>,
    @SerializedName("warehouse_id")
    val warehouseId: Int
){
}
