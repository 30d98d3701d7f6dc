/*
 * Gson model that maps the collocation_id and suit_img_url JSON keys onto Kotlin properties.
 */
package com.vallevel.platform.bean.product

import com.google.gson.annotations.SerializedName

data class CollocationProductInfo(
        @SerializedName("collocation_id")
        var collocationId: Int,
        @SerializedName("suit_img_url")
        var suitImgUrl: String)
