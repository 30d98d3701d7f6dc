/*
 * Collects the bank card form and checks the card details with the repository, posting the
 * verified result for the next step. onSubmit validates by bindType, calls checkBankCardInfo and,
 * before emitting, copies the form fields onto the response. The AuthResultBankCardInfo posted to
 * authSuccessLiveData is what BindBankCardMobileFragment later receives through getArgs.
 */
package com.vallevel.platform.module.main.my.fund.bind

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.vallevel.platform.bean.main.my.fund.AuthResultBankCardInfo
import com.vallevel.platform.module.main.my.fund.model.BindBankCardRepository
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.ui.BaseViewModel
import io.reactivex.functions.Consumer

class BindBankCardViewModel : BaseViewModel() {

    private val model = BindBankCardRepository()
    var bankCode: String/*  开户行机构号  */ = ""
    var bankClsCode: String/*  联行号  */ = ""
    var cityCode: String/* 城市代码  */ = ""
    var bankCardNumber: String/*  银行卡号  */ = ""
    /**
     * Selects which field onSubmit requires: the mobile number for 1 and the credit code for 2.
     */
    var bindType: Int/*  1：个人银行卡 2：企业银行卡   */ = 1
    var mobileNumber: String/*  手机号  */ = ""
    var userCompanyUscc: String/*  公司统一社会信用代码 位数为 18位  */ = ""

    val authSuccessLiveData = MutableLiveData<AuthResultBankCardInfo>()

    /**
     * Only emptiness is checked here. For example, bindType 2 with a 5-character code still goes
     * to the server, and values other than 1 or 2 skip validation entirely.
     */
    fun onSubmit(view: View) {

        //  开始实名认证绑定银行卡
        when (bindType) {
            1 -> {
                if (mobileNumber.isEmpty()) {
                    FlexibleToast.showCustomToast(view.context, "请输入手机号码")
                    return
                }
            }

            2 -> {
                if (userCompanyUscc.isEmpty()) {
                    FlexibleToast.showCustomToast(view.context, "请输入18位统一社会信用代码")
                    return
                }
            }

            else -> {

            }
        }

        model.checkBankCardInfo(bindType, bankCardNumber, bankCode, mobileNumber, userCompanyUscc)
            .doOnSubscribe {
                // The subscription is registered with the base view model, and loading is shown
                // before the request starts.
                addDisposable(it);
                updateLoadingState(true)
            }.doOnNext(Consumer<AuthResultBankCardInfo> {
                // The form values are copied onto the response so it carries everything the mobile
                // step passes to bindBankCard. mobileNumber is not copied, so it keeps the value
                // the response returned.
                it.bindType = bindType
                it.bankCard = bankCardNumber
                it.bankCode = bankCode
                it.userCompanyUscc = userCompanyUscc
            })
            .subscribe(object : MySubscriber<AuthResultBankCardInfo>() {

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    updateToastMessage(responseThrowable.responseMessage)
                    updateLoadingState(false)
                }

                override fun _onNext(tObjet: AuthResultBankCardInfo) {
                    updateLoadingState(false)
                    // Posting the enriched info starts the SMS step; on error, only a toast is
                    // shown and nothing is posted.
                    authSuccessLiveData.value = tObjet
                }
            })
    }

    fun checkBindingInfo() {
    }

}
