/*
 * Holds one privacy agreement parsed from JSON, with each property bound to its key through
 * @SerializedName.
 */
package com.syvador.platform.privacy

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep these values.
 */
data class PrivacyAgreement(
    @SerializedName("id")
    var id: Int = -1,

    @SerializedName("name")
    var name: String? = null, // 协议名称

    @SerializedName("title")
    var title: String? = null, // 标题名称

    @SerializedName("content")
    var content: String? = null, //协议内容

    @SerializedName("content_brief")
    var contentBrief: String? = null, //协议概要

    @SerializedName("updated")
    var updated: Int? = 0,  //是否有更新

    @SerializedName("update_date")
    var updateTime: String? = null //更新时间
)
