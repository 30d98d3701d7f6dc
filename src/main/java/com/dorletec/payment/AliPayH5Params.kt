/*
 * Maps a JSON object onto typed properties for Gson, where each @SerializedName gives the key, so
 * url is read from "form" and amount from "pay_fee".
 */
package com.dorletec.payment

import com.google.gson.annotations.SerializedName

data class AliPayH5Params(
        @SerializedName("out_trage_no")
        val tradeNo: String,
        @SerializedName("form")
        val url: String,
        @SerializedName("pay_fee")
        val amount: String,
        @SerializedName("orderStr")
        val orderStr: String,
        @SerializedName("appid")
        val appId: String? = null,

        @SerializedName("third_type")
        val name: String? = null


)
