/*
 * Holds one live broadcast's cover images, id, state and title, filled in by Gson from JSON.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

data class LiveInfo(
    var live_cover_transverse: String,
    var live_cover_vertical: String,
    @SerializedName("live_id")
    var liveId: String,
    @SerializedName("live_state")
    var liveState: Int,
    @SerializedName("live_title")
    var liveTitle: String

)
