/*
 * Turns a page component into ViewPager2 tabs, with one fragment per tab. summit stores the
 * component and decodes its data into the tab list. createFragment then asks the subclass for each
 * tab's page through onCreatePage and adds a top-placeholder flag to its arguments. summit must
 * run before any page is created, since ensureComponent throws while the component is null.
 */
package com.vallevel.components.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.TabDataModel
import com.vallevel.components.model.TabInfo
import com.dorletec.encode.json.JsonUtil

/**
 * ViewPager适配器
 */
internal abstract class PagedComponentViewPager2Adapter : FragmentStateAdapter {

    private val tabList: MutableList<TabInfo> = ArrayList()
    private var component: PageComponent? = null

    constructor(fragment: Fragment) : super(fragment)

    constructor(activity: FragmentActivity) : super(activity)

    constructor(fragmentManager: FragmentManager, lifecycle: Lifecycle) : super(
        fragmentManager,
        lifecycle
    )

    fun summit(component: PageComponent?) {
        this.component = component
        val tabModel = JsonUtil.decode(
            component?.data,
            TabDataModel::class.java
        )
        // Tabs are added after any already held, and a null model adds none.
        tabList.addAll(tabModel?.tabs ?: emptyList())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return tabList.size
    }

    override fun createFragment(position: Int): Fragment {
        val tabInfo = tabList[position]
        val next = ensureComponent()
        val fragment = onCreatePage(next, tabInfo)
        val arguments = fragment.arguments ?: Bundle()
        // More than one tab sets the flag; a single tab leaves it unset.
        val inThirdApp = tabList.size > 1
        if (inThirdApp) {
            arguments.putBoolean("com.vallevel.components:showTopPlaceholder", true)
        }
        // A new Bundle must be attached here, while an existing one was already changed in place.
        if (fragment.arguments == null) {
            fragment.arguments = arguments
        }
        return fragment
    }

    private fun ensureComponent(): PageComponent {
        return component ?: throw IllegalStateException("Invalid component data")
    }

    abstract fun onCreatePage(
        component: PageComponent,
        tabInfo: TabInfo
    ): Fragment
}
