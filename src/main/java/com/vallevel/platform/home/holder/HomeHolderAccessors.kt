package com.vallevel.platform.home.holder

import com.vallevel.platform.home.data.bean.BannerData
import com.vallevel.platform.home.data.bean.HomeBanner
import com.vallevel.platform.home.widget.NestedViewModel

/*
 * Bridges for this package's callers, which read Kotlin functions with property syntax; each
 * forwards to the declared member.
 */

internal val NestedViewModel.pagerHeight get() = getPagerHeight()
internal val NestedViewModel.childView get() = getChildView()
internal val NestedViewModel.childList get() = getChildList()

internal val HomeBanner.bannerData: List<BannerData> get() = getBannerData()
internal val HomeBanner.bannerBg: String get() = getBannerBg()
