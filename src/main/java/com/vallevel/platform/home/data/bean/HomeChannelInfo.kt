package com.vallevel.platform.home.data.bean

/**
 * 频道
 */
data class HomeChannelInfo(
    var control_style: ControlStyle?,
    var list: List<HomeChannelItem> = ArrayList(),
    var new_list: List<HomeNew> = ArrayList()
)
