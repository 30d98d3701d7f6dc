/*
 * Describes a payment payload for Gson. It holds a numeric pay type and a nested parameter object,
 * which is read from and written to the wxMiniParams key.
 */
package com.dorletec.payment

import com.google.gson.annotations.SerializedName

/**
 * Gson maps each property by its SerializedName key, so a Kotlin property can be renamed without
 * changing the JSON field name.
 */
data class ShanDePayParams(
    @SerializedName("pay_type")
    val payType: Int,

    @SerializedName("wxMiniParams")
    val params: PayParams
) {
    /**
     * Every value here is a String, including the amount, bill time and IP address, so any numeric
     * parsing or formatting is done outside this class.
     */
    data class PayParams(
        @SerializedName("agent_id")
        val agentId: String,
        @SerializedName("agent_key")
        val agentKey: String,
        @SerializedName("agent_bill_id")
        val agentBillId: String,
        @SerializedName("pay_amt")
        val amount: String,
        @SerializedName("notifyUrl")
        val callbackUrl: String,
        @SerializedName("return_url")
        val returnUrl: String,
        @SerializedName("agent_bill_time")
        val billTs: String,
        @SerializedName("goods_name")
        val goodsName: String,
        @SerializedName("user_ip")
        val ipAddress: String,
        @SerializedName("user_name")
        val username: String,
        @SerializedName("path_url")
        val miniAppUrl: String,
        @SerializedName("inputMiniProgramType")
        val appType: String
    )
}
