/*
 * Gson-parsed home menu entry; fields carry their JSON key names, and ui_theme is read only
 * through isDark.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

data class HomeMenu(
    var background_color: String, var background_img: String, var is_default: Int,
    var menu_code: String, var menu_link: String, var menu_title_type: Int,
    var menu_title_value: String,
    @SerializedName(value = "ui_theme") private val _ui_theme: Int?
) {

    // A missing theme counts as dark
    fun isDark(): Boolean {
        // Any other value, such as 0, reads as light.
        return _ui_theme == null || _ui_theme == 1
    }

}
