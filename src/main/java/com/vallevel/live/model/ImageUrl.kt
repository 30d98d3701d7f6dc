/*
 * Holds one Gson-mapped product image URL, which defaults to an empty string.
 */
package com.vallevel.live.model

import com.google.gson.annotations.SerializedName

data class ImageUrl(
    @SerializedName("product_img_url")
    var url: String = ""
)
