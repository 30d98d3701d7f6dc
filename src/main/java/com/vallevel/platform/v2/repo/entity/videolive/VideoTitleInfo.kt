/*
 * Describes a video title by type, index position, tab position and name, each with a default.
 */
package com.vallevel.platform.v2.repo.entity.videolive

data class VideoTitleInfo(
    var titleType: Int = 0,
    var indexPosition: Int = 0,
    var tabPosition: Int = 0,
    var titleName: String = ""
)
