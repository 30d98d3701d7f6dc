/*
 * Adapts a tab's title text and icon strings to SlidingTabItem, with titleImg as the selected icon
 * and titleUnImg as the unselected one.
 */
package com.vallevel.platform.bean.h5

import com.flyco.tablayout.bean.SlidingTabItem

data class ChannelTabItem(var titleText: String = "",
                          var titleImg: String = "",
                          var titleUnImg: String = ""): SlidingTabItem {
    override fun getTitle(): String {
       return titleText
    }

    override fun getUnelectedItemIcon(): String {
       return titleUnImg
    }

    override fun getSelectedItemIcon(): String {
        return titleImg
    }
}
