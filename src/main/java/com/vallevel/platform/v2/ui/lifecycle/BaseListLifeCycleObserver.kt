/*
 * Observer for a first page or refreshed list. Subclasses get the data in _onChanged first, and
 * then the refresh layout, if one was given, is returned to its idle state.
 */
package com.vallevel.platform.v2.ui.lifecycle

import androidx.lifecycle.Observer

import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 处理列表问题
 */

abstract class BaseListLifeCycleObserver<T>(private var smartRefresh: SmartRefreshLayout?) :
    Observer<List<T>> {

    final override fun onChanged(t: List<T>) {
        _onChanged(t)
        // Clears a no-more-data state left by an earlier paging pass, so load-more works again
        // after a refresh.
        smartRefresh?.resetNoMoreData()
        smartRefresh?.finishRefresh()
        println("BaseListLifeCycleObserver smartRefresh ${this.smartRefresh == null}")
        if (t.isEmpty()) {
            // 列表为空时，内容不满一屏不触发加载更多
            smartRefresh?.setEnableLoadMoreWhenContentNotFull(false)
        } else {
            smartRefresh?.setEnableLoadMoreWhenContentNotFull(true)
        }

    }

    abstract fun _onChanged(tList: List<T>)
}
