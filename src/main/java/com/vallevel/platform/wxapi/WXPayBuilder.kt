/*
 * Plain holder for payment parameters that Gson maps from the JSON keys named in each
 * SerializedName, with string fields defaulting to empty and two nullable fields for the pay type
 * and mini-program parameters.
 */
package com.vallevel.platform.wxapi

import com.google.gson.annotations.SerializedName

data class WXPayBuilder(
    @SerializedName("appid") var appid: String = "",

    @SerializedName("partnerid")
    var partnerId: String = "",

    @SerializedName("prepayid")
    var prepayId: String = "",

    @SerializedName("package")
    var packageValues: String = "",

    @SerializedName("noncestr")
    var noncestr: String = "",

    @SerializedName("timestamp")
    var timestamp: String = "",

    @SerializedName("sign")
    var sign: String = "",

    @SerializedName("pay_type")
    var _wxPayType: Int?,

    //SandPay 配置
    @SerializedName("wxMiniParams")
    var miniTypeParams: SandPayInfo?
) {
    val payType: Int
        get() {
            // A missing or null pay_type gives 1, so callers never see null; for example pay_type
            // 2 yields 2.
            return _wxPayType ?: 1
        }
}
