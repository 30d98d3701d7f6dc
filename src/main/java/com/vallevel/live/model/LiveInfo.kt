/*
 * Holds a live session's details, which Gson fills from snake_case JSON keys, and exposes the
 * anchor fields through AnchorInfo. It also chooses a playback URL. Both peekLiveUrl and
 * getReserveUrl record the chosen URL in _currentPlayUrl. liveType reads that value to classify
 * quality, so the result depends on whichever of those two methods ran last.
 */
package com.vallevel.live.model

import com.google.gson.annotations.SerializedName

data class LiveInfo(
    @SerializedName("anchor_name") var anchorName: String? = "",
    @SerializedName("anchor_head_imgurl") var headImageUrl: String? = "",
    @SerializedName("online_count") var viewCount: Int? = 0,
    @SerializedName("watch_count") var watchCount: Int? = 0,
    @SerializedName("total_product_count") var productCount: Int? = 0,
    @SerializedName("gif_img_url") var gifUrl: String? = "",
    @SerializedName("praise_count") var likeCount: Int? = 0,
    @SerializedName("live_state") var state: Int? = 0,
    @SerializedName("live_description") var description: String? = "",
    @SerializedName("im_group_id") var imGroupId: String? = null,
    @SerializedName("live_play_url") var liveUrls: List<LiveUrlInfo>? = emptyList(),
    @SerializedName("live_background_url") var background: String? =  null,
    @SerializedName("live_record_url") var recordUrl: String? =  null,
    @SerializedName("praise_img_url") var likeResourceUrls: List<String>? = emptyList(),
    // 播放模式
    @SerializedName("render_mode") var renderMode: Int? = 1
) : AnchorInfo {

    override fun headUrl(): String = headImageUrl ?: ""

    /**
     * This returns watchCount, the watch_count key, not the viewCount property that holds
     * online_count.
     */
    override fun viewCount(): Int = watchCount ?: 0

    override fun anchorName(): String = anchorName ?: ""

    fun liveUrlForProtocol(protocol: Int): LiveUrlInfo? {
        val urls = liveUrls ?: emptyList()
        // If several entries share a protocol, only the first one is returned.
        return urls.find { it.protocol == protocol }
    }

    fun peekLiveUrl(): String? {
        // Protocols 0, 1 and 2 are tried in order, and the first non-null liveUrl wins and is
        // recorded. For example, if there is no protocol-0 entry and protocol 1 has a URL, that
        // URL is returned.
        for (i in 0..2) {
            val info = liveUrlForProtocol(i)
            info?.liveUrl?.let {
                _currentPlayUrl = it
                return it
            }
        }
        return null
    }

    private var _currentPlayUrl: String? = null

    val currentPlayUrl: String?
        get() = _currentPlayUrl

    fun getReserveUrl(): String? {
        // 如果是是Rtmp协议
        val info = liveUrlForProtocol(0)
        val hdUrl = info?.hdPlayUrl
        // liveType reads the previous _currentPlayUrl before this call overwrites it. A null URL
        // or a URL with no marker counts as LIVE_HHD, so the first call picks hdUrl.
        val url = if (liveType() == LIVE_HHD) {
            _currentPlayUrl = hdUrl
            hdUrl
        } else {
            info?.sdPlayUrl.also {
                _currentPlayUrl = it
            }
        }
        return url
    }

    fun liveType(): Int {
        // The markers are checked in the order 1080, 720, 480, so a URL containing both "1080" and
        // "720" is LIVE_HHD.
        return if (_currentPlayUrl?.contains("1080") == true) {
            LIVE_HHD
        } else if (_currentPlayUrl?.contains("720") == true) {
            LIVE_HD
        } else if (_currentPlayUrl?.contains("480") == true) {
            LIVE_SD
        } else {
            LIVE_HHD
        }
    }

    companion object {

        /**
         * Live State
         */
        const val STATE_LIVE = 0
        const val STATE_REPLAY = 1

        /**
         * Live Type
         */
        const val LIVE_HHD = 1
        const val LIVE_HD = 2
        const val LIVE_SD = 3
    }
}
