/*
 * The three overrides give each session tab its page fragment, its two-line label and the tab
 * strip's style. Each page's countdown is started in a view model scoped to the hosting activity
 * and keyed by the tab's select_index. That way, the countdown and the page share one source.
 */
package com.vallevel.components.viewholder

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.vallevel.components.R
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.TabInfo
import com.vallevel.components.ui.CustomComponentProductListFragment
import com.vallevel.components.ui.LimitedSaleProductListFragment
import com.vallevel.components.ui.LimitedSaleProductListViewModel

/**
 * The flash sale ("flash_sale") component: one tab per session, titled with its time and whether
 * it is running ("抢购中") or to come ("即将开始"); each page lists the session's products and
 * counts down to its start or end.
 */
class LimitedSaleComponentViewHolder(parent: ViewGroup) : NestedTabWithViewPager2VH(parent) {

    override fun onCreatePage(component: PageComponent?, tabInfo: TabInfo): Fragment {
        // A null component throws IllegalArgumentException instead of building a page with no
        // data.
        component ?: throw IllegalArgumentException("Invalid component")
        // The page observes this countdown; it runs in the activity's view model.
        ViewModelProvider(activityHost)[LimitedSaleProductListViewModel::class.java]
            .startCountDown(component, tabInfo.index)
        // The page comes from the base newInstance, with the component, the tab's select_index and
        // LimitedSaleProductListFragment as the class to build.
        return CustomComponentProductListFragment.newInstance(
            component,
            tabInfo.index,
            LimitedSaleProductListFragment::class.java
        )
    }

    override fun onConfigTab(tab: TabLayout.Tab, position: Int, component: PageComponent?, tabInfo: TabInfo?) {
        tabInfo ?: throw IllegalArgumentException("Invalid tab info")
        // Only started == 1 counts as running; 0, null or any other value shows the to-come label.
        val state = if (tabInfo.started == 1) "抢购中" else "即将开始"
        // The title goes on the first line and the state on the second, e.g. "10:00\n抢购中". A null
        // title leaves the first line empty.
        tab.text = "${tabInfo.title ?: ""}\n$state"
    }

    override fun configTabLayout(component: PageComponent?, tabLayout: TabLayout) {
        // Scrollable mode lets any number of sessions fit at their own widths. The indicator spans
        // the tab's content, not its full width.
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        tabLayout.isTabIndicatorFullWidth = false
        tabLayout.setSelectedTabIndicator(R.drawable.tab_indicator)
        tabLayout.setSelectedTabIndicatorHeight(sDefaultIndicatorHeight)
    }
}
