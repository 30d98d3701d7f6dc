/*
 * Serves as an open base for anonymous tab listeners. The nullable Tab parameters match the
 * TabLayout interface and are ignored here.
 */
package com.vallevel.platform.v2.ui.common

import com.google.android.material.tabs.TabLayout

/**
 * Tab listener whose three callbacks do nothing, so a subclass overrides only the ones it needs.
 */
open class SimpleOnTabSelectedListener : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
