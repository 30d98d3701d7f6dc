/*
 * Keeps a page counter and a LoadState for a paged list. refresh and loadMore set page and an
 * in-flight state, then call the subclass loader. The subclass reports back through onSuccess or
 * onFailure, which move the in-flight state to its done, error or no-more-data form.
 */
package com.vallevel.platform.module.base

import androidx.lifecycle.MutableLiveData
import com.vallevel.platform.api.ResultListCallBack
import com.vallevel.platform.v2.ui.BaseViewModel

abstract class AppListViewModel<T> : BaseViewModel(),ResultListCallBack<List<T>> {
    var page = 1
    val dataList = MutableLiveData<List<T>>()
    val loading = MutableLiveData<LoadState>()
    var lastPage = -1

    init {
        loading.value = LoadState.NONE
    }

 /**
  * The isLoading guard drops a new request while one is in flight, so two loads never race.
  */
 open fun refresh() {
        if (isLoading()) return
        page = 1
        loading.value = LoadState.Refresh
        loadDataByRefresh()
    }

    open fun loadMore() {
        if (isLoading()) return
        // page goes up before the request and comes back down on failure, so a retry asks
        // for the same page.
        page += 1
        loading.value = LoadState.LoadMore
        loadDataByLoadMore()
    }

    abstract fun loadDataByRefresh()
    abstract fun loadDataByLoadMore()

    open fun completeLoadData() {
        // Only an in-flight state changes; any other state is left as is, so a late callback after
        // completion does nothing.
        when (loading.value) {
            LoadState.Refresh -> {
                loading.value = LoadState.RefreshDone
            }
            LoadState.LoadMore -> {
                loading.value = LoadState.LoadMoreDone
            }
            LoadState.NONE -> {
                loading.value = LoadState.NONE
            }
            else -> {}
        }
    }

    open fun completeErrorData() {
        when (loading.value) {
            LoadState.Refresh -> {
                loading.value = LoadState.RefreshError
            }
            LoadState.LoadMore -> {
                // Undoes the increment from loadMore: page 3 becomes 4 on request and returns to 3
                // on failure.
                page -= 1
                loading.value = LoadState.LoadMoreError
            }
            LoadState.NONE -> {
                loading.value = LoadState.NONE
            }
            else -> {}
        }
    }


    override fun onFailure(responseThrowable: Throwable) {
        completeErrorData()
    }

    override fun onSuccess(result: List<T>?) {
        result?.let {
            dataList.value= it
            // An empty load-more page marks the end. completeLoadData then finds this state and
            // leaves it, and page stays raised.
            if (it.isEmpty() && loading.value == LoadState.LoadMore) {
                loading.value = LoadState.LoadMoreNoMoreDataDone
            }
        }
        // A null result leaves dataList unchanged but still completes the state.
        completeLoadData()
    }

    open fun clearWhenRefresh(){
        // Clears the list only for a first-page load; later pages keep it.
        if (page<=1){
            dataList.value=ArrayList()
        }
    }

    open fun isFirstData():Boolean{
        return page==1
    }

    open fun isLoading(): Boolean {
        return loading.value == LoadState.Refresh || loading.value == LoadState.LoadMore
    }
}
