package com.vallevel.components.model

import com.google.gson.annotations.SerializedName

/**
 * One tab of a tabbed component (paged product lists, leader board, flash sale), from the
 * component data's "tab_list". index is the tab's select_index, sent back as the page request's
 * select_index. The flash-sale fields: started == 1 when the session is running, timestamp the
 * seconds left until it starts (or ends, once started), activityId and beginTime what a reminder
 * is set for.
 */
data class TabInfo(
    @SerializedName("select_index")
    var index: Int = 0,
    @SerializedName("title_text")
    var title: String? = null,
    @SerializedName("sub_title")
    var subTitle: String? = null,
    @SerializedName("is_started")
    var started: Int? = 0,
    @SerializedName("count_down")
    var timestamp: Long? = null,
    @SerializedName("activity_id")
    var activityId: Long? = null,
    @SerializedName("begin_time")
    var beginTime: String? = null
)
