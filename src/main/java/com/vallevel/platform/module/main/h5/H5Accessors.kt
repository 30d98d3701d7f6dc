package com.vallevel.platform.module.main.h5

/*
 * Bridges for this package's callers: ChannelActivity reads ChannelViewModel's LiveData through
 * Java-style getter names, and merges the page's extra parameters (a Gson map) into the view
 * model's parameter map, which is declared read-only over a HashMap.
 */

internal fun ChannelViewModel.getChannelGroupLiveData() = channelGroupLiveData
internal fun ChannelViewModel.getChannelPageLiveData() = channelPageLiveData

@Suppress("UNCHECKED_CAST")
internal fun Map<String, Any>.putAll(from: Map<*, *>) {
    (this as MutableMap<Any?, Any?>).putAll(from)
}

internal val com.vallevel.platform.bean.h5.H5NavigationView.isShowNavigation: Boolean
    get() = isShowNavigation()
