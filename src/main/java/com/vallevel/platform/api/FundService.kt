/*
 * Declares Retrofit endpoints for bank-card and account-verification calls: sending and checking
 * verify codes, listing, binding and unbinding cards, querying bind state, and fetching account
 * info before an unbind. Every method posts a caller-built RequestBody and returns an Observable
 * of RequestParams<String>, leaving the String payload for the caller to decode.
 */
package com.vallevel.platform.api

import com.vallevel.platform.bean.RequestParams
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Each path starts with a slash, so Retrofit resolves it against the base URL's host and drops any
 * path the base URL carries. With an RxJava call adapter, the request goes out only when the
 * Observable is subscribed.
 */
interface FundService {

    /**
     * 获取银行卡发送手机验证码
     *
     * @param requestBody
     * @return
     */
    @POST("/bankcard/get_verify_code")
    fun getBankCardVerifyCode(@Body requestBody: RequestBody): Observable<RequestParams<String>>

    /**
     * 校验银行卡信息
     *
     * @param requestBody
     * @return
     */
    @POST("/bankcard/info/check")
    fun checkBankCardInfo( @Body requestBody: RequestBody): Observable<RequestParams<String>>

    /**
     * 获取银行卡列表
     *
     * @param requestBody
     * @return
     */
    @POST("/bankcard/list")
    fun getBankCardList(@Body requestBody: RequestBody): Observable<RequestParams<String>>

    /**
     * 绑定银行卡
     *
     * @param requestBody
     * @return
     */
    @POST("/bankcard/bind")
    fun bindBankCard(@Body requestBody: RequestBody): Observable<RequestParams<String>>

    /**
     * 解绑银行卡
     *
     * @param requestBody
     * @return
     */
    @POST("/bankcard/unbind")
    fun unbindBankCard(@Body requestBody: RequestBody): Observable<RequestParams<String>>

    /**
     * 查询银行卡绑定状态
     *
     * @param requestBody
     * @return
     */
    @POST("/bankcard/state")
    fun queryBankCardState(@Body requestBody: RequestBody): Observable<RequestParams<String>>

    /**
     * 账户认证发送手机验证码
     * @param requestBody
     * @return
     */
    @POST("/common/get_verify_code")
    fun getUnBindingVerifyCode(@Body requestBody: RequestBody): Observable<RequestParams<String>>

    /**
     * 账户认证验证手机验证码
     * @param mRequestBody
     * @return
     */
    @POST("/authentication/check")
    fun checkAuthAccount(@Body mRequestBody: RequestBody): Observable<RequestParams<String>>

    /**
     * 解绑时需要检查账户认证状态和获取账号信息
     * @param requestBody
     * @return
     */
    @POST("/bankcard/account")
    fun getBankCardAuthInfo(@Body requestBody: RequestBody): Observable<RequestParams<String>>




}
