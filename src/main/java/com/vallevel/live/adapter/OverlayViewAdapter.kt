/*
 * Supplies the pages of a pager overlay. Type 0 gives three pages in order: description, live
 * overlay, blank. Any other type gives a single replay page. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches RESUMED. getItem builds a
 * new fragment, and FragmentPagerAdapter calls it only when the FragmentManager holds none for
 * that position.
 */
package com.vallevel.live.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.vallevel.live.fragment.LiveDescriptionFragment
import com.vallevel.live.fragment.LiveOverlayFragment
import com.vallevel.live.fragment.ReplayOverlayFragment

class OverlayViewAdapter(fm: FragmentManager, type: Int)
    : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val count: Int = if ( type == 0 ) 3 else 1

    override fun getItem(position: Int): Fragment {
        // count == 1 is tested first, so in replay mode every position yields the replay page.
        return when {
            count == 1 -> {
                // replay
                replayOverlay()
            }
            position == 0 -> {
                descriptionOverlay()
            }
            position == 1 -> {
                liveOverlay()
            }
            position == 2 -> {
                emptyOverlay()
            }
            else -> {
                Fragment()
            }
        }
    }
    override fun getCount(): Int {
        return count
    }

    private fun replayOverlay() : ReplayOverlayFragment {
        return ReplayOverlayFragment()
    }

    private fun emptyOverlay() : Fragment {
        return Fragment()
    }

    private fun descriptionOverlay() : Fragment {
        return LiveDescriptionFragment()
    }

    private fun liveOverlay() : Fragment {
        return LiveOverlayFragment()
    }
}
