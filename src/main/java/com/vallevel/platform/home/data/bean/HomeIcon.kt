/*
 * Gson-mapped icon holding an image path, a title and a nullable raw JSON link.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class HomeIcon(
    @SerializedName("img_url")
    var iconPath: String = "",

    @SerializedName("title")
    var iconName: String = "",

    var link: JsonObject?
)
