/*
 * Loads the user's order list page by page and runs the order actions (cancel, cancel pre-order,
 * confirm receipt, repurchase, pay check), publishing each result to its own LiveData for the
 * screen to observe. Six of the requests are Rx streams from the two model objects: each hands its
 * disposable to addDisposable in doOnSubscribe and reports through the BaseViewModel loading,
 * toast and state helpers. pageIndex is shared by getData and getMoreData, so getMoreData should
 * only follow a successful getData. cancelPreOrder instead observes a repository LiveData of
 * Resource through a MediatorLiveData.
 */
package com.vallevel.platform.module.main.my.order

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.apkfuns.logutils.LogUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.bean.main.my.order.CheckOrderPayStatBack
import com.vallevel.platform.bean.main.my.order.OrderInfo
import com.vallevel.platform.bean.main.my.order.OrderProUnPayInfo
import com.vallevel.platform.bean.main.my.order.RefundResult
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.module.main.my.order.contract.OrderContract
import com.vallevel.platform.module.main.my.order.contract.OrderDetailContract
import com.vallevel.platform.module.main.my.order.model.OrderDetailModelImpl
import com.vallevel.platform.module.main.my.order.model.OrderModelImpl
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.HttpResult
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.platform.utils.rx.event.UpdateCommonDataEvent
import com.vallevel.platform.v2.ui.BaseViewModel
import com.dorletec.repo.Resource

class OrderViewModel() : BaseViewModel() {

    private val  orderModel: OrderContract.OrderModel
    private val  orderDetailModel: OrderDetailContract.OrderDetailModel
    /**
     * Read each time a list request is made, so a change to keyword or type only takes effect on
     * the next getData or getMoreData call.
     */
    var  keyword: String
    var  type: Int
    /**
     * The next page to request: getData resets it to 1, and every successful page adds 1.
     */
    private var pageIndex = 1

    val orderDataLiveData = MutableLiveData<List<MultiItemEntity>>()
    val orderMoreDataLiveData = MutableLiveData<List<OrderInfo>>()
    /**
     * Holds true when a first-page load fails and false when a load-more fails, so the observer
     * can tell which request failed.
     */
    val smartErrorStateLiveData = MutableLiveData<Boolean>()
    val cancelOrderLiveData = MutableLiveData<RefundResult>()
    /**
     * A MediatorLiveData so that cancelPreOrder can attach the repository's result stream as a
     * source.
     */
    val cancelPreOrderLiveData = MediatorLiveData<Boolean>()
    val confirmOrderLiveData = MutableLiveData<Boolean>()
    val repurchaseOrderStateLiveData = MutableLiveData<Boolean>()
    val checkPayLiveData = MutableLiveData<CheckOrderPayStatBack>()

    init {
        orderModel = OrderModelImpl()
        orderDetailModel = OrderDetailModelImpl()
        keyword = ""
        type = 1
    }


    /**
     * Always restarts from page 1; when isRefresh is true, the loading status is not set, so the
     * current content stays on screen while the request runs.
     */
    fun getData(isRefresh: Boolean) {
        pageIndex = 1
        orderModel.getMergeOrderList(pageIndex, type, keyword)
                .doOnSubscribe {
                    addDisposable(it)
                    if (!isRefresh) {
                        updateMultipleStatus(MultipleLoadState.STATUS_LOADING)
                    }
                }
                .map {
                    val result = mutableListOf<MultiItemEntity>()
                    // Pre-order summary entry goes ahead of the regular orders
                    if (it.isPreEntry) {
                        result.add(OrderProUnPayInfo(it.isPreEntry, it.preOrderCount, it.preUnPayCount))
                    }
                    // orderList is appended as given, so when the summary entry is present every
                    // order sits one position later, for example the first order at index 1.
                    result.addAll(it.orderList)
                    result
                }
                .subscribe(object : MySubscriber<List<MultiItemEntity>>() {
                    override fun _onError(e: ExceptionHandle.ResponseThrowable) {
                        // A failed first page switches to the error state with the server message
                        // and flags smartErrorStateLiveData with true.
                        updateMultipleError(e.responseMessage)
                        smartErrorStateLiveData.value = true
                    }

                    override fun _onNext(tObjet: List<MultiItemEntity>) {
                        // Counted only on success, so after a failure the same page is requested
                        // again; after the first page pageIndex is 2.
                        pageIndex++
                        orderDataLiveData.value = tObjet
                        updateMultipleStatus(MultipleLoadState.STATUS_CONTENT)
                    }
                })


    }

    /**
     * Continues from the current pageIndex without resetting it and keeps only orderList, so later
     * pages never carry the pre-order summary entry; each emission holds just the new page, not
     * the accumulated list.
     */
    fun getMoreData() {
        orderModel.getMergeOrderList(pageIndex, type, keyword)
                .doOnSubscribe {
                    addDisposable(it)
                }.map {
                    it.orderList
                }
                .subscribe(object : MySubscriber<List<OrderInfo>>() {
                    override fun _onError(e: ExceptionHandle.ResponseThrowable) {
                        // No error screen or toast here; pageIndex stays the same, so the next
                        // call retries that page.
                        smartErrorStateLiveData.value = false
                    }

                    override fun _onNext(tObjet: List<OrderInfo>) {
                        pageIndex++
                        orderMoreDataLiveData.value = tObjet
                    }
                })

    }


