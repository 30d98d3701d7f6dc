package com.vallevel.live.model

import android.util.SparseArray

/**
 * Immutable arguments for opening one live room. Protocol defines integer codes 0 to 2 for the
 * stream formats.
 */
data class LiveRoomInfo(
    val liveId: String,
    val background: String? = null,
    val imGroupId: String? = null,
    val liveUrlMap: SparseArray<String>? = null,
    val clickedProduct: SaleProductInfo? = null,
    val replayUrl: String? = null) {

    /**
     * The protocol of live streaming to play
     */
    enum class Protocol(val value: Int) {
        RTMP(0),
        FLV(1),
        M3U8(2)
    }

}
