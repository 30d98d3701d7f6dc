/*
 * Holds one tail-payment order parsed from JSON by Gson and works out how much of it is still to
 * pay.
 */
package com.vallevel.platform.module.main.my.order.model

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal
import java.math.RoundingMode

data class TailOrder(
    @SerializedName("order_number")
    val number: String? = null,
    @SerializedName("product_count")
    val count: Int? = null,
    @SerializedName("product_money")
    val amount: String? = null,
    @SerializedName("earnest_money")
    val depositAmount: String? = null,
    @SerializedName("tail_money")
    val payAmount: String? = null,

    /**
     * 尾款需要支付的金额有两种可能，
     * 1.[payState] 为 2 时计算 [amount] - [depositAmount]
     * 2.否则直接取 [payAmount]
     */
    @SerializedName("payment_state")
    val payState: Int = 1
) {

    /**
     * 尾款需要支付的金额
     */
    fun tailAmount(): BigDecimal {
        try {
            // Both amount and depositAmount are parsed even when payState isn't 2, so bad text in
            // either still yields zero. Missing values count as 0.0.
            val temp1 = BigDecimal(amount ?: "0.0")
            val temp2 = BigDecimal(depositAmount ?: "0.0")
            return if (payState == 2) {
                // For example, amount 100.005 and depositAmount 30 give 70.005, which is rounded
                // up to 70.01.
                temp1.subtract(temp2).setScale(2, RoundingMode.UP)
            } else {
                BigDecimal(payAmount ?: "0.0").setScale(2, RoundingMode.UP)
            }
        } catch (e: NumberFormatException) {
            // Non-numeric text makes BigDecimal throw NumberFormatException, which returns 0.00
            // here.
            return BigDecimal.ZERO.setScale(2, RoundingMode.UP)
        }

    }

}
