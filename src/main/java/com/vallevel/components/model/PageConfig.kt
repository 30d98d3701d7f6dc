/*
 * Holds one navigation page entry read from JSON, with each property mapped by Gson's
 * SerializedName to a differently named JSON key.
 */
package com.vallevel.components.model

import com.google.gson.annotations.SerializedName

/**
 * Id fields default to -1 and the int style and flag fields to 1, except selected, which defaults
 * to 0.
 */
data class PageConfig(
    @SerializedName("nav_id")
    var id: Long = -1,
    @SerializedName("menu_title_type")
    var titleStyle: Int = 1,
    @SerializedName("menu_title_value")
    var titleValue: String? = null,
    @SerializedName("is_original")
    var nativeImp: Int = 1,
    @SerializedName("page_id")
    var pageId: Long = -1,
    @SerializedName("menu_link")
    var linkUrl: String? = null,
    @SerializedName("background_img")
    var background: String? = null,
    @SerializedName("background_color")
    var backgroundColor: String? = null,
    @SerializedName("ui_theme")
    var themeStyle: Int = 1,
    @SerializedName("is_default")
    var selected: Int = 0,
)
