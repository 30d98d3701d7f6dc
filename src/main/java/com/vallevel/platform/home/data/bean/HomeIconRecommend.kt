/*
 * Recommended-icon block read from JSON. Nullable raw fields are read through getters that fall
 * back to empty strings or an empty list.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class HomeIconRecommend(
    @SerializedName("list")
    var _list: List<HomeIconRecommendInfo>?,
    var more_link: JsonObject?,
    @SerializedName("more_text")
    var _moreText: String?,
    //标题图
    var title_img: String = "",

    //标题样式
    @SerializedName("title_style")
    private var _title_style: Int?,
    @SerializedName("title_text")
    var _titleText: String?
) {

    /**
     * A missing style counts as a text title. Only an explicit value other than 1, such as 2,
     * makes this return false.
     */
    fun isTextTitle() = _title_style == null || _title_style == 1

    val titleText: String
        get() = _titleText ?: ""

    val moreText: String
        get() = _moreText ?: ""

    val list: List<HomeIconRecommendInfo>
        get() = _list ?: emptyList()
}
