package com.vallevel.platform.bean.pay

/**
 * @param orderList 订单列表
 * @param pay_type 支付方式集合
 */
data class PayOrderListData(val orderList: List<PayOrderBean>, val pay_type: List<Int>?)
