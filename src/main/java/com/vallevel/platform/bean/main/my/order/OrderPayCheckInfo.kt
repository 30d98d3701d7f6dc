/*
 * Tests an order's integer codes: isRetailOrder and isRetailCanNotPay need 1, isNormalOrderCanPay
 * needs order_state 0.
 */
package com.vallevel.platform.bean.main.my.order

data class OrderPayCheckInfo(
        var order_number: String,
        var order_state: Int = 0,
        private val retail_order: Int,
        private val retail_order_state: Int
) {
    fun isRetailOrder() = retail_order == 1
    fun isRetailCanNotPay() = retail_order_state == 1
    fun isNormalOrderCanPay() = order_state == 0
}
