/*
 * Gson-mapped advertisement image. It holds the URL, a raw JSON link, and a width and height kept
 * as unparsed strings.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class HomeADImage(
        @SerializedName("img_url")
        var imagePath: String,
        @SerializedName("link")
        var link: JsonObject?,
        @SerializedName("img_width")
        var imageWidth: String,
        @SerializedName("img_height")
        var imageHeight: String
)
