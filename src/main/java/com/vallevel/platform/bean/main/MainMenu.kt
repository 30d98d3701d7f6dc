/*
 * Gson-mapped bottom menu entry: each JSON field is kept in a private nullable property and read
 * through a non-null getter that substitutes an empty string.
 */
package com.vallevel.platform.bean.main

import com.google.gson.annotations.SerializedName

data class MainMenu(
    @SerializedName("link_url")
    private val _link_url: String?,
    @SerializedName("menu_code")
    private val _menu_code: String?,
    @SerializedName("menu_name")
    private val _menu_name: String?,
    @SerializedName("menu_icon")
    private val _menu_icon: String?,
    @SerializedName("select_menu_icon")
    private val _select_menu_icon: String?,
    @SerializedName("menu_color")
    private val _menu_color: String?,
    @SerializedName("select_menu_color")
    private val _select_menu_color: String?
){
    /**
     * Getters are recomputed on every read, so a missing menu_code reads as an empty string rather
     * than null.
     */
    val menuCode :String
        get() = _menu_code?:""

    val menuName :String
        get() = _menu_name?:""
    val menuIcon :String
        get() = _menu_icon?:""

    val selectMenuIcon :String
        get() = _select_menu_icon?:""

    val menuColor :String
        get() = _menu_color?:""

    val selectMenuColor :String
        get() = _select_menu_color?:""

    /**
     * A missing link_url also reads as an empty string.
     */
    val linkUrl :String
        get() = _link_url?:""

}
