/*
 * Loads a refund's detail and its timeline, and cancels a refund application, all through
 * RefundApi, exposing each result as read-only LiveData backed by a private MutableLiveData. Each
 * request subscribes with a MySubscriber whose onSubscribe hands the Disposable to addDisposable
 * on the base class. Results are published with postValue, so they may be delivered from any
 * thread. The three requests share no state and can be called in any order.
 */
package com.vallevel.platform.v2.ui.order

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.api.RefundApi
import com.vallevel.platform.v2.repo.entity.refund.RefundDetail
import com.vallevel.platform.v2.ui.BaseViewModel
import io.reactivex.disposables.Disposable

class OnlyRefundDetailViewModel : BaseViewModel() {

    companion object {
        private val TAG = OnlyRefundDetailViewModel::class.java.simpleName
    }

    /**
     * Created lazily, on the first request, and then reused for every later call.
     */
    private val mApi by lazy { RefundApi() }

    private val mOrderRefundDetail = MutableLiveData<RefundDetail>()

    private val mTimeLineList = MutableLiveData<List<RefundApi.TimeItem>>()

    private val mCancelEnabled = MutableLiveData<Boolean>()

    private val mCancelSucceed = MutableLiveData<Boolean>()

    val cancelSucceedAsLiveData: LiveData<Boolean>
        get() = mCancelSucceed

    val cancelEnabledAsLiveData: LiveData<Boolean>
        get() = mCancelEnabled

    val orderRefundDetailAsLiveData: LiveData<RefundDetail>
        get() = mOrderRefundDetail

    val timeLineListAsLiveData: LiveData<List<RefundApi.TimeItem>>
        get() = mTimeLineList

    fun getOrderRefundDetail(orderNumber: String) {
        updateLoadingState(true)
        val o = object : MySubscriber<RefundDetail>() {
            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                Log.e(TAG, responseThrowable.responseMessage)
                // On failure the detail LiveData keeps its previous value; only the snackbar
                // message changes.
                updateSnackBarMessage(responseThrowable.responseMessage)
            }

            override fun _onNext(tObjet: RefundDetail) {
                mOrderRefundDetail.postValue(tObjet)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(d)
            }
        }

        // doFinally clears the loading state after success, error or disposal, which pairs it with
        // the updateLoadingState(true) above.
        mApi.getOrderRefundDetail(orderNumber)
                .doFinally { updateLoadingState(false) }
                .subscribe(o)

    }

    fun cancelRefund(orderNumber: String) {
        // Disables cancelling while the request is in flight; doFinally below re-enables it
        // whatever the outcome.
        mCancelEnabled.postValue(false)

        val o = object : MySubscriber<String>() {
            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                updateSnackBarMessage(responseThrowable.responseMessage)
                // Posting false lets observers tell a failed cancel apart from no attempt at all.
                mCancelSucceed.postValue(false)
            }

            override fun _onNext(tObjet: String) {
                mCancelSucceed.postValue(true)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(d)
            }
        }

        mApi.cancelRefundApply(orderNumber)
                .doFinally { mCancelEnabled.postValue(true) }
                .subscribe(o)
    }

    fun getRefundTimeLine(orderNumber: String) {
        val o = object : MySubscriber<List<RefundApi.TimeItem>>() {
            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                // A failure shows an empty timeline rather than a message, so observers always get
                // a list.
                mTimeLineList.postValue(listOf())
            }

            override fun _onNext(tObjet: List<RefundApi.TimeItem>) {
                mTimeLineList.postValue(tObjet)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(d)
            }
        }

        // Unlike the detail request, this one does not toggle the loading state.
        mApi.getRefundTimeLine(orderNumber)
                .subscribe(o)
    }

}
