package com.vallevel.platform.v2.repo.entity.videolive

import com.google.gson.annotations.SerializedName

/**
 * 视频首页进入获取的直播信息
 */
data class VideoLiveInfo(
    @SerializedName("live")
    var liveList: MutableList<LivePlayInfo>,

    @SerializedName("live_preview")
    var livePreList: MutableList<LivePreViewData>,

    @SerializedName("live_playback")
    var liveRecordList: MutableList<LiveRecordData>
)
