/*
 * Loads the refund timeline for an order and exposes it as LiveData for the UI to observe.
 * getRefundTimeLine publishes the result into mTimeLineList, which also serves as a cache: while
 * it holds a non-empty list, a later call emits that list instead of calling RefundApi. On error
 * an empty list is published, so the next call fetches again.
 */
package com.vallevel.platform.module.main.my.exchangeproduct.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.api.RefundApi
import com.vallevel.platform.v2.ui.BaseViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReturnRefundDetailViewModel : BaseViewModel() {
    /**
     * RefundApi is created on first use, not when the view model is built.
     */
    private val mApi by lazy { RefundApi() }
    private val mTimeLineList = MutableLiveData<List<RefundApi.TimeItem>>();
    fun getTimeLineListAsLiveData(): LiveData<List<RefundApi.TimeItem>> = mTimeLineList

    fun getRefundTimeLine(orderNumber: String) {
        val subscriber: MySubscriber<List<RefundApi.TimeItem>> =
                object : MySubscriber<List<RefundApi.TimeItem>>() {
                    override fun _onNext(tObjet: List<RefundApi.TimeItem>) {
                        // observeOn(mainThread) delivers this on the main thread, so value can be
                        // set directly instead of using postValue.
                        mTimeLineList.value = tObjet
                        LogUtils.d(Thread.currentThread().name)
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        mTimeLineList.value = emptyList()
                        LogUtils.d(Thread.currentThread().name)
                    }
                }
        // The chain starts from the LiveData itself, so the cache check inside flatMap runs on the
        // io scheduler at subscription time.
        Observable.just(mTimeLineList)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    LogUtils.d(mTimeLineList.value)
                    // Reuse the cached timeline if one has already been loaded
                    if (mTimeLineList.value?.isNotEmpty() == true) {
                        // Here it is mTimeLineList, so it.value is the same list that was just
                        // checked to be non-empty.
                        Observable.just(it.value!!)
                    } else {
                        LogUtils.d(Thread.currentThread().name)
                        mApi.getRefundTimeLine(orderNumber)
                    }
                }
                .doOnSubscribe {
                    // Hands the subscription to BaseViewModel through addDisposable.
                    addDisposable(it)
                }
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)

    }
}
