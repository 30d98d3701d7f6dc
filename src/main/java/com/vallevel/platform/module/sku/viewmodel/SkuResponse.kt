/*
 * Requests the basic information for one sale product and reports it through a ResultCallBack. The
 * parameters are built into a request by ParamsUtil, and handleBaseResult converts the reply to
 * SkuProductBasicBean. The subscriber then passes that bean to onSuccess, or a ResponseThrowable
 * to onFailure.
 */
package com.vallevel.platform.module.sku.viewmodel

import com.vallevel.platform.api.ResultCallBack
import com.vallevel.platform.module.sku.bean.SkuProductBasicBean
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat

class SkuResponse {

    fun getSkuBasicProductInfo(
        sale_product_id: String,
        resultCallBack: ResultCallBack<SkuProductBasicBean>
    ) {
        val jsonParmMap = mutableMapOf<String, Any?>()
        jsonParmMap["sale_product_id"] = sale_product_id
        // is_custom is fixed at 0 here; callers have no parameter to change it.
        jsonParmMap["is_custom"] = 0
        RetrofitUtil.executeResult(
            RetrofitUtil.getDefault().getSkuProductBasicInfo(ParamsUtil.getMapRequest(jsonParmMap))
                .compose(RxResultCompat.handleBaseResult(SkuProductBasicBean::class.java)),
            object : MySubscriber<SkuProductBasicBean>() {
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    resultCallBack.onFailure(responseThrowable)
                }

                override fun _onNext(tObjet: SkuProductBasicBean) {
                    resultCallBack.onSuccess(tObjet)
                }

            })
    }

}
