/*
 * Logo bean in which logo_url maps to logoUrl, empty by default, and logo_link stays a raw
 * nullable JsonObject.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class HomeLogo(
    @SerializedName("logo_link")
    var logoLink: JsonObject?,
    @SerializedName("logo_url")
    var logoUrl: String = ""
)
