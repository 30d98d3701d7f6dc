/*
 * Drives the return-and-exchange search screen by fetching pages of returnable products and
 * keeping a local keyword history. A fresh search resets the page index to 1 and passes results to
 * updateListData, while loading more keeps the current index and passes results to
 * updateMoreListData. History flows one way: insertReturnSearchData stores a keyword and then
 * publishes it, cleanReturnSearchHistory wipes storage and reloads, and getHistoryListData turns
 * stored rows into a header-led list. Every subscription is registered through addDisposable.
 */
package com.vallevel.platform.v2.ui.returnrefund.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.vallevel.platform.bean.main.home.BaseSearch
import com.vallevel.platform.bean.main.home.SearchBean
import com.vallevel.platform.bean.main.home.SearchTitleBean
import com.vallevel.platform.database.TkReturnSearchInfo
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.api.ReturnRefundApi
import com.vallevel.platform.v2.api.ReturnRefundApi.ReturnProductInfo
import com.vallevel.platform.v2.ui.BaseListViewModel

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * 退换货页面
 */
class ReturnSearchViewModel : BaseListViewModel<ReturnProductInfo>() {

    /**
     * Created on first access, so a ViewModel that never searches or touches history never builds
     * the API object.
     */
    private val mApi: ReturnRefundApi by lazy {
        ReturnRefundApi()
    }

    /**
     * Its only writer is getHistoryListData, so a filled list always starts with one
     * SearchTitleBean header.
     */
    private val mReturnSearchHistoryLiveData: MutableLiveData<List<BaseSearch>> =
        MutableLiveData()

    val mReturnSearchResultLiveData: MutableLiveData<ReturnProductInfo> =
        MutableLiveData()

    /**
     * Receives a keyword only after its history insert has emitted.
     */
    private val mReturnSearchLiveData: MutableLiveData<String> = MutableLiveData()

    fun getReturnSearchHistoryLiveData(): MutableLiveData<List<BaseSearch>> =
        mReturnSearchHistoryLiveData

    private fun updateHistoryData(list: List<BaseSearch>) {
        // postValue lets this run from whatever thread the query emits on; if several lists are
        // posted before the main thread runs, observers see only the last.
        mReturnSearchHistoryLiveData.postValue(list)
    }

    fun getReturnSearchLiveData(): LiveData<String> {
        return mReturnSearchLiveData
    }

    fun setupSearchResultData(data: ReturnProductInfo) {
        mReturnSearchResultLiveData.postValue(data)
    }

    fun getReturnSearchData(
        returnType: Int,
        keyword: String
    ) {
        // Resets paging so a new keyword starts from the first page instead of continuing the
        // previous search.
        index = 1
        val subscriber: MySubscriber<List<ReturnProductInfo>> = object : MySubscriber<List<ReturnProductInfo>>() {
            override fun _onNext(tObjet: List<ReturnProductInfo>) {
                updateListData(tObjet)
            }

            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {

            }

        }
        mApi.getReturnProductList(returnType, index, null, keyword)
            .doOnSubscribe(Consumer { disposable ->
                addDisposable(disposable)
                // Loading is shown on subscribe and cleared in doFinally, which also runs on error
                // or disposal, so the indicator does not stay on.
                updateLoadingState(true)
            })
            .doFinally(Action {
                updateLoadingState(false)
            })
            .subscribe(subscriber)

    }


    fun getReturnSearchMoreData(
        returnType: Int,
        keyword: String
    ) {
        val subscriber: MySubscriber<List<ReturnProductInfo>> = object : MySubscriber<List<ReturnProductInfo>>() {
            override fun _onNext(tObjet: List<ReturnProductInfo>) {
                updateMoreListData(tObjet)
            }

            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                // On failure only the load-more state is cleared and no list update is made.
                updateListMoreLoadingState(false)
            }

        }
        // Requests whatever page index currently holds; this method does not change index.
        mApi.getReturnProductList(returnType, index, null, keyword)
            .doOnSubscribe(Consumer { disposable ->
                addDisposable(disposable)
            })
            .subscribe(subscriber)
    }


    fun insertReturnSearchData(searchStr: String) {
        // Empty keywords are neither stored nor published.
        if (searchStr.isEmpty()) return
        mApi.insertReturnHistoryList(TkReturnSearchInfo(0, searchStr))
            .subscribe(object : Observer<Any?> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onNext(t: Any) {
                    println("成功插入了一条历史数据")
                    // Because this runs only after the insert emits, observers never receive a
                    // keyword whose insert failed.
                    mReturnSearchLiveData.postValue(searchStr)
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }


    fun cleanReturnSearchHistory() {
        mApi.removeAllReturnSearchInfo()
            .subscribe(object : Observer<Any?> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onNext(t: Any) {
                    // Reloads from storage instead of posting an empty list, so the history
                    // reflects what removal actually left.
                    getHistoryListData()
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }


    fun getHistoryListData() {
        mApi.queryReturnHistoryList()
            .map {
                val list: MutableList<BaseSearch> = ArrayList()
                // For example, stored names "shoes" and "bag" become [SearchTitleBean,
                // SearchBean("shoes"), SearchBean("bag")], and an empty history yields the header
                // alone.
                list.add(SearchTitleBean())
                for (info in it) {
                    list.add(SearchBean(info.searchName))
                }
                return@map list
            }
            .subscribe(object : Observer<List<BaseSearch>> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onNext(t: List<BaseSearch>) {
                    updateHistoryData(t)
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }
}
