/*
 * Loads cart data for the product in saleProductId. getSkuCartData sends the request through
 * SkuCartResponse with this view model as the callback, and results land in two LiveData fields.
 * saleProductId starts empty, so it must be set before the call.
 */
package com.vallevel.platform.module.sku.viewmodel

import androidx.lifecycle.MutableLiveData
import com.vallevel.platform.api.ResultCallBack
import com.vallevel.platform.module.sku.bean.SkuCartData
import com.vallevel.platform.module.sku.bean.SkuCartResponseData
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.v2.ui.BaseViewModel

class SkuCartViewModel : BaseViewModel(), ResultCallBack<SkuCartResponseData> {

    var saleProductId: String = ""
    private val response = SkuCartResponse()

    val skuListDataLiveData: MutableLiveData<MutableList<SkuCartData>?> = MutableLiveData()
    val skuJsonLiveData: MutableLiveData<SkuCartResponseData> = MutableLiveData()

    fun getSkuCartData() {
        response.getSkuCartList(saleProductId, this)
    }

    override fun onSuccess(result: SkuCartResponseData?) {
        // The whole response is set synchronously while the order list is posted, so
        // skuJsonLiveData changes first; a null result or null purchase_order posts null.
        skuJsonLiveData.value = result
        skuListDataLiveData.postValue(result?.purchase_order?.toMutableList())
    }


    override fun onFailure(responseThrowable: ExceptionHandle.ResponseThrowable) {
        super.onFailure(responseThrowable)
        updateToastMessage(responseThrowable.responseMessage)
    }

}
