/*
 * Fetches the hot search word list and keyword search entries over Retrofit and RxJava, and
 * publishes each result to its own LiveData for observers on the main thread. Both requests send
 * the same per-instance logToken through ParamsUtil and register their subscriptions with
 * addDisposable. The searchSeq counter ensures that only the latest searchEntry call can update
 * searchEntryLiveData.
 */
package com.vallevel.platform.module.main.home.search

import androidx.lifecycle.MutableLiveData

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.bean.main.home.HotSearchBean
import com.vallevel.platform.bean.main.home.SearchEntryInfo
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import com.vallevel.platform.v2.ui.BaseViewModel

import java.util.UUID

class SearchViewModel: BaseViewModel() {
    /**
     * Generated once per ViewModel, so all requests from this instance carry the same token.
     */
    private val logToken: String = UUID.randomUUID().toString()
    val hotDataLiveData = MutableLiveData<List<HotSearchBean>>()
    val searchEntryLiveData = MutableLiveData<List<SearchEntryInfo>>()
    /**
     * Incremented on each searchEntry call; every subscriber captures its own value and compares
     * it with this field to discard stale results.
     */
    private var searchSeq = 0

    fun getHotSearchData(){
        val data = ParamsUtil.getMapRequest(emptyMap(), logToken)
        RetrofitUtil.getDefault().get_words_list(data)
            .compose(RxResultCompat.handleBaseListResult(HotSearchBean::class.java))
            .compose(RxSchedulerHepler.io_main())
            .doOnSubscribe { disposable -> addDisposable(disposable) }
            .subscribe(object : MySubscriber<List<HotSearchBean>>() {
                override fun _onNext(list: List<HotSearchBean>) {
                    hotDataLiveData.value = list
                }

                // Errors are ignored, so hotDataLiveData keeps whatever value it had before.
                override fun _onError(throwable: ExceptionHandle.ResponseThrowable) {

                }
            })
    }

    fun searchEntry(keyword: String) {
        // Incremented even for an empty keyword, so any request still in flight is discarded. For
        // example, "ab" gets seq 1, then "" gets seq 2 and clears the list; when the "ab" response
        // arrives, 1 != 2 and it is dropped.
        val seq = ++searchSeq
        if (keyword.isEmpty()) {
            searchEntryLiveData.value = emptyList()
            return
        }
        val data = ParamsUtil.getMapRequest(mapOf("keyword" to keyword), logToken)
        RetrofitUtil.getDefault().searchEntry(data)
            .compose(RxResultCompat.handleBaseListResult(SearchEntryInfo::class.java))
            .compose(RxSchedulerHepler.io_main())
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object: MySubscriber<List<SearchEntryInfo>>(){
                override fun _onNext(tObjet: List<SearchEntryInfo>) {
                    if (seq != searchSeq) return
                    LogUtils.d(tObjet)
                    searchEntryLiveData.value = tObjet
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    // Only the latest request's failure clears the list; older failures change
                    // nothing.
                    if (seq != searchSeq) return
                    searchEntryLiveData.value = emptyList()
                }

            })
    }
}
