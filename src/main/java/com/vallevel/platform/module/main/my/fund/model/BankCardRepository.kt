/*
 * Wraps the fund HTTP service for bank-card list, unbind and authorization calls. Every request is
 * built through ParamsUtil with the same per-instance logToken. Result handling runs through
 * RxResultCompat, and each call is moved to the io_main schedulers. Most methods return the
 * Observable for the caller to subscribe to, but getBankCardList subscribes itself and writes its
 * result into the supplied LiveData.
 */
package com.vallevel.platform.module.main.my.fund.model

import androidx.lifecycle.MutableLiveData

import com.vallevel.platform.api.FundService
import com.vallevel.platform.bean.main.my.BankListBean
import com.vallevel.platform.bean.main.my.BindAuthInfo
import com.vallevel.platform.bean.main.my.fund.AuthAccountInfo
import com.vallevel.platform.bean.main.my.fund.BankCardBean
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import java.util.UUID

class BankCardRepository {
    private val fundService: FundService = RetrofitUtil.createService(FundService::class.java)

    /**
     * Generated once per repository instance and sent with every request it makes.
     */
    private val logToken: String = UUID.randomUUID().toString()

    fun unbindBankCard(bank_card: String, verify_code: String): Observable<Any> {
        return fundService.unbindBankCard(ParamsUtil.getMapRequest(mutableMapOf<String, String>()
                .apply {
                    this["bank_card"] = bank_card
                    // An empty code leaves the verify_code key out of the request instead of
                    // sending it blank.
                    if (verify_code.isNotEmpty()) {
                        this["verify_code"] = verify_code
                    }
                }.toMap(), logToken))
                .compose(RxResultCompat.handleResult<Any>())
                .compose(RxSchedulerHepler.io_main())
    }

    fun sendUnBindingBandCardCode(): Observable<String> {
        return fundService.getUnBindingVerifyCode(ParamsUtil.getMapRequest(mapOf("type" to "unbind_card"), logToken))
                .compose(RxResultCompat.handleHttpResult(String::class.java))
                .map {
                    // Only the response message is passed on.
                    it.message
                }
                .compose(RxSchedulerHepler.io_main())
    }

    fun getBankCardList(listLiveData: MutableLiveData<List<BankCardBean>>) {
        fundService.getBankCardList(ParamsUtil.getMapRequest(mapOf(), logToken))
                .compose(RxResultCompat.handleBaseResult(BankListBean::class.java))
                .compose(RxSchedulerHepler.io_main())
                .map {
                    it.list
                }
                .subscribe(object : MySubscriber<List<BankCardBean>>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        // A failure publishes an empty list, so observers still get a value
                        // instead of waiting.
                        listLiveData.value = listOf()
                    }

                    override fun _onNext(tObjet: List<BankCardBean>) {
                        listLiveData.value = tObjet
                    }

                })
    }

    fun checkAccountAuth(): Observable<AuthAccountInfo> {

        val checkAuthAccount = fundService.checkAuthAccount(ParamsUtil.getMapRequest(mapOf(), logToken))
                .compose(RxResultCompat.handleBaseResult(String::class.java))
                .compose(RxSchedulerHepler.io_main())

        val getBankCardAuthInfo = fundService.getBankCardAuthInfo(ParamsUtil.getMapRequest(mapOf(), logToken))
                .compose(RxResultCompat.handleBaseResult(BindAuthInfo::class.java))
                .compose(RxSchedulerHepler.io_main())

        // zip emits only after both requests succeed, and an error from either one fails the
        // result.
        return Observable.zip(checkAuthAccount, getBankCardAuthInfo,
                BiFunction<String, BindAuthInfo, AuthAccountInfo> { t1, t2 ->
                    t2.localAuthType = t1.toInt()
                    // The status string is parsed into localAuthType, and the first argument is
                    // true only when it equals "3". For example, "3" gives localAuthType 3 and
                    // true, while "1" gives 1 and false.
                    return@BiFunction AuthAccountInfo(t1 == "3", t2)
                })
    }
}
