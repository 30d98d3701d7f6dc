/*
 * Gson-mapped separator whose only field is the control_style value.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

data class HomeSeparator(
    @SerializedName("control_style")
    var style: ControlStyle
)
