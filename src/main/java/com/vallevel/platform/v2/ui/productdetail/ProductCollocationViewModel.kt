/*
 * Holds the request parameters for a collocation list and publishes the repository's result
 * through listLiveData.
 */
package com.vallevel.platform.v2.ui.productdetail

import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.api.OldResultMoreCallBack
import com.vallevel.platform.v2.repository.ProductCollocationRepository
import com.vallevel.platform.v2.ui.BaseViewModel

class ProductCollocationViewModel() : BaseViewModel() {

    val listLiveData = MutableLiveData<List<MultiItemEntity>>()

    var sale_product_id: String = ""
        set(value) {
            field = value
        }

    var collocationId: Long = -1L

    private val collocationRepository = ProductCollocationRepository()

    fun localLoadingState(state: Boolean) {
        updateLoadingState(state)
    }

    fun getCollocationPurchaseList() {
        // sale_product_id and collocationId are read when this runs, so callers set them first.
        // onFailure and onMoreSuccess leave listLiveData unchanged.
        collocationRepository.getCollocationPurchase(sale_product_id, collocationId, this, object : OldResultMoreCallBack<List<MultiItemEntity>?> {
            override fun onFailure(isRefresh: Boolean, message: String) {
            }

            override fun onMoreSuccess(result: List<MultiItemEntity>?) {
            }

            override fun onSuccess(result: List<MultiItemEntity>?) {
                if(result != null)
                    // Assigning value uses LiveData's setValue, which is allowed only on the main
                    // thread. A null result keeps the previous list.
                    listLiveData.value = result
            }

        })
    }


}
