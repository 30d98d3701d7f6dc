/*
 * Gson-mapped tab entry that keeps its nullable text and image fields private and exposes them
 * through getters that return an empty string instead of null.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

data class HomeTabDetailInfo(
    @SerializedName("select_index")var select_index:Int = 0,
    @SerializedName("sub_title")private var _sub_title:String?,
    @SerializedName("title_text")private var _title_text:String?,
    @SerializedName("select_title_img")private var _select_title_img:String?,
    @SerializedName("unselect_title_img")private var _un_title_img:String?,
    var indexPosition:Int = 0
    ){
    /**
     * Each getter reads its private backing field, so callers never receive null.
     */
    val select_title_img: String
        get() = _select_title_img?:""
    val unselect_title_img: String
        get() = _un_title_img?:""
    val sub_title: String
        get() = _sub_title?:""
    val title_text: String
        get() = _title_text?:""
}