    fun cancelOrder(order_number: String, cancel_reason: String, cancel_remark: String, orderType: Int) {
        orderDetailModel.cancelOrder(order_number, cancel_reason, cancel_remark)
                .doOnSubscribe {
                    addDisposable(it)
                    updateLoadingState(true)
                }
                .subscribe(object : MySubscriber<RefundResult>() {
                    override fun _onError(e: ExceptionHandle.ResponseThrowable) {
                        updateToastMessage(e.responseMessage)
                        updateLoadingState(false)
                    }

                    override fun _onNext(tObjet: RefundResult) {
                        updateLoadingState(false)
                        // Only the success toast depends on orderType: type 2 reports that the
                        // request was submitted for review, any other type reports that the order
                        // was cancelled.
                        if (orderType == 2) {
                            updateToastMessage("提交成功，我们将尽快为您审核~")
                        } else {
                            updateToastMessage("取消订单成功")
                        }
                        cancelOrderLiveData.value = tObjet
                    }
                })
    }

    /**
     * Each call attaches a new repository stream to cancelPreOrderLiveData; Loading shows the
     * loading state, and the first non-Loading state hides it and detaches that stream so later
     * emissions from it are ignored.
     */
    fun cancelPreOrder(order_number: String, cancel_reason: String, cancel_remark: String) {
        val cancelLiveData = AppDataRepository.get().requestListResult("/personal/pre_order/cancel", mapOf("order_number" to order_number,
                "cancel_reason" to cancel_reason, "cancel_remark" to cancel_remark),
                String::class.java)
        cancelPreOrderLiveData.addSource(cancelLiveData) {
            when (it) {
                is Resource.Loading -> {
                    updateLoadingState(true)
                }
                else -> {
                    updateLoadingState(false)
                    cancelPreOrderLiveData.removeSource(cancelLiveData)
                }
            }
            // Success posts true; Error posts false, showing its reason's message only when that
            // message is non-null.
            if (it is Resource.Success) {
                cancelPreOrderLiveData.value = true
            } else if (it is Resource.Error) {
                it.reason.message?.let { it1 -> updateToastMessage(it1) }
                cancelPreOrderLiveData.value = false
            }
        }
    }

    /**
     * No loading state is shown; success is reported from onComplete, not _onNext, so the emitted
     * String is ignored and confirmOrderLiveData is set only when the stream completes.
     */
    fun confirmReceipt(order_number: String) {
        orderDetailModel.confirmReceipt(order_number)
                .doOnSubscribe {
                    addDisposable(it)
                }.subscribe(object : MySubscriber<String>() {
                    override fun _onError(e: ExceptionHandle.ResponseThrowable) {
                        updateToastMessage(e.responseMessage)
                    }

                    override fun onComplete() {
                        // super.onComplete runs first so the base subscriber's completion handling
                        // still happens before the result is published.
                        super.onComplete()
                        updateToastMessage("确认收货成功")
                        confirmOrderLiveData.value = true
                    }

                    override fun _onNext(tObjet: String) {
                    }

                })
    }

    fun repurchaseOrder(order_number: String) {
        orderModel.repurchaseOrder(order_number)
                .doOnSubscribe {
                    addDisposable(it)
                    updateLoadingState(true)
                }
                .subscribe(object : MySubscriber<HttpResult<String>>() {
                    override fun _onError(e: ExceptionHandle.ResponseThrowable) {
                        updateToastMessage(e.responseMessage)
                        updateLoadingState(false)
                    }

                    override fun _onNext(tObjet: HttpResult<String>) {
                        updateLoadingState(false)
                        LogUtils.d(tObjet)
                        // Posts UpdateCommonDataEvent on the RxBus so other subscribers can
                        // refresh shared data after items are added to the purchase list.
                        RxBus.getIntanceBus().post(UpdateCommonDataEvent())
                        updateToastMessage("已成功添加商品至采购单")
                        repurchaseOrderStateLiveData.value = true
                    }
                })
    }

    /**
     * orderList is passed unchanged to orderModel.check; on failure only a toast is shown and
     * checkPayLiveData keeps its previous value.
     */
    fun checkPayOrderInfo(orderList: String) {
        orderModel.check(orderList)
                .doOnSubscribe {
                    addDisposable(it)
                    updateLoadingState(true)
                }
                .subscribe(object : MySubscriber<CheckOrderPayStatBack>() {
                    override fun _onError(e: ExceptionHandle.ResponseThrowable) {
                        updateToastMessage(e.responseMessage)
                        updateLoadingState(false)
                    }

                    override fun _onNext(tObjet: CheckOrderPayStatBack) {
                        updateLoadingState(false)
                        checkPayLiveData.value = tObjet
                    }

                })

    }
}
