/*
 * Abstract holder that turns a PageComponent's JSON tab list into a TabLayout paired with a
 * ViewPager2 of fragment pages. Subclasses supply each page, each tab's content and the styling of
 * the tab bar. bindData decodes the tabs, lets the subclass style the TabLayout, then stores the
 * list and refreshes the FragmentStateAdapter. Item ids mix a per-bind timestamp into each tab's
 * hash, so each rebind replaces the pages. The selected index lives in an activity-scoped
 * ViewModel and is restored after each refresh. Created fragments are kept by position so their
 * lists can be scrolled to the top on the next page change.
 */
package com.vallevel.components.viewholder

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.vallevel.components.R
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.TabDataModel
import com.vallevel.components.model.TabInfo
import com.vallevel.components.ui.CustomComponentProductListFragment
import com.vallevel.components.utils.TabLayoutCompat
import com.dorletec.encode.json.JsonUtil
import com.dorletec.util.android.DisplayUtil

abstract class NestedTabWithViewPager2VH(parent: ViewGroup) :
    CustomComponentViewHolder(R.layout.nested_tab_with_viewpager2, parent) {

    companion object {
        /**
         * Shared by every instance. It stays 0 until the first bindData sets it to 2dp in pixels,
         * and subclasses read it in configTabLayout.
         */
        var sDefaultIndicatorHeight = 0
    }

    private val tabs = itemView.findViewById<TabLayout>(R.id.tabs)
    private val pager = itemView.findViewById<ViewPager2>(R.id.pager)
    private var mComponent: PageComponent? = null
    private var mDataSet: List<TabInfo>? = null
    private var mShouldResetScrollPosition = false
    private val mPageFragment = SparseArray<Fragment>()
    private var mLastUpdateTimeMills = System.currentTimeMillis()
    private val mViewModel: StateViewModel
        get() {
            // A new provider is built on each access, but with activityHost as the owner it
            // returns the same StateViewModel within that activity. All such holders therefore
            // share one mLastSelectedIndex.
            return ViewModelProvider(
                activityHost, StateViewModel.Factory()
            )[StateViewModel::class.java]
        }

    private val mPageAdapter = object : FragmentStateAdapter(activityHost) {
        override fun getItemCount(): Int {
            return mDataSet?.size ?: 0
        }

        override fun createFragment(position: Int): Fragment {
            val tabInfo = mDataSet?.get(position)
            // The !! throws if the data set is null at this point.
            val page = onCreatePage(mComponent, tabInfo!!)
            val args = (page.arguments ?: Bundle()).apply {
                // With more than one tab the page shows the top placeholder
                if (mDataSet?.size ?: 0 > 1) {
                    putBoolean("com.vallevel.components:showTopPlaceholder", true)
                }
            }
            page.arguments = args
            // Records the page by position, replacing any earlier fragment for that slot, so
            // resetPageScrollPositionInternal can reach it.
            mPageFragment.put(position, page)
            return page
        }

        override fun getItemId(position: Int): Long {
            val tabInfo = mDataSet?.get(position)
            // The id is the bind timestamp plus the tab hash; for example, a stamp of 1000 and a
            // hash of 7 give 1007. Because bindData sets a new stamp before notifying, ids from
            // the previous bind no longer match and the pages are recreated.
            return mLastUpdateTimeMills + (tabInfo?.hashCode() ?: 0)
        }

        override fun containsItem(itemId: Long): Boolean {
            mDataSet?.forEach {
                // This must use the same formula as getItemId. Ids made under an older timestamp
                // return false, so the adapter drops their fragments.
                val itemHash = mLastUpdateTimeMills + it.hashCode()
                if (itemHash == itemId) {
                    return true
                }
            }
            return false
        }


    }

    private val mTabConfigStrategy = object : TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            val tabInfo = mDataSet?.get(position)
            // Only position 0 starts out bold; later changes in bold state come from the selection
            // listener added below.
            TabLayoutCompat.setTabViewTextBold(tab.view, position == 0)
            onConfigTab(tab, position, mComponent, tabInfo)
        }
    }

    init {
        pager.adapter = mPageAdapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Saves the selection into the shared ViewModel so bindData can restore it.
                mViewModel.mLastSelectedIndex = position

                // A reset requested through resetPageScrollPosition runs once, on the next page
                // selection, and then the flag is cleared.
                if (mShouldResetScrollPosition) {
                    resetPageScrollPositionInternal()
                    mShouldResetScrollPosition = false
                }
            }
        })
        // Attached after pager.adapter is set, since TabLayoutMediator.attach requires the
        // ViewPager2 to already have an adapter.
        TabLayoutMediator(tabs, pager, mTabConfigStrategy).attach()

        // Keep the tab text bold state in sync with the tab selection.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                TabLayoutCompat.setTabViewTextBold(tab?.view, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                TabLayoutCompat.setTabViewTextBold(tab?.view, true)
            }
        })
    }

    abstract fun onConfigTab(
        tab: TabLayout.Tab,
        position: Int,
        component: PageComponent?,
        tabInfo: TabInfo?
    )

    abstract fun onCreatePage(component: PageComponent?, tabInfo: TabInfo): Fragment

    abstract fun configTabLayout(component: PageComponent?, tabLayout: TabLayout)

    final override fun bindData(component: PageComponent) {
        // Indicator height is computed once, on the first bind
        if (sDefaultIndicatorHeight == 0) {
            sDefaultIndicatorHeight =
                DisplayUtil.dp2pixel(itemView.context, 2f)
        }

        mComponent = component
        // A null decode result yields an empty list, which hides the tabs and turns off swiping.
        val dataModel = JsonUtil.decode(component.data, TabDataModel::class.java)
        var dataSet = ArrayList<TabInfo>().apply {
            addAll(dataModel?.tabs ?: emptyList())
        }
        // Called after sDefaultIndicatorHeight is set, so subclasses can use it here.
        configTabLayout(mComponent, tabs)
        bindData(dataSet)
    }


    private fun bindData(dataSet: List<TabInfo>) {
        // Notify item set changed after the mLastUpdateTimeMills updated
        // Because the getItemId() & containsItem() will called in this call.
        mLastUpdateTimeMills = System.currentTimeMillis()

        // The comparison uses list equality. Since a fresh ArrayList is passed on each bind, equal
        // contents keep the old reference.
        if (mDataSet != dataSet) {
            mDataSet = dataSet
        }

        mPageAdapter.notifyDataSetChanged()

        // Restore the last selected page
        val lastPosition = mViewModel.mLastSelectedIndex
        // A value of -1 means no page has been selected yet, so the pager's current page is left
        // as it is.
        if (lastPosition >= 0) {
            pager.setCurrentItem(lastPosition, false)
        }

        if (dataSet.size < 2) {
            tabs.visibility = View.GONE
            // disable the view page swipe event because item is 0 or 1.
            pager.isUserInputEnabled = false
        } else {
            tabs.visibility = View.VISIBLE
            pager.isUserInputEnabled = true
        }
    }

    private class StateViewModel : ViewModel() {

        class Factory : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                // Returns a StateViewModel whatever class is requested; the getter above only asks
                // for StateViewModel.
                return StateViewModel() as T
            }
        }

        var mLastSelectedIndex = -1
    }

    /**
     * 重置已创建页面的滑动位置
     */
    fun resetPageScrollPositionInternal() {
        var size = mPageFragment.size()
        for (i in 0 until size) {
            val key = mPageFragment.keyAt(i)
            val fragment = mPageFragment[key]
            if (fragment is CustomComponentProductListFragment) {
                // Only pages whose view currently exists are scrolled back to position 0.
                if (fragment.view != null) {
                    fragment.recyclerView.scrollToPosition(0)
                }
            }
        }

    }

    fun resetPageScrollPosition() {
        // Only sets the flag; the scroll happens on the next onPageSelected.
        mShouldResetScrollPosition = true
    }
}
