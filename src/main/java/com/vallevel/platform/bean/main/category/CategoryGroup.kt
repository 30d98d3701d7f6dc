/*
 * Models a top-level category group: an advert image with its JSON link, plus CategoryChildren
 * subgroups; nullable strings are read through getters.
 */
package com.vallevel.platform.bean.main.category

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * 分类数据模型
 */
data class CategoryGroup(
    /**
     * 广告图片
     */
    @SerializedName("advert_img")
    private val advert_img: String?,
    /**
     * 点击时的跳转链接
     */
    var advert_link: JsonObject,
    /**
     * 子分类
     */
    var children_list:List<CategoryChildren>,
    private val group_name: String?,
    ) {

    /**
     * A null advert_img gives an empty string.
     */
    fun getAdvertImgUrl(): String = advert_img?:""
    /**
     * A null group_name gives an empty string.
     */
    fun getGroupName():String = group_name?:""

}
