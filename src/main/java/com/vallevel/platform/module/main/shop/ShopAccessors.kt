package com.vallevel.platform.module.main.shop

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.classic.common.MultipleStatusView
import com.vallevel.platform.bean.main.shop.ShopInfo
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.v2.ui.common.TkAppFragment

/*
 * The shop screens call some Kotlin properties by their Java accessor names (viewModel.setMallId(..),
 * getMultipleStatusView(), ...) and ShopSearchResultFragment names ShopPageFragment.newInstance's
 * parameters sortType / isSearchResult. Kotlin resolves neither against the classes as they are, so these
 * functions give those calls the members they mean, each forwarding to the property or function it names.
 */

/** Sets the mall whose info and products the view model loads. */
fun ShopPageViewModel.setMallId(id: Long) {
    mallId = id
}

/** The loaded shop info (name, logo, background). */
fun ShopPageViewModel.getShopInfoLiveData(): LiveData<ShopInfo> = shopInfoLiveData

/** The fragment's status view, null when its layout has none. */
fun TkAppFragment.getMultipleStatusView(): MultipleStatusView? = multipleStatusView

/** Shows content / loading / empty / error / no-network on the status view. */
fun TkAppFragment.getMultipleStatusObserver(): Observer<MultipleLoadState?> = multipleStatusObserver

/** Puts an error message into the status view's error text. */
fun TkAppFragment.getMultipleErrorView(): Observer<String> = multipleErrorView

/** ShopPageFragment.newInstance under the parameter names ShopSearchResultFragment uses. */
fun ShopPageFragment.Companion.newInstance(
    sortType: Int,
    mallId: Long,
    searchKey: String,
    isSearchResult: Boolean
): ShopPageFragment = newInstance(type = sortType, mallId = mallId, searchKey = searchKey, isSearch = isSearchResult)
