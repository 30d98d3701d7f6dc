/*
 * Models a payment payload for Gson. It holds a pay type plus app, partner, prepay, package,
 * nonce, timestamp and signature strings, each bound to the JSON key named in its annotation.
 */
package com.dorletec.payment

import com.google.gson.annotations.SerializedName

data class WeChatPayParams(
    @SerializedName("pay_type")
    val payType: Int,
    @SerializedName("appid")
    val appId: String,
    @SerializedName("partnerid")
    val partnerId: String,
    @SerializedName("prepayid")
    val prePayId: String,
    @SerializedName("package")
    val extras: String,
    @SerializedName("noncestr")
    val randomStr: String,
    @SerializedName("timestamp")
    val ts: String,
    @SerializedName("sign")
    val sign: String
)
