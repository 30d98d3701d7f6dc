/*
 * Lists the delivery-method states, each with a mutable display message in msg.
 */
package com.vallevel.platform.bean.confirmorder

enum class FreightType(var msg: String) {
    ADDRESS("请先选择收货地址"),
    NULL("请选择配送方式"),
    SINGLE("配送方式"),
    MULTI("多仓配送")
}
