/*
 * Gson-mapped record of one play URL, its integer protocol code, and optional standard and
 * low-quality URLs.
 */
package com.vallevel.live.model

import com.google.gson.annotations.SerializedName

data class LiveUrlInfo(
    @SerializedName("play_url")
    var liveUrl: String = "",
    @SerializedName("agreement_type")
    var protocol: Int = 0,
    @SerializedName("standard_play_url")
    var hdPlayUrl: String? = null,
    @SerializedName("low_play_url")
    var sdPlayUrl: String? = null
)
