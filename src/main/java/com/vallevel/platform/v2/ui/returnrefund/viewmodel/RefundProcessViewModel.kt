/*
 * Loads the return and refund order lists, filtered by apply_state and keyword, through the paging
 * helpers of BaseListViewModel. A first-page load resets index to 1, while a more-load uses the
 * current index. When apply_state is 2, a first-page load also fetches the order count and posts
 * it to mDataNumberLiveData. getPolicyDay fetches a policy value and shows it only when Hawk has
 * none stored yet. Network failures are printed to standard output, and only the list loaders also
 * reset their loading state.
 */
package com.vallevel.platform.v2.ui.returnrefund.viewmodel

import androidx.lifecycle.MutableLiveData

import com.orhanobut.hawk.Hawk
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.api.ReturnRefundApi
import com.vallevel.platform.v2.ui.BaseListViewModel

class RefundProcessViewModel : BaseListViewModel<ReturnRefundApi.ReturnRefundOrderInfo>() {

    private val mApi by lazy { ReturnRefundApi() }
    val mDataNumberLiveData = MutableLiveData<Int>()
    val mPolicyLiveData = MutableLiveData<String>()

    /**
     * Paging starts at page 1 before any request is made.
     */
    init {
        index = 1
    }

    private fun getReturnCount() {
        mApi.getReturnRefundCount()
                .doOnSubscribe {
                    addDisposable(it)
                }.subscribe(object : MySubscriber<ReturnRefundApi.ReturnCountInfo>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        System.out.println("RefundProcessViewModel  ReturnCountInfo " + responseThrowable.responseMessage)
                    }

                    override fun _onNext(tObjet: ReturnRefundApi.ReturnCountInfo) {
                        mDataNumberLiveData.postValue(tObjet.order_quantity)
                    }
                })
    }

    fun getReturnOrderList(apply_state: Int, keyword: String, isRefresh: Boolean) {
        // Only apply_state 2 also refreshes the count. Other states leave mDataNumberLiveData as
        // it was.
        if (apply_state == 2) {
            getReturnCount()
        }
        index = 1

        mApi.getReturnRefundsOrderList(apply_state, keyword, index)
                .doOnSubscribe {
                    addDisposable(it)
                    // A refresh skips turning the loading indicator on, but doFinally still clears
                    // it.
                    if (!isRefresh) {
                        updateLoadingState(true)
                    }
                }
                .doFinally {
                    updateLoadingState(false)
                }
                .subscribe(object : MySubscriber<List<ReturnRefundApi.ReturnRefundOrderInfo>>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        updateListLoadingState(false)
                        System.out.println("RefundProcessViewModel  getReturnOrderList " + responseThrowable.responseMessage)
                    }

                    override fun _onNext(tObjet: List<ReturnRefundApi.ReturnRefundOrderInfo>) {
                        updateListData(tObjet)
                    }
                })
    }

    fun getMoreReturnOrderList(apply_state: Int, keyword: String) {
        // Sends the current index as it stands. The first-page loader is the one that sets it back
        // to 1.
        mApi.getReturnRefundsOrderList(apply_state, keyword, index)
                .doOnSubscribe {
                    addDisposable(it)
                }
                .subscribe(object : MySubscriber<List<ReturnRefundApi.ReturnRefundOrderInfo>>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        updateListMoreLoadingState(false)
                        System.out.println("RefundProcessViewModel  getMoreReturnOrderList " + responseThrowable.responseMessage)
                    }

                    override fun _onNext(tObjet: List<ReturnRefundApi.ReturnRefundOrderInfo>) {
                        updateMoreListData(tObjet)
                    }
                })
    }

    fun getPolicyDay() {
        mApi.getReturnPolicyDay()
                .doOnSubscribe {
                    addDisposable(it)
                }
                .subscribe(object : MySubscriber<String>() {

                    override fun _onNext(tObjet: String) {
                        // Hawk returns "-1" when nothing is stored under this key. The value is
                        // stored and posted only in that case and only when the server value is
                        // not "-1" itself. For example, the first response "7" is saved and
                        // posted, and later calls read "7" and post nothing.
                        val key = Hawk.get("tk_policy_day", "-1")
                        if (key == "-1" && key != tObjet) {
                            Hawk.put("tk_policy_day", tObjet)
                            mPolicyLiveData.postValue(tObjet)
                        }
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        System.out.println("RefundProcessViewModel  getPolicyDay " + responseThrowable.responseMessage)
                    }

                })
    }

}
