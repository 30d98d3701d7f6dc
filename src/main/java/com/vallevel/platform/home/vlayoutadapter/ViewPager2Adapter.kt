/*
 * Feeds a caller-supplied list of fragments to a ViewPager2 through FragmentStateAdapter, with an
 * optional parallel list of tab titles. Item ids come from each fragment's hashCode, and
 * containsItem checks that same value, so the pager can tell whether a kept fragment still belongs
 * after setNewFragment replaces the whole list and notifies the pager.
 */
package com.vallevel.platform.home.vlayoutadapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPager2Adapter(fragmentManager: FragmentManager, lifecycle:Lifecycle) : FragmentStateAdapter(fragmentManager,lifecycle) {
    private val fragments = mutableListOf<Fragment>()
    private val titleList = mutableListOf<String>()

    /**
     * The id follows the fragment object rather than its position, and it must stay consistent
     * with containsItem.
     */
    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }

    /**
     * Linear scan: true when any current fragment produces this id, so a fragment dropped by
     * setNewFragment stops matching.
     */
    override fun containsItem(itemId: Long): Boolean {
        fragments.forEach { fragment ->
            if (fragment.hashCode().toLong() == itemId) return true
        }
        return false
    }

    /**
     * Positions past the title list get an empty title instead of an exception.
     */
    fun getTitle(position: Int): String {
        return if (position < titleList.size) titleList[position]
        else ""
    }

    fun setNewFragment(newFragment: List<Fragment>, newTitle: List<String>) {
        // Sizes must match so that title i pairs with fragment i; for example, 3 fragments and 2
        // titles throw before any state changes.
        if (newFragment.size != newTitle.size) throw  RuntimeException("fragment size must == title size")
        notifyItemRangeRemoved(0,fragments.size)
        fragments.clear()
        titleList.clear()
        fragments.addAll(newFragment)
        titleList.addAll(newTitle)
        println("ViewPager2Adapter notifyDataSetChanged fSize:"+fragments.size+" tSize"+titleList.size)
        this.notifyDataSetChanged()
    }

    fun setNewFragment(newFragment: List<Fragment>) {
        notifyItemRangeRemoved(0,fragments.size)
        fragments.clear()
        // Titles are cleared and not refilled, so getTitle returns an empty title for every
        // position after this overload.
        titleList.clear()
        fragments.addAll(newFragment)
        println("ViewPager2Adapter notifyDataSetChanged fSize:"+fragments.size+" tSize"+titleList.size)
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

}
