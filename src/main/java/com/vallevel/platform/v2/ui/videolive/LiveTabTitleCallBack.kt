/*
 * Interface that hands over a tab list of VideoTitleInfo entries.
 */
package com.vallevel.platform.v2.ui.videolive

import com.vallevel.platform.v2.repo.entity.videolive.VideoTitleInfo

interface LiveTabTitleCallBack {
    fun onTabResult(tabList: MutableList<VideoTitleInfo>)
}
