/*
 * Payment parameters that Gson maps from JSON by the snake_case or camelCase keys in
 * @SerializedName. The first six fields are nullable and are read through getters that replace
 * null with a default. The remaining fields are non-null and default to "" when the object is
 * built in Kotlin.
 */
package com.vallevel.platform.wxapi

import com.google.gson.annotations.SerializedName

data class SandPayInfo(
    @SerializedName("path_url")
    var _pathUrl: String?,
    @SerializedName("notifyUrl")
    var _notifyUrl: String?,
    @SerializedName("user_name")
    var _userName: String?,
    @SerializedName("return_url")
    var _returnUrl: String?,
    @SerializedName("user_ip")
    var _userIp: String?,
    @SerializedName("inputMiniProgramType")
    var _inputMiniProgramType: String?,
    @SerializedName("pay_amt")
    var payAmt: String = "",
    @SerializedName("agent_bill_id")
    var agentBillId: String = "",
    @SerializedName("agent_id")
    var agentId: String = "",
    @SerializedName("agent_bill_time")
    var agentBillTime: String = "",
    @SerializedName("goods_name")
    var goodsNAme: String = "",
    @SerializedName("agent_key")
    var agentKey: String = ""

) {

    /**
     * Each getter returns "" in place of null, so callers always get a non-null string.
     */
    fun getPathUrl(): String = _pathUrl ?: ""

    fun getNotifyUrl(): String = _notifyUrl ?: ""

    fun getUserName(): String = _userName ?: ""

    fun getReturnUrl(): String = _returnUrl ?: ""

    fun getUserIp(): String = _userIp ?: ""

    /**
     * Unlike the other getters, this one falls back to "0" rather than "" when the field is null.
     */
    fun getInputMiniProgramType(): String = _inputMiniProgramType?:"0"
}
