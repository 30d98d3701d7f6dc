package com.vallevel.platform.bean.main.my.preorder

import java.math.BigDecimal

// 计算出的数据
data class PreOrderTailInfoBean(
    var totalPrice: BigDecimal,
    var tailPrice: BigDecimal,
    var earnestPrice: BigDecimal,
    var totalCount: Int,
    var outCount: Int,
    var isAllChecked: Boolean,
    var skuList: String,
    var checkProductList: MutableList<PreOrderTailBean>
)
