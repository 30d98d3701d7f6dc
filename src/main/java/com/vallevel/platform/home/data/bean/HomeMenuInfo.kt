/*
 * Gson model of the home menu data: an optional logo link object, a logo URL, and the list of
 * HomeMenu entries.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class HomeMenuInfo(
    @SerializedName(value = "logo_link") var logo_link: JsonObject?,
    @SerializedName(value = "logo_url") var logo_url: String = "",
    @SerializedName(value = "menu_list") var menu_list: MutableList<HomeMenu> = mutableListOf()
)
