/*
 * Gson model of a picture module: its control style, background, optional link, and the product
 * list read from product_list.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class HomePicture(
    var control_style: ControlStyle,
    var background: String = "",
    var link: JsonObject?,
    @SerializedName(value = "product_list") var list: MutableList<PicProduct> = mutableListOf()
)
