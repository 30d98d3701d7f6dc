/*
 * Looks up a scanned code or an item number on the server and publishes the matching sale product
 * id through one LiveData for the scan screen to observe. Both request methods build a single-key
 * parameter map, unwrap the response into OneCodeBean, register the subscription with the base
 * view model and toggle the shared loading state around the call. Because both write the same
 * field, an observer sees only the latest result and cannot tell which method produced it.
 */
package com.vallevel.platform.module.scan

import androidx.lifecycle.MutableLiveData

import com.vallevel.platform.bean.main.category.OneCodeBean
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import com.vallevel.platform.v2.ui.BaseViewModel

class CodeScanViewModel : BaseViewModel() {
    /**
     * Holds the sale product id on success and an empty string on any failure, so observers should
     * treat empty as no match.
     */
    val scanCodeResultLiveData = MutableLiveData<String>()
    fun getQrCodeResult(oneCode: String) {
        RetrofitUtil.getDefault().getInfoProductCode(ParamsUtil.getMapRequest(mapOf("code" to oneCode))).compose(RxResultCompat.handleBaseResult(OneCodeBean::class.java))
                .compose(RxSchedulerHepler.io_main())
                .doOnSubscribe {
                    addDisposable(it)
                    updateLoadingState(true)
                }
                .subscribe(object : MySubscriber<OneCodeBean>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        updateToastMessage(responseThrowable.responseMessage)
                        updateLoadingState(false)
                        // Setting value rather than postValue requires this callback to run on the
                        // main thread; the empty string still notifies the observer, so the screen
                        // can react when the lookup fails.
                        scanCodeResultLiveData.value = ""
                    }

                    override fun _onNext(tObjet: OneCodeBean) {
                        updateLoadingState(false)
                        scanCodeResultLiveData.value = tObjet.sale_product_id
                    }
                })
    }

    fun checkProduct(itemnumber: String) {
        RetrofitUtil.getDefault().getInfoProductCheck(ParamsUtil.getMapRequest(mapOf("itemnumber" to itemnumber))).compose(RxResultCompat.handleBaseResult(OneCodeBean::class.java))
                .compose(RxSchedulerHepler.io_main())
                .doOnSubscribe {
                    addDisposable(it)
                    updateLoadingState(true)
                }
                .subscribe(object : MySubscriber<OneCodeBean>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        updateToastMessage(responseThrowable.responseMessage)
                        updateLoadingState(false)
                        scanCodeResultLiveData.value = ""
                    }

                    override fun _onNext(tObjet: OneCodeBean) {
                        updateLoadingState(false)
                        scanCodeResultLiveData.value = tObjet.sale_product_id
                    }
                })
    }
}
