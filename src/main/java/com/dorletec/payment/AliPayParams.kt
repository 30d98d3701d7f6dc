/*
 * Binds JSON keys to typed properties through @SerializedName, so "pay_fee" fills amount, while
 * appId and name are nullable and default to null.
 */
package com.dorletec.payment

import com.google.gson.annotations.SerializedName

data class AliPayParams(
        @SerializedName("out_trage_no")
        val tradeNo: String,
        @SerializedName("pay_fee")
        val amount: String,
        @SerializedName("orderStr")
        val orderStr: String,
        @SerializedName("appid")
        val appId: String? = null,
        @SerializedName("third_type")
        val name: String? = null


)
