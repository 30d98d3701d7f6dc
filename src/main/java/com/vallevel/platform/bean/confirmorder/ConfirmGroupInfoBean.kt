/*
 * Wraps a GroupOrderInfo with an order type that defaults to 1.
 */
package com.vallevel.platform.bean.confirmorder

data class ConfirmGroupInfoBean(
    var order_type: Int = 1,
    var order_info: GroupOrderInfo,
)
