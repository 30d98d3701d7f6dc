/*
 * Configures a tabbed leaderboard component whose pages sit in a ViewPager2 run by the parent view
 * holder. Each tab takes its title from its TabInfo, each page is a product list fragment for that
 * tab, and the tab strip uses a custom indicator that does not span the full tab width.
 */
package com.vallevel.components.viewholder

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.vallevel.components.R
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.TabInfo
import com.vallevel.components.ui.CustomComponentProductListFragment
import com.vallevel.components.ui.HotSaleProductListFragment

class LeaderBoardComponentViewHolder(parent: ViewGroup) : NestedTabWithViewPager2VH(parent) {
    override fun onCreatePage(component: PageComponent?, tabInfo: TabInfo): Fragment {
        component ?: throw IllegalArgumentException("Invalid component")
        tabInfo ?: throw IllegalArgumentException("Invalid tab info")
        // Each page is a list fragment built for this tab's index and handed the hot-sale list
        // fragment class to use for its content.
        return CustomComponentProductListFragment.newInstance(component, tabInfo.index, HotSaleProductListFragment::class.java)
    }

    override fun onConfigTab(tab: TabLayout.Tab, position: Int, component: PageComponent?, tabInfo: TabInfo?) {
        tabInfo ?: throw IllegalArgumentException("Invalid tab info")
        tab.text = tabInfo.title
    }

    override fun configTabLayout(component: PageComponent?, tabLayout: TabLayout) {
        tabLayout.isTabIndicatorFullWidth = false
        tabLayout.setSelectedTabIndicator(R.drawable.tab_indicator)
        tabLayout.setSelectedTabIndicatorHeight(sDefaultIndicatorHeight)
    }
}
