package com.vallevel.platform.bean.pay

/**
 * Codes are not in declaration order, so match by payType value, never by ordinal.
 */
enum class PayType(val payType: Int) {
    //微信支付
    WeChat(1),

    //支付宝支付
    AliPay(4),

    //银联在线支付
    UniPay(2),

    // POS刷卡
    PosPay(13),

    // 余额支付
    BalancePay(11),

    // 信用支付
    CreditPay(12)
}
