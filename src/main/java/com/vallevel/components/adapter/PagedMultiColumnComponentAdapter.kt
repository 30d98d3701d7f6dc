/*
 * Shows multi-column tabs, giving each tab a list fragment built from the shared component, the
 * tab's index and MultiColumnProductListFragment as the page class.
 */
package com.vallevel.components.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.TabInfo
import com.vallevel.components.ui.CustomComponentProductListFragment
import com.vallevel.components.ui.MultiColumnProductListFragment

internal class PagedMultiColumnComponentAdapter : PagedComponentViewPager2Adapter {
    /**
     * Constructors forward their host unchanged to the base adapter.
     */
    constructor(fragment: Fragment) : super(fragment)
    constructor(activity: FragmentActivity) : super(activity)
    constructor(fragmentManager: FragmentManager, lifecycle: Lifecycle) : super(
        fragmentManager,
        lifecycle
    )

    /**
     * Only tabInfo.index differs between tabs, and the component and page class stay fixed.
     */
    override fun onCreatePage(component: PageComponent, tabInfo: TabInfo): Fragment {
        return CustomComponentProductListFragment.newInstance(
            component,
            tabInfo.index,
            MultiColumnProductListFragment::class.java
        )
    }
}
