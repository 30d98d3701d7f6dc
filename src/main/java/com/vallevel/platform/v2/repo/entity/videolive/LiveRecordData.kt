package com.vallevel.platform.v2.repo.entity.videolive

import com.google.gson.annotations.SerializedName

/**
 * Recorded stream entry, carrying the replay URL.
 */
data class LiveRecordData(
    @SerializedName("live_record_url")
    var live_record_url: String = "",
    var positionType: Int
) : LiveItemInfo() {

    // list view type of a recorded live stream
    override fun getItemType(): Int {
        // Item type 3 marks a recording.
        return 3;
    }
}
