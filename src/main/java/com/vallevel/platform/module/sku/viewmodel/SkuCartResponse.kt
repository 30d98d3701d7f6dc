/*
 * Fetches the cart entries for one sale product through the app's Retrofit service and hands the
 * outcome to a ResultCallBack. getSkuCartList puts the product id under sale_product_id and builds
 * the request body with ParamsUtil. It composes the call with handleBaseResult so the reply
 * becomes SkuCartResponseData, and the subscriber forwards that object to onSuccess or a
 * ResponseThrowable to onFailure.
 */
package com.vallevel.platform.module.sku.viewmodel

import com.vallevel.platform.api.ResultCallBack
import com.vallevel.platform.module.sku.bean.SkuCartResponseData
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat

class SkuCartResponse {

    fun getSkuCartList(
        saleProductId: String,
        resultCallBack: ResultCallBack<SkuCartResponseData>
    ) {
        val jsonParmMap = mutableMapOf<String, Any?>()
        jsonParmMap["sale_product_id"] = saleProductId

        //网络请求
        RetrofitUtil.executeResult(
            RetrofitUtil.getDefault().getSkuCartListInfo(ParamsUtil.getMapRequest(jsonParmMap))
                .compose(RxResultCompat.handleBaseResult(SkuCartResponseData::class.java)),
            object : MySubscriber<SkuCartResponseData>() {
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    resultCallBack.onFailure(responseThrowable)
                }

                override fun _onNext(tObjet: SkuCartResponseData) {
                    resultCallBack.onSuccess(tObjet)
                }
            })
    }

}
