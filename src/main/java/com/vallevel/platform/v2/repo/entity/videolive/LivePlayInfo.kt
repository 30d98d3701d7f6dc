package com.vallevel.platform.v2.repo.entity.videolive

import com.google.gson.annotations.SerializedName

/**
 * Playing stream entry; the play URL list starts empty, so a missing "live_play_url" yields no
 * URLs rather than null.
 */
data class LivePlayInfo(
    @SerializedName("live_play_url")
    var liveUrl: MutableList<LiveUrl> = mutableListOf(),
    @SerializedName("im_group_id")
    var imGroupId: String = ""
) : LiveItemInfo() {

    // list view type of a live stream that is currently playing
    override fun getItemType(): Int {
        // Must stay distinct from the preview (2) and record (3) types, or rows get the wrong
        // layout.
        return 1
    }
}
