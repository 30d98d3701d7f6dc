/*
 * Holds one tool entry read from JSON; each property takes its value from the snake_case key named
 * in its SerializedName annotation rather than from its own name.
 */
package com.vallevel.platform.bean.main.my

import com.google.gson.annotations.SerializedName

/**
 * linkParams is the only property without a default, and isNeedLogin starts as true.
 */
data class PersonalToolsItem(
    @SerializedName("item_title")
    var itemTitle: String = "",
    @SerializedName("item_ico")
    var itemThumb: String = "",
    @SerializedName("tips_message")
    var itemBadgeName: String = "",
    @SerializedName("is_tips")
    var isShowBadge: Boolean = false,
    @SerializedName("link_type")
    var linkType: Int = 0,
    @SerializedName("link_url")
    var linkUrl: String = "",
    @SerializedName("link_params")
    var linkParams: LinkParams,
    @SerializedName("is_need_login")
    var isNeedLogin: Boolean = true
)
