/*
 * Gson-mapped web-view control with an optional style plus background and content strings.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

data class HomeWebViewInfo(
    @SerializedName("control_style")var style: ControlStyle?,
    @SerializedName("background")var background: String = "",
    @SerializedName("content")var content: String = ""
)
