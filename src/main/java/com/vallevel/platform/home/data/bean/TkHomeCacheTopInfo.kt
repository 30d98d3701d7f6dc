/*
 * Holds the cached home page's top area: a logo URL, an untyped JSON logo link and a HomeMenu.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class TkHomeCacheTopInfo(
    @SerializedName("logo_link")
    var logo_link: JsonObject?,
    @SerializedName("logo_url")
    var logo_url: String = "",
    var menu: HomeMenu
)
