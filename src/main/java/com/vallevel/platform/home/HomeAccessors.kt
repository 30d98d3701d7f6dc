package com.vallevel.platform.home

import com.vallevel.platform.home.adapter.HomeMainAdapter
import com.vallevel.platform.home.data.bean.HomeItemType
import com.vallevel.platform.home.data.bean.HomeMenu
import com.vallevel.platform.home.data.bean.HomeModule
import com.vallevel.platform.home.data.bean.HomeModuleType

/*
 * Bridges for this package's callers: they use the Java-style getter name of a Kotlin property
 * (getSysLiveData()) or the property form of a Kotlin function (adapter.data), which Kotlin does
 * not derive for Kotlin classes. Each one just forwards.
 */

internal fun HomeMainViewModel.getSysLiveData() = sysLiveData
internal fun HomeMainViewModel.getSysEmptyLiveData() = sysEmptyLiveData
internal fun HomeMainViewModel.getLoadingState() = loadingState
internal fun HomeMainViewModel.getMessageLiveData() = messageLiveData
internal fun HomeMainViewModel.getAppHomeLogoLiveData() = appHomeLogoLiveData
internal fun HomeMainViewModel.getMenuRefreshLiveData() = menuRefreshLiveData
internal fun HomeMainViewModel.getMenuLiveData() = menuLiveData

/** HomeRecyclerFragment names the activity-scoped view model without its package. */
typealias NestedViewModel = com.vallevel.platform.home.widget.NestedViewModel

internal val NestedViewModel.pagerHeight get() = getPagerHeight()

internal val HomeMainAdapter.data get() = getData()
internal val HomeMainAdapter.homeTabViewHolder get() = getHomeTabViewHolder()

internal val HomeItemType.itemType: HomeModuleType get() = getItemType()
internal val HomeModule.value: String get() = getValue()
internal val HomeModuleType.value: Int get() = getValue()
internal val HomeMenu.isDark: Boolean get() = isDark()

/**
 * The home tab themes its pull-to-refresh header with the top area: header.topRefreshView is the
 * header itself, whose hint text turns dark (on a light top) or white (on a dark top).
 */
internal val com.vallevel.ui.refreshheader.TKRefreshHeader.topRefreshView
    get() = this

internal fun com.vallevel.ui.refreshheader.TKRefreshHeader.setDarkMode(isDark: Boolean) {
    val hint = findViewById<android.widget.TextView?>(com.vallevel.ui.R.id.tv_refresh_hint) ?: return
    hint.setTextColor(if (isDark) android.graphics.Color.parseColor("#333333") else android.graphics.Color.WHITE)
}

internal fun com.vallevel.platform.database.DataBaseHelper.Companion.getInstance() = instance
