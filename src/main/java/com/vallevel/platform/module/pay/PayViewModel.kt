/*
 * Holds the payment screen's state as LiveData and fetches it through PayModelImpl Rx streams.
 * Each load marks the loading state and ends with payRequestStateLiveData true on completion or
 * false on error. Sending an SMS verify code starts a 60-second countdown that publishes remaining
 * time to codeTimerLiveData, which the code sheet uses to drive its button. The timer belongs to
 * the view model and is cancelled in onCleared.
 */
package com.vallevel.platform.module.pay

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import com.vallevel.platform.bean.CountDownTimerData
import com.vallevel.platform.bean.ResponseSmsCodeData
import com.vallevel.platform.bean.main.my.fund.AccountBean
import com.vallevel.platform.bean.pay.ChargeInitBean
import com.vallevel.platform.bean.pay.PayOrderListData
import com.vallevel.platform.bean.pay.RechargeInfo
import com.vallevel.platform.module.pay.model.PayModelImpl
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.ui.BaseViewModel
import io.reactivex.Observable

class PayViewModel : BaseViewModel() {

    /**
     * Must be assigned before getLocalRechargeInfo runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rechargeInitData: ChargeInitBean

    var isRechargeFlag = false

    private val payModel = PayModelImpl()

    val accountBalanceInfoLiveData: MutableLiveData<AccountBean> =
        MutableLiveData()

    val payOrderListDataLiveData: MutableLiveData<PayOrderListData> =
        MutableLiveData()

    val monthAccountLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val payRequestStateLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    val smsCodeCheckLiveData: MutableLiveData<String> = MutableLiveData<String>()

    val smsSendLiveData = MutableLiveData<ResponseSmsCodeData>()

    var remark: String = ""

    val codeTimerLiveData = MutableLiveData<CountDownTimerData>()

    /**
     * Runs for 60000 ms and ticks every 1000 ms. One instance is reused for every send.
     */
    private var mCountDownTimer =
        MyCountDownTimer(60000L, 1000L, codeTimerLiveData)

    private class MyCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        val liveData: MutableLiveData<CountDownTimerData>
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Publishes milliseconds remaining with the finished flag false.
            liveData.value = CountDownTimerData(millisUntilFinished, false)
        }

        override fun onFinish() {
            // The final value is zero time with the flag true, which the sheet turns into an
            // enabled "重新获取" button.
            liveData.value = CountDownTimerData(0, true)
        }
    }

    override fun onCleared() {
        // Stops the timer from posting further ticks after the view model is gone.
        mCountDownTimer.cancel()
        super.onCleared()
    }

    fun getAccountBalanceStr(): String {
        // Falls back to "0.00" both when no account data is loaded and when the balance field is
        // null.
        return accountBalanceInfoLiveData.value?.run {
            account_balance ?: "0.00"
        } ?: "0.00"
    }

    fun getCreditBalance(): String {
        return accountBalanceInfoLiveData.value?.run {
            credit_money_balance ?: "0.00"
        } ?: "0.00"
    }

    fun getLocalRechargeInfo() {
        // Fixed pay type codes, used in place of a server-provided list.
        val payTypeList = arrayListOf(1, 2, 3, 4)

        val orderList =
            arrayListOf(RechargeInfo(rechargeInitData.pay_money))

        remark = rechargeInitData.remark
        // Only the account is fetched remotely. Each account emission also republishes the locally
        // built order list, so both LiveData values update together.
        payModel.getPayAccountInfo()
            .doOnSubscribe {
                addDisposable(it)
                updateLoadingState(true)
            }
            .doFinally { updateLoadingState(false) }
            .subscribe(object : MySubscriber<AccountBean>() {
                override fun _onNext(tObjet: AccountBean) {
                    accountBalanceInfoLiveData.value = tObjet

                    payOrderListDataLiveData.value = PayOrderListData(
                        orderList,
                        payTypeList
                    )

                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    payRequestStateLiveData.value = false
                }

                override fun onComplete() {
                    super.onComplete()
                    // On a successful completion the request state is true; the error path sets it
                    // to false instead.
                    payRequestStateLiveData.value = true
                }
            })
    }

    fun getOrderInfo(payId: String) {


        val payAccountInfo = payModel.getPayAccountInfo()

        val payOrderList = payModel.getPayOrderList(payId)

        val isMonth = payModel.query_account_credit()

        // concat subscribes to the sources one after another: credit query, then account, then
        // order list. If one fails, the later ones never run. For example, a failed credit query
        // leaves both account and orders unloaded.
        Observable.concat(isMonth, payAccountInfo, payOrderList)
            .doOnSubscribe {
                addDisposable(it)
                updateLoadingState(true)
            }
            .doFinally { updateLoadingState(false) }
            .subscribe(object : MySubscriber<Any>() {
                // Emissions are routed by runtime type. An Int of 1 means a month account (true),
                // any other Int means false, and unmatched types are ignored.
                override fun _onNext(tObjet: Any) {

                    if (tObjet is AccountBean) {
                        accountBalanceInfoLiveData.value = tObjet
                    } else if (tObjet is PayOrderListData) {
                        payOrderListDataLiveData.value = tObjet
                    } else if (tObjet is Int) {
                        monthAccountLiveData.value = (tObjet == 1)
                    }
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    payRequestStateLiveData.value = false
                }

                override fun onComplete() {
                    super.onComplete()
                    payRequestStateLiveData.value = true
                }
            })
    }

    fun sendPaySmsCode() {
        // Unlike the loaders, this request does not toggle the loading state.
        payModel.getPayVerify()
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : MySubscriber<String>() {
                override fun _onNext(message: String) {
                    smsSendLiveData.value = ResponseSmsCodeData(true, message)
                    // Cancelling first restarts a full 60 seconds even if a countdown is already
                    // running.
                    mCountDownTimer.cancel()
                    mCountDownTimer.start()
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    // A failure publishes a false result, which re-enables the sheet's send
                    // button, and also shows the server message as a toast.
                    smsSendLiveData.value =
                        ResponseSmsCodeData(false, responseThrowable.responseMessage)
                    updateToastMessage(responseThrowable.responseMessage)
                }
            })

    }

}
