/*
 * Groups PageConfig entries under one JSON navigation group with its own title.
 */
package com.vallevel.components.model

import com.google.gson.annotations.SerializedName

/**
 * pageList starts as an empty list rather than null.
 */
data class PageTabConfig(
    @SerializedName("nav_group_id")
    var groupId: Long = -1,
    @SerializedName("title_style")
    var titleStyle: Int = 1,
    @SerializedName("title_value")
    var titleValue: String? = null,
    @SerializedName("menu_list")
    var pageList: List<PageConfig>? = emptyList()
)
