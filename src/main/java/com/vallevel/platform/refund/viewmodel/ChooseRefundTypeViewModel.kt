/*
 * Loads an order's refund menu and republishes it as LiveData for a screen. queryMenuList attaches
 * the repository's Resource stream to a MediatorLiveData, and an AtomicBoolean rejects overlapping
 * queries until a non-Loading resource arrives, when the source is detached. Each emission is
 * copied into a fresh OrderRefundMenuResult, with item states forced to 2 while loading.
 */
package com.vallevel.platform.refund.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.vallevel.platform.refund.repo.RefundDataRepo
import com.vallevel.platform.refund.repo.RefundDataRepo.OrderRefundMenuResult
import com.vallevel.platform.refund.repo.RefundDataRepo.RefundMenuItem
import com.dorletec.repo.Resource

import java.util.concurrent.atomic.AtomicBoolean

class ChooseRefundTypeViewModel : ViewModel() {

    private val repo = RefundDataRepo()

    private val refundMenuResult = MediatorLiveData<OrderRefundMenuResult>()

    val refundMenuResultLiveData: LiveData<OrderRefundMenuResult>
        get() = refundMenuResult

    private val isLoading = AtomicBoolean(false)

    /**
     * Returns a new ChooseRefundTypeViewModel whatever modelClass is requested.
     */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return ChooseRefundTypeViewModel() as T
        }
    }


    fun queryMenuList(orderNumber: String) {
        // A call made while a query is still in flight is dropped, not queued.
        if (!isLoading.compareAndSet(false, true)) return

        val queryResultLiveData = repo.queryOrderRefundMenu(orderNumber)
        refundMenuResult.addSource(queryResultLiveData, Observer<Resource<OrderRefundMenuResult>>
        { resource ->

            val isLoadingOnGoing = resource is Resource.Loading
            if (!isLoadingOnGoing) {
                isLoading.set(false)
                // Detaching after the first non-Loading state stops any later emissions of this
                // request from reaching refundMenuResult.
                refundMenuResult.removeSource(queryResultLiveData)
            }
            val menuItems = mutableListOf<RefundMenuItem>()

            val items = resource.data?.menuItems ?: emptyList<RefundMenuItem>()

            if (isLoadingOnGoing) {
                // while loading, every item is shown with state 2
                items.forEach { item ->
                    menuItems.add(RefundMenuItem(item.title, item.subTitle,
                            item.navType, 2, item.navParams))
                }
            } else {
                menuItems.addAll(items)
            }

            // Fields come from resource.data, so a result without data yields null enabled and
            // reason and an empty item list.
            refundMenuResult.value = OrderRefundMenuResult(resource.data?.enabled,
                    resource.data?.disabledReason, menuItems)
        })
    }


}
