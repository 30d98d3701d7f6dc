package com.vallevel.platform.bean.main.my.order

/**
 * 检查订单状态接口返回的参数
 * 一些判断是否能够支付的参数
 */
data class CheckOrderPayStatBack(
        var isCanPay: Boolean,
        var canNotPayStr: String,
        var isRetailOrder: Boolean,
        var payOrderList: String
)
