/*
 * A list title entry with a title type, tab position and fixed item type 0.
 */
package com.vallevel.platform.v2.repo.entity.videolive

/**
 * 列表标题信息
 */
data class LiveTitleData(var titleType: Int = 0, var tabPosition: Int = 0) : LiveItemInfo() {

    override fun getItemType(): Int = 0

}
