package com.vallevel.platform.bean.main.my.order

/**
 *     desc   : 订单详情预下单详情
 */
data class OrderDetailPreInfo(
        var deposit_proportion: String,

        var earnest_money: String,

        var product_count: Int,

        var order_number: String,

        var product_money: String) {
}
