/*
 * Carries a link's title, navigation flag, background colour and theme colour, read from JSON.
 */
package com.vallevel.platform.bean.main.my

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable, so a whole instance can go through Java serialization; title defaults to empty.
 */
data class LinkParams(
    var title: String = "",
    @SerializedName("is_navigation") var isNavigation: Boolean,
    @SerializedName("background_color") var backgroundColor: String,
    @SerializedName("theme_color") var themeColor: Int
) : Serializable
