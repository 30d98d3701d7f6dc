/*
 * Runs PayModelImpl requests through RxJava and publishes the results as LiveData for
 * PosPayFragment. getOrderInfo brackets its fetch with Loading and Content states and posts a
 * PayInitData: isInit true with the list, or false with null on error. getPosPayInfo posts true
 * only for a server value of 1, and false on error. Its subscriptions go both to addDisposable and
 * to payDisposables, so cleanPayInfoCheck can cancel only the payment-state checks.
 */
package com.vallevel.platform.module.pay

import androidx.lifecycle.MutableLiveData
import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.bean.pay.PayInitData
import com.vallevel.platform.bean.pay.PayOrderListData
import com.vallevel.platform.module.base.MultipleStateResource
import com.vallevel.platform.module.pay.contract.PayContract
import com.vallevel.platform.module.pay.model.PayModelImpl
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.ui.BaseViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action

class PosViewModel : BaseViewModel() {
    private var payModel: PayContract.PayModel = PayModelImpl()
    /**
     * Loading is set on subscribe and Content in doFinally, which runs after success or after
     * error.
     */
    val mMultipleStateResourceLiveData = MutableLiveData<MultipleStateResource>()

    fun getOrderInfo(payId: String) {
        payModel.getPayOrderList(payId).doOnSubscribe {
            mMultipleStateResourceLiveData.value =MultipleStateResource.Loading
            addDisposable(it)
        }.doFinally(object : Action {
            override fun run() {
                mMultipleStateResourceLiveData.value = MultipleStateResource.Content
            }
        })
                .subscribe(object : MySubscriber<PayOrderListData>() {
                    override fun _onNext(tObjet: PayOrderListData) {
                        posInitDataLiveData.value = PayInitData(true, tObjet)
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        posInitDataLiveData.value = PayInitData(false, null)
                    }
                }
                )
    }

    /**
     * Other server values leave this LiveData unchanged, so the fragment keeps waiting.
     */
    val posPayStateLiveData = MutableLiveData<Boolean>()
    val posInitDataLiveData = MutableLiveData<PayInitData>()
    /**
     * Kept apart from the base disposables, so clearing it stops payment-state requests without
     * cancelling getOrderInfo.
     */
    private val payDisposables = CompositeDisposable()
    fun cleanPayInfoCheck(){
        payDisposables.clear()
    }
    fun getPosPayInfo(pay_id: String) {
        payModel.getPosPayInfo(pay_id).doOnSubscribe {
            addDisposable(it)
            payDisposables.add(it)
        }.subscribe(object : MySubscriber<Int>() {
            override fun _onNext(tObjece: Int) {
                // Any value other than 1 posts nothing, so a pending payment produces no change.
                if (tObjece == 1) {
                    posPayStateLiveData.value = true
                }
            }

            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                LogUtils.d(responseThrowable)
                posPayStateLiveData.value = false
            }
        })
    }
}
