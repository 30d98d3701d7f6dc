package com.vallevel.platform.v2.repo.entity.videolive

/**
 * 播放地址
 */
data class LiveUrl(
    var agreement_type: Int,
    var play_url: String
)
