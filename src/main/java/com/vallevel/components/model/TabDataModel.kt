/*
 * Holds a TabInfo list with its shared background image, colors and remark, mapped from JSON by
 * Gson.
 */
package com.vallevel.components.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null.
 */
data class TabDataModel(
    @SerializedName("activity_remark")
    var remark: String? = null,
    @SerializedName("background_img")
    var image: String? = null,
    @SerializedName("tab_list")
    var tabs: List<TabInfo>? = null,
    @SerializedName("background_color")
    var tabBgColor: String? = null,
    @SerializedName("title_color")
    var tabTitleColor: String? = null,
)
