/*
 * Adapts a title text plus selected and unselected icon strings to the SlidingTabItem interface;
 * each getter returns its mutable property, which defaults to an empty string.
 */
package com.vallevel.platform.bean.main.video

import com.flyco.tablayout.bean.SlidingTabItem

class SliderVideoItem(
        var titleText: String = "",
        var titleImg: String = "",
        var titleUnImg: String = "") : SlidingTabItem {

    override fun getTitle(): String = titleText

    override fun getSelectedItemIcon(): String = titleImg

    override fun getUnelectedItemIcon(): String = titleUnImg

}
