/*
 * Sends the three bank-card calls of the fund API: checking card details, binding a card, and
 * requesting an SMS verification code. Each method builds a parameter map, wraps it through
 * ParamsUtil.getMapRequest with this instance's log token, unwraps the base result into the
 * expected type and applies the RxSchedulerHepler transform. The first two return the Observable
 * for the caller to subscribe to. getBankCardVerifyCode subscribes itself and reports through a
 * ResultCallBack.
 */
package com.vallevel.platform.module.main.my.fund.model

import com.vallevel.platform.api.FundService
import com.vallevel.platform.api.ResultCallBack
import com.vallevel.platform.bean.main.my.fund.AuthResultBankCardInfo
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler

import io.reactivex.Observable

import java.util.UUID

/**
 * 绑定银行卡Repository
 */
class BindBankCardRepository {
    /**
     * api
     */
    private val retrofitService: FundService by lazy {
        // The service is created on the first call to any of the three methods and then reused by
        // this instance.
        RetrofitUtil.createService(FundService::class.java)
    }

    /**
     * 唯一标志
     */
    private val logToken: String

    init {
        // Generated once per repository instance, so every request made through the same instance
        // carries the same token.
        logToken = UUID.randomUUID().toString()
    }

    /**
     * 验证银行卡信息
     */
    fun checkBankCardInfo(bind_type: Int, bank_card: String, bank_code: String, mobile_number: String = "", user_company_uscc: String = ""): Observable<AuthResultBankCardInfo> {
        val map = mutableMapOf<String, Any?>(
                "bind_type" to bind_type,
                "bank_card" to bank_card,
                "bank_code" to bank_code)
        // Optional fields are added only when non-empty, so the default "" leaves the key out of
        // the request entirely.
        if (mobile_number.length > 0) {
            map["mobile_number"] = mobile_number
        }
        if (user_company_uscc.length > 0) {
            map["user_company_uscc"] = user_company_uscc
        }
        // Order matters: the raw response is unwrapped into AuthResultBankCardInfo first, and the
        // scheduler transform is applied last to the typed stream.
        return retrofitService
                .checkBankCardInfo(ParamsUtil.getMapRequest(map.toMap(), logToken))
                .compose(RxResultCompat.handleBaseResult(AuthResultBankCardInfo::class.java))
                .compose(RxSchedulerHepler.io_main())
    }

    /**
     * 绑定银行卡
     */
    fun bindBankCard(bind_type: Int, bank_card: String, bank_code: String,
                     mobile_number: String = "", user_company_uscc: String = "", verify_code: String): Observable<String> {
        val map = mutableMapOf<String, Any?>("bind_type" to bind_type, "bank_card" to bank_card, "bank_code" to bank_code,)
        // Unlike checkBankCardInfo, exactly one of the two optional fields is always sent, even if
        // it is empty. For example, bind_type 1 sends mobile_number, while 2 or any other value
        // sends user_company_uscc.
        if (bind_type == 1) {
            map["mobile_number"] = mobile_number
        } else {
            map["user_company_uscc"] = user_company_uscc
        }
        // Added after the branch and unconditionally, so every bind request carries verify_code.
        map["verify_code"] = verify_code
        return retrofitService
                .bindBankCard(ParamsUtil.getMapRequest(map.toMap(), logToken))
                .compose(RxResultCompat.handleBaseResult(String::class.java))
                .compose(RxSchedulerHepler.io_main())
    }

    /**
     * 获取银行卡验证码
     */
    fun getBankCardVerifyCode(mobile_number: String, resultCallBack: ResultCallBack<String>) {
        val param = mapOf("mobile_number" to mobile_number)
        // Nothing is returned; the outcome reaches the caller only through resultCallBack, either
        // onFailure or onSuccess.
        retrofitService.getBankCardVerifyCode(ParamsUtil.getMapRequest(param, logToken))
                .compose(RxResultCompat.handleBaseResult(String::class.java))
                .compose(RxSchedulerHepler.io_main())
                .subscribe(object : MySubscriber<String>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        resultCallBack.onFailure(responseThrowable)
                    }

                    override fun _onNext(tObjet: String) {
                        resultCallBack.onSuccess(tObjet)
                    }
                })
    }
}
