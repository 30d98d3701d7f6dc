/*
 * Extends the material TabLayout with a switch that sets the clickable flag on the view of every
 * tab present at call time.
 */
package com.vallevel.platform.widgets.tab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.tabs.TabLayout

/**
 * 处理TabLayout 可点击和不可点击
 */
class TouchableTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TabLayout(context, attrs, defStyleAttr) {

    fun setTabClickable(clickable: Boolean) {
        val tabCount = tabCount
        var tab: Tab?
        var tabView: View?
        for (i in 0 until tabCount) {
            // A null tab is skipped, and tabs added after this call keep their own clickable
            // state.
            tab = getTabAt(i)
            if (tab != null) {
                tabView = tab.view
                tabView?.isClickable = clickable
            }
        }
    }
}
