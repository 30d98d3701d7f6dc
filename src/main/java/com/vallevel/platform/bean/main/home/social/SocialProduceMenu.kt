/*
 * Holds a menu name and its value, and exposes the value without nulls.
 */
package com.vallevel.platform.bean.main.home.social

import com.google.gson.annotations.SerializedName

data class SocialProduceMenu(var menu_name: String,
                             @SerializedName("menu_value") private val _menu_value: String?) {
    /**
     * A null menu_value reads as an empty string.
     */
    val menuValue: String get() = _menu_value ?: ""
}
