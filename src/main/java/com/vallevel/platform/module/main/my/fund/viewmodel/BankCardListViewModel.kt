/*
 * Backs a bank-card screen. It loads the card list, checks account authorisation, requests an
 * unbind verification code and submits an unbind request, and every result goes out through the
 * public LiveData fields. Loading and toast state go through the base class helpers. The one
 * shared piece of state is the countdown timer: a successful code request starts it, it feeds
 * codeTimerLiveData, and onCleared cancels it. The unbind call takes a verification code, and the
 * send-code call is what requests that code.
 */
package com.vallevel.platform.module.main.my.fund.viewmodel

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.bean.CountDownTimerData
import com.vallevel.platform.bean.main.my.fund.AuthAccountInfo
import com.vallevel.platform.bean.main.my.fund.BankCardBean
import com.vallevel.platform.module.main.my.fund.model.BankCardRepository
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.ui.BaseViewModel

class BankCardListViewModel : BaseViewModel() {
    /**
     * The repository writes the list into this LiveData itself, so getData only passes it on and
     * handles no loading or error state here.
     */
    val bankCardListLiveData = MutableLiveData<List<BankCardBean>>()
    val accountAuthLiveData = MutableLiveData<AuthAccountInfo>()
    val codeTimerLiveData = MutableLiveData<CountDownTimerData>()
    val sendMsgLiveData = MutableLiveData<String>()
    val unbindBandCardLiveData = MutableLiveData<Boolean>()

    private val bankCardRepository = BankCardRepository()
    /**
     * The timer runs 60 × 1000 = 60000 ms with 1000 ms ticks, so observers get roughly one
     * remaining-time update per second for a minute, then a finished state.
     */
    private var mCountDownTimer: MyCountDownTimer = MyCountDownTimer(60 * 1000, 1000, codeTimerLiveData)

    fun getData() {
        bankCardRepository.getBankCardList(bankCardListLiveData)
    }

    fun checkAccountAuth() {
        bankCardRepository.checkAccountAuth()
                .doOnSubscribe {
                    addDisposable(it)
                    updateLoadingState(true)
                }
                .subscribe(object : MySubscriber<AuthAccountInfo>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        updateLoadingState(false)
                        updateToastMessage(responseThrowable.responseMessage)
                    }

                    override fun _onNext(tObjet: AuthAccountInfo) {
                        updateLoadingState(false)
                        LogUtils.d(Thread.currentThread().name)
                        accountAuthLiveData.value = tObjet
                    }
                })
    }


    /**
     * Cancelling first stops any running countdown from writing into codeTimerLiveData after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        mCountDownTimer.cancel()
        super.onCleared()
    }

    /**
     * This is a nested, not inner, class, so it keeps no reference to the ViewModel, only the
     * LiveData passed in. onTick sends the remaining milliseconds with finished false, and
     * onFinish sends 0 with finished true.
     */
    private class MyCountDownTimer(millisInFuture: Long, countDownInterval: Long, private val liveData: MutableLiveData<CountDownTimerData>) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            liveData.value = CountDownTimerData(millisUntilFinished, false)
        }

        override fun onFinish() {
            liveData.value = CountDownTimerData(0, true)
        }
    }

    /**
     * Observers get false on failure and true on success, each after the loading state is cleared
     * and a toast is posted.
     */
    fun unBindingBankCard(bank_card: String, verify_code: String) {
        bankCardRepository.unbindBankCard(bank_card, verify_code)
                .doOnSubscribe {
                    addDisposable(it)
                    updateLoadingState(true)
                }
                .subscribe(object : MySubscriber<Any>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        updateLoadingState(false)
                        updateToastMessage(responseThrowable.responseMessage)
                        unbindBandCardLiveData.value = false
                    }

                    override fun _onNext(tObjet: Any) {
                        updateLoadingState(false)
                        updateToastMessage("解绑成功")
                        unbindBandCardLiveData.value = true
                    }
                })
    }

    fun updateMessage(msg: String) {
        updateToastMessage(msg)
    }


    /**
     * Unlike the other requests, this one shows no loading state. On success the shared timer
     * starts and the returned string is posted. On failure the timer is not started, but observers
     * receive the same (0, finished) value onFinish would send.
     */
    fun sendUnBindingBandCard() {
        bankCardRepository.sendUnBindingBandCardCode().doOnSubscribe {

        }.subscribe(object : MySubscriber<String>() {
            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                updateToastMessage(responseThrowable.responseMessage)
                codeTimerLiveData.value = CountDownTimerData(0, true)
            }

            override fun _onNext(tObjet: String) {
                mCountDownTimer.start()
                sendMsgLiveData.value =tObjet
            }
        })

    }

}
