/*
 * Live block holding a ControlStyle, a title URL and the live_list entries mapped to list.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

data class HomeLive(
    var control_style: ControlStyle,
    var title_url: String,
    @SerializedName("live_list")
    var list: List<LiveInfo> = ArrayList(),
)
