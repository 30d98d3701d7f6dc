package com.vallevel.components.viewholder

import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout

/*
 * Bridges for this package's callers: the Java-style name of the activityHost property, and
 * TabLayout's tabIndicatorFullWidth, which material exposes as isTabIndicatorFullWidth.
 */

internal fun AutoInflateViewHolder.getActivityHost(): FragmentActivity = activityHost

internal var TabLayout.tabIndicatorFullWidth: Boolean
    get() = isTabIndicatorFullWidth
    set(value) {
        isTabIndicatorFullWidth = value
    }
