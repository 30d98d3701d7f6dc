/*
 * A concrete tabbed component. Each tab gets a CustomComponentProductListFragment built for the
 * tab's index with MultiColumnProductListFragment as its content class. Tabs are titled from
 * TabInfo.title, and the selected indicator is styled with a drawable at the shared default
 * height.
 */
package com.vallevel.components.viewholder

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.vallevel.components.R
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.TabInfo
import com.vallevel.components.ui.CustomComponentProductListFragment
import com.vallevel.components.ui.MultiColumnProductListFragment

class PagedMultiColumnProductComponentVH(parent: ViewGroup) : NestedTabWithViewPager2VH(parent) {
    override fun onCreatePage(component: PageComponent?, tabInfo: TabInfo): Fragment {
        // A null component throws instead of building a page without data.
        component ?: throw IllegalArgumentException("Invalid component")
        tabInfo ?: throw IllegalArgumentException("Invalid tab info")

        return CustomComponentProductListFragment.newInstance(
            component,
            tabInfo.index,
            MultiColumnProductListFragment::class.java
        )
    }

    override fun onConfigTab(
        tab: TabLayout.Tab,
        position: Int,
        component: PageComponent?,
        tabInfo: TabInfo?
    ) {
        tabInfo ?: throw IllegalArgumentException("Invalid tab info")
        tab.text = tabInfo.title
    }

    override fun configTabLayout(component: PageComponent?, tabLayout: TabLayout) {
        // With this set to false, the indicator is not stretched across the full tab width.
        tabLayout.isTabIndicatorFullWidth = false
        tabLayout.setSelectedTabIndicator(R.drawable.tab_indicator)

        // The base bindData fills this shared value before calling configTabLayout, so it already
        // holds 2dp in pixels here.
        tabLayout.setSelectedTabIndicatorHeight(
            NestedTabWithViewPager2VH.sDefaultIndicatorHeight
        )
    }
}
