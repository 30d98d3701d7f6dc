/*
 * Gson-mapped channel page group whose getters turn missing JSON fields into defaults.
 */
package com.vallevel.platform.bean.h5

import com.google.gson.annotations.SerializedName

data class ChannelGroupInfo(
    @SerializedName("nav_group_id")
    private val nav_group_id: Long,
    @SerializedName("title_style")
    private val _title_style: Int?,
    @SerializedName("title_value")
    private val _title_value: String?,
    @SerializedName("menu_list")
    private val menu_list: MutableList<ChannelPageInfo>?
) {
    /**
     * With no menu_list, each read builds a new empty list, so items added to it are not kept.
     */
    val pageList get() = menu_list?:ArrayList()

    val isTextTitle get() = _title_style == null || _title_style == 1
    val titleValue get() = _title_value ?: ""
}
