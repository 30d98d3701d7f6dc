/*
 * Observer for a next page of a list. Subclasses get the page in _onChanged, and then an empty
 * page ends load-more in the no-more-data state while a non-empty page finishes load-more as
 * successful. A later refresh observer's resetNoMoreData clears that state again.
 */
package com.vallevel.platform.v2.ui.lifecycle

import androidx.lifecycle.Observer

import com.scwang.smartrefresh.layout.SmartRefreshLayout

abstract class BaseMoreListLifeCycleObserver<T>(private var smartRefresh: SmartRefreshLayout?) :
    Observer<List<T>> {
    final override fun onChanged(t: List<T>) {
        _onChanged(t)
        if (t.isEmpty()) {
            smartRefresh?.finishLoadMoreWithNoMoreData()
        } else {
            smartRefresh?.finishLoadMore(true)
        }
        println("BaseMoreListLifeCycleObserver smartRefresh ${this.smartRefresh == null}")
    }

    abstract fun _onChanged(tList: List<T>)
}
