/*
 * A TabLayout that shows only the selected tab's text as bold, updating the bold state through
 * TabLayoutCompat whenever tabs are added or selected.
 */
package com.vallevel.platform.v2.widgets

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.tabs.TabLayout
import com.vallevel.components.utils.TabLayoutCompat

class ScaleTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs) {

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        // Tabs added as selected start bold; other tabs start plain.
        super.addTab(tab, position, setSelected)
        TabLayoutCompat.setTabViewTextBold(tab.view, setSelected)
    }

    /**
     * The tab selected until now is unbolded and the newly selected one bolded.
     */
    override fun selectTab(tab: Tab?, updateIndicator: Boolean) {
        // This must run before super, because super changes selectedTabPosition; with no
        // selection, getTabAt returns null and nothing is unbolded.
        TabLayoutCompat.setTabViewTextBold(getTabAt(selectedTabPosition)?.view, false)
        super.selectTab(tab, updateIndicator)
        TabLayoutCompat.setTabViewTextBold(tab?.view, true)
    }

}
