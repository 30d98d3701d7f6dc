/*
 * Loads a retail order's pay detail from the repository and republishes it through one LiveData
 * that the UI observes.
 */
package com.vallevel.platform.module.main.my.order.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.vallevel.platform.repository.AppDataRepository
import com.dorletec.repo.Resource

class OrderTransferViewModel : ViewModel() {

    private val preOrderPayDetail = MediatorLiveData<Resource<PreOrderPayDetail>>()
    val preOrderPayDetailLiveData: LiveData<Resource<PreOrderPayDetail>> = preOrderPayDetail

    fun queryOrderDetail(orderNumber: String) {
        val map = mapOf("order_number" to orderNumber)
        val result = AppDataRepository.get().requestObjectResult("personal/order/retail/detail",
            map,
            PreOrderPayDetail::class.java)
        // Each call adds a new repository result as a source. Loading values pass through, and the
        // first non-Loading value also removes that source, so the final success or error ends the
        // subscription.
        preOrderPayDetail.addSource(result, object : Observer<Resource<PreOrderPayDetail>> {
            override fun onChanged(res: Resource<PreOrderPayDetail>) {
                if (res !is Resource.Loading) {
                    preOrderPayDetail.removeSource(result)
                }
                preOrderPayDetail.value = res
            }
        })
    }

}
