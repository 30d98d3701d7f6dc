/*
 * Wraps a cart response: a raw JSON link object plus per-color order lists.
 */
package com.vallevel.platform.module.sku.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * purchase_order defaults to an empty list when the Kotlin constructor omits it.
 */
data class SkuCartResponseData (
        var link_url: JsonObject,
        @SerializedName("purchase_order")
        val purchase_order: List<SkuCartData> = ArrayList()
)
