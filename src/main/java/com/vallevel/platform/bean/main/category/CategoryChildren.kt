/*
 * Models one named subgroup of a category, holding its ChildrenX items, a JSON "more" link and
 * optional "more" text.
 */
package com.vallevel.platform.bean.main.category

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * 分类子分类
 */
data class CategoryChildren(
    /**
     * 子分类
     */
    var children_list:List<ChildrenX>,
    /**
     * 当前分类的名称
     */
    var group_name:String,
    /**
     * 	更多的跳转链接
     */
    var more_link:JsonObject,
    /**
     * 更多文案
     */
    @SerializedName("more_text")
    private val more_text:String?
){
    /**
     * Returns an empty string when more_text is null.
     */
    fun getMoreText():String = more_text?:""
}
