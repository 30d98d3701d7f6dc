/*
 * Reports a completed live room share to the server, sending the share id and the share way as
 * request parameters. The subscription is registered with the base view model but no loading state
 * is shown, and both result callbacks are empty, so neither success nor failure has any visible
 * effect.
 */
package com.vallevel.platform.module.share

import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import com.vallevel.platform.v2.ui.BaseViewModel

class ShareLiveRoomViewModel : BaseViewModel() {

    fun addShareDetail(product_share_id: String, share_way: String) {
        val mapOf = mapOf(
            "product_share_id" to product_share_id,
            "share_way" to share_way,
        )
        RetrofitUtil.getDefault().addShareDetail(ParamsUtil.getMapRequest(mapOf)).compose(RxResultCompat.handleResult<String>())
            .compose(RxSchedulerHepler.io_main())
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : MySubscriber<String>() {
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                }

                override fun _onNext(tObjet: String) {
                }
            })
    }

}
