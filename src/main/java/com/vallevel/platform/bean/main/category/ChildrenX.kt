/*
 * Models one leaf category entry with a name, an icon, a JSON icon link and optional corner badge
 * text.
 */
package com.vallevel.platform.bean.main.category

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Element type of CategoryChildren.children_list.
 */
data class ChildrenX(
    /**
     * 左上角角标
     */
    @SerializedName("corner_text")
    private val corner_text:String?,
    var group_name:String,
    /**
     * 跳转链接
     */
    var icon_link:JsonObject,
    /**
     * 分类icon
     */
    private val icon_url:String?
) {
    /**
     * A null icon_url or corner_text gives an empty string here and below.
     */
    fun getIconImgUrl():String = icon_url?:""
    fun getCornerText():String = corner_text?:""
}
