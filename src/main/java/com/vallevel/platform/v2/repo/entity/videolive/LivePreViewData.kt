/*
 * Upcoming-stream entry carrying start time and subscription fields.
 */
package com.vallevel.platform.v2.repo.entity.videolive

import com.google.gson.annotations.SerializedName

data class LivePreViewData(
    @SerializedName("live_start_time")
    var liveStartTime: String = "",

    @SerializedName("subscribe_count")
    var subscribeCount: Int = 0,

    @SerializedName("is_subscribe")
    var subscribe:Int = 0,

    var positionType: Int
) : LiveItemInfo() {

    // list view type of an upcoming live stream
    override fun getItemType(): Int {
        // Type 2 separates upcoming entries from playing (1) and recorded (3) ones.
        return 2
    }
}
