/*
 * Fetches the refund list for one order number and keeps the result in LiveData. Loading state and
 * error messages go through the base view model. The order number must be set before
 * getOrderRefundList is called. The first call, or a forced one, sends a request; later plain
 * calls only clear the loading flag.
 */
package com.vallevel.platform.v2.ui.refund

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.api.RefundApi
import com.vallevel.platform.v2.ui.BaseViewModel

import io.reactivex.disposables.Disposable

class OrderRelatedRefundViewModel : BaseViewModel() {

    private val mWebService by lazy {
        RefundApi()
    }

    private val mOrderRefundList = MutableLiveData<List<RefundApi.RefundItem>>()

    val orderRefundListLiveData: LiveData<List<RefundApi.RefundItem>>
        get() {
            return mOrderRefundList
        }

    private var orderNumber: String = ""

    fun setOrderNumber(orderNumber: String) {
        this.orderNumber = orderNumber
    }

    /**
     * The cache test uses the current value. If the first load fails, the value stays null, so the
     * next plain call tries again.
     */
    fun getOrderRefundList(forceRefresh: Boolean = false) {
        if (mOrderRefundList.value != null && !forceRefresh) {
            updateLoadingState(false)
            return
        }
        updateLoadingState(true)

        val subscriber: MySubscriber<List<RefundApi.RefundItem>>
        = object : MySubscriber<List<RefundApi.RefundItem>>() {
            override fun _onNext(tObjet: List<RefundApi.RefundItem>) {
                // postValue lets the result be delivered from any thread.
                mOrderRefundList.postValue(tObjet)
            }

            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                updateSnackBarMessage(responseThrowable.responseMessage)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // The subscription is handed to the base model through addDisposable.
                addDisposable(d)
            }
        }
        // doFinally clears the loading flag after success, error or disposal, so the spinner stops
        // in each case.
        mWebService.getOrderRefundList(orderNumber).doFinally {
            updateLoadingState(false)
        }.subscribe(subscriber)
    }
}
