/*
 * Order number mapped from the JSON key orderNumber.
 */
package com.vallevel.platform.bean.main.my.preorder

import com.google.gson.annotations.SerializedName

//推送订单订阅消息参数
data class TailMoneyPushParams(
    @SerializedName("orderNumber") private val _orderNumber: String?,

    ) {
    /**
     * A null order number falls back to an empty string.
     */
    val orderNumber: String
        get() = _orderNumber ?: ""
}
