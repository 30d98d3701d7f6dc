/*
 * Describes a tools card: title, optional subtitle, login requirement, a link with type, URL and
 * LinkParams, and its items.
 */
package com.vallevel.platform.bean.main.my

import com.google.gson.annotations.SerializedName

/**
 * The subtitle shows only when isShowSub is true; login is required unless isNeedLogin is false.
 */
data class PersonalToolsCard(
    var title: String = "",
    @SerializedName("sub_title") var subTitle: String = "", //副标题
    @SerializedName("is_show_sub") var isShowSub : Boolean = false, // 是否显示副标题 如果需要显示的话，这边是true
    @SerializedName("is_need_login") var isNeedLogin: Boolean = true, //是否需要登录
    @SerializedName("link_type") var linkType: Int = 0,
    @SerializedName("link_url") var linkUrl: String = "",//跳转地址
    @SerializedName("link_params") var linkParams: LinkParams, // 跳转参数对象
    @SerializedName("item_list") var item: MutableList<PersonalToolsItem>,
)
