/*
 * Holds the state and requests behind the SMS bind screen: it asks the repository to send a
 * verification code to mobileNumber, then submits the card details from authInfo together with the
 * entered code. Results go out through three LiveData fields: smsSendLiveData for send success,
 * smsMsgLiveData for the server's message and bindBankCardLiveData for the bind outcome. The
 * fragment must set mobileNumber and authInfo before calling sendCode or onSubmit.
 */
package com.vallevel.platform.module.main.my.fund.bind

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.jakewharton.rxbinding2.view.RxView
import com.vallevel.platform.api.ResultCallBack
import com.vallevel.platform.bean.main.my.fund.AuthResultBankCardInfo
import com.vallevel.platform.module.main.my.fund.model.BindBankCardRepository
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.ui.BaseViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class BindBankCardMobileViewModel : BaseViewModel() {
    protected val bindBankCardRepository = BindBankCardRepository()
    /**
     * This is the code text the user enters. It starts as "" from init, so onSubmit rejects it
     * until something is typed.
     */
    val verifyCode = ObservableField<String>()
    lateinit var authInfo:AuthResultBankCardInfo
    /**
     * Set by the fragment from authInfo.mobileNumber; it is the number the verification code is
     * sent to.
     */
    var mobileNumber = ""
    val smsSendLiveData = MutableLiveData<Boolean>()
    val smsMsgLiveData = MutableLiveData<String>()
    val bindBankCardLiveData = MutableLiveData<Boolean>()

    init {
        verifyCode.set("")
    }


    /**
     * The tapped view is disabled before the request so repeated taps cannot start duplicate
     * sends. It stays disabled until the fragment's smsSendLiveData observer re-enables it after a
     * failure.
     */
    fun sendCode(view: View) {
        view.isEnabled = false;
        bindBankCardRepository.getBankCardVerifyCode(mobileNumber,object: ResultCallBack<String>{
            override fun onResponseStart() {
                super.onResponseStart()
            }

            override fun onSuccess(result: String?)
            {
                // The success flag is posted before the message, so the countdown starts first and
                // the tvMsg line then shows the server's result text.
                smsSendLiveData.value = true
                smsMsgLiveData.value = result
            }

            override fun onFailure(responseThrowable: ExceptionHandle.ResponseThrowable) {
                super.onFailure(responseThrowable)
                updateToastMessage("发送验证码失败，请重新发送")
                smsSendLiveData.value = false
            }
        })
    }

    fun onSubmit(view: View) {
        // The template turns the field into text. Empty text stops here with a toast, and no
        // request is made.
        if ("${verifyCode.get()}".isEmpty()) {
            updateToastMessage("请输入验证码")
            return
        }
        // Each click starts the bind request directly.
        run {
                   // The mobile number sent here comes from authInfo rather than the mobileNumber
                   // field; both hold the same value because the fragment copies one into the
                   // other.
                   bindBankCardRepository.bindBankCard(this.authInfo.bindType,
                       this.authInfo.bankCard,
                       this.authInfo.bankCode,
                       this.authInfo.mobileNumber,
                       this.authInfo.userCompanyUscc,
                       "${verifyCode.get()}")
                       .doOnSubscribe(Consumer<Disposable> { updateLoadingState(true) })
                       .subscribe(object : MySubscriber<String>() {
                           // On failure, loading is cleared, the server's message is shown and
                           // false is posted, which the fragment ignores.
                           override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                               updateLoadingState(false)
                               updateToastMessage(responseThrowable.responseMessage)
                               bindBankCardLiveData.value = false
                           }

                           // On success, loading is cleared and true is posted, which makes the
                           // fragment set RESULT_OK and finish the activity.
                           override fun _onNext(tObjet: String) {
                               updateLoadingState(false)
                               bindBankCardLiveData.value = true
                           }

                       })


            }
    }
}
