/*
 * Gson-mapped bottom configuration whose nullable JSON fields are read through non-null getters.
 */
package com.vallevel.platform.bean.main

import com.google.gson.annotations.SerializedName

data class MainBottomConfig(
    var background_url : String,
    @SerializedName("verification_code")
    private val _verification_code : String?,
    @SerializedName("menu_list")
    private val _menu_list : List<MainMenu>?
){

    /**
     * Returns a new empty list on each read when menu_list is absent, so callers never see null.
     */
    val menuList : List<MainMenu>
        get() = _menu_list?: arrayListOf()

    val verificationCode : String
        get() = _verification_code?: ""
}
