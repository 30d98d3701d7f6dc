/*
 * Gson-mapped live session state holding play URLs per protocol code, with lookups that pick one
 * URL by protocol.
 */
package com.vallevel.live.model

import com.google.gson.annotations.SerializedName

data class ProductLiveInfo(
    @SerializedName("live_id")
    var liveId: String = "",

    @SerializedName("live_state")
    var state: Int = 0,

    @SerializedName("live_play_url")
    var liveUrls: List<LiveUrlInfo>? = emptyList(),

    @SerializedName("live_record_url")
    var replayUrl: String = ""
){
    fun liveUrlForProtocol(protocol : Int) : String?{
        // A null list is treated as empty; the first matching entry wins.
        return (liveUrls ?: emptyList()).find { it.protocol == protocol }?.liveUrl
    }

    fun peekLiveUrl() :String? {
        // Tries protocol 0, then 1, then 2; null if none match.
        return liveUrlForProtocol(0) ?: liveUrlForProtocol(1) ?: liveUrlForProtocol(2)
    }
}
