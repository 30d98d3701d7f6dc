package com.vallevel.platform.bean.main.my

/**
 * ConsultService and TestType are distinct constants; lookups by linkType should match exactly.
 */
enum class SkipLinkType(var linkType: Int) {
    H5(1),//原生页面内跳H5
    Undelivered(2),//订单页面未收货
    Analysis(3),//分析页面
    AccountRecharge(4),//账号充值
    AccountInfo(5),//账号信息
    AccountSecurity(6),//账号安全设置
    Address(7),//收货地址
    FeedBack(8),//意见反馈
    ConsultService(9),//咨询客服
    TestType(9999)
}
