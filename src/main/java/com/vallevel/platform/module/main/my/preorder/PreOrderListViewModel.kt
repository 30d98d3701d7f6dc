/*
 * Loads the current user's pending pre-orders and cancels single pre-orders, publishing results
 * through MediatorLiveData. Each request makes a new repository LiveData. It is attached as a
 * source and removed once it yields a final Success or Error, so a request reports only once.
 * loadFirstData also drives the page's loading, content and error states. Refresh and load-more
 * share getData, which only passes results to the base class's onSuccess and onFailure.
 */
package com.vallevel.platform.module.main.my.preorder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.bean.main.my.order.MergeOrderResponseInfo
import com.vallevel.platform.bean.main.my.order.OrderInfo
import com.vallevel.platform.module.base.AppListViewModel
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.CommonUtil
import com.dorletec.repo.Resource

class PreOrderListViewModel : AppListViewModel<MultiItemEntity>() {
    /**
     * The only parameter is the current user ID, so every caller sends the same request, and each
     * call returns a fresh LiveData.
     */
    private fun getListLiveData(): LiveData<Resource<MergeOrderResponseInfo>> {
        val userId = CommonUtil.getInstance().getUserID()
        return AppDataRepository.get().requestObjectResult(
            "/personal/order/pre_order/wait_list",mutableMapOf("user_id" to userId),
            MergeOrderResponseInfo::class.java
        )
    }

    // 订单列表
    val dataListLiveData = MediatorLiveData<List<OrderInfo>>()

    // 取消订单
    val cancelOrderLiveData = MediatorLiveData<Boolean>()

    fun cancelPreOrder(order_number: String, cancel_reason: String, cancel_remark: String) {
        val live = AppDataRepository.get().requestListResult("/personal/pre_order/cancel",
            mapOf<String, Any>(
                "order_number" to order_number,
                "cancel_reason" to cancel_reason,
                "cancel_remark" to cancel_remark
            ), String::class.java)
        // The spinner is turned on for Loading and off for the first other result, at which point
        // the source is detached. One call therefore yields exactly one true or false.
        cancelOrderLiveData.addSource(live) { resource ->
            if (resource !is Resource.Loading) {
                updateLoadingState(false)
                cancelOrderLiveData.removeSource(live)
            } else {
                updateLoadingState(true)
            }
            if (resource is Resource.Success) {
                cancelOrderLiveData.setValue(true)
            } else if (resource is Resource.Error) {
                val error = resource as Resource.Error<List<String>>
                error.reason.message?.let {
                    // The toast is skipped when the error has no message, but false is still
                    // posted below.
                    updateToastMessage(it)
                }
                cancelOrderLiveData.setValue(false)
            }
        }
    }

    fun loadFirstData() {
        val liveData = getListLiveData()
        // Loading keeps the page in its loading state. The source is removed on Success or Error,
        // so a later loadFirstData attaches a new request instead of stacking callbacks.
        dataListLiveData.addSource(liveData) { resource ->
            if (resource is Resource.Loading) {
                updateMultipleStatus(MultipleLoadState.STATUS_LOADING)
            } else if (resource is Resource.Success) {
                dataListLiveData.removeSource(liveData)
                resource.data?.let {
                    // A Success whose data is null skips onSuccess but still switches the page to
                    // content.
                    onSuccess(it.orderList)
                }
                updateMultipleStatus(MultipleLoadState.STATUS_CONTENT)
            } else if (resource is Resource.Error) {
                dataListLiveData.removeSource(liveData)
                // onFailure and the error state run even when the error message is null.
                onFailure(resource.reason)
                updateMultipleError(resource.reason.message ?: "")
            }
        }
    }

    /**
     * Unlike loadFirstData, this leaves the page status untouched and ignores Loading entirely.
     */
    private fun getData(){
        val liveData = getListLiveData()
        dataListLiveData.addSource(liveData) { resource ->
            if (resource is Resource.Loading) {
            } else if (resource is Resource.Success) {
                dataListLiveData.removeSource(liveData)
                resource.data?.let {
                    onSuccess(it.orderList)
                }
            } else if (resource is Resource.Error) {
                dataListLiveData.removeSource(liveData)
                onFailure(resource.reason)
            }
        }
    }

    override fun loadDataByRefresh() {
        getData()
    }

    override fun loadDataByLoadMore() {
        getData()
    }
}
