/*
 * Base for paged lists: index starts at 1 and goes up by one after each delivered page, so it
 * names the next page to request. First-page results and appended results go to separate LiveData,
 * and each has its own loading flag.
 */
package com.vallevel.platform.v2.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

abstract class BaseListViewModel<T> : BaseViewModel() {

    protected var index = 1
    val mDataLiveData = MutableLiveData<List<T>>()
    val mDataLiveMoreData = MutableLiveData<List<T>>()

    private val mListLoadingState = MutableLiveData<Boolean>()
    private val mListMoreLoadingState = MutableLiveData<Boolean>()

    protected fun updateListData(tList: List<T>) {
        // The first-page path increments too, so a refresh that does not reset index to 1 first
        // continues counting: after pages 1 and 2 have loaded, index is 3.
        ++index
        mDataLiveData.postValue(tList)
    }

    protected fun updateMoreListData(tList: List<T>) {
        ++index
        mDataLiveMoreData.postValue(tList)
    }

    fun getListLoadingState(): LiveData<Boolean> {
        return mListLoadingState
    }

    protected fun updateListLoadingState(newState: Boolean) {
        mListLoadingState.postValue(newState)
    }

    fun getListMoreLoadingState(): LiveData<Boolean> {
        return mListMoreLoadingState
    }

    protected fun updateListMoreLoadingState(newState: Boolean) {
        mListMoreLoadingState.postValue(newState)
    }

}
