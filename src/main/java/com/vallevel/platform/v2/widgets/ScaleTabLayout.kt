package com.vallevel.platform.v2.widgets

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.tabs.TabLayout
import com.vallevel.components.utils.TabLayoutCompat

class ScaleTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs) {

    /**
     * Bold text is set after super.addTab so the new tab's view exists; it is bolded only when
     * added as selected.
     */
    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        TabLayoutCompat.setTabViewTextBold(tab.view, setSelected)
    }

    /**
     * Only the newly selected tab is bolded here; unbolding the previous tab is left to
     * TabLayoutCompat or elsewhere.
     */
    override fun selectTab(tab: Tab?, updateIndicator: Boolean) {
        super.selectTab(tab, updateIndicator)
        TabLayoutCompat.setTabViewTextBold(tab?.view, true)
    }

}
