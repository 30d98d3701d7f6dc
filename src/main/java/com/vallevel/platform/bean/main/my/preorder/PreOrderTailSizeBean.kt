package com.vallevel.platform.bean.main.my.preorder

import java.math.BigDecimal

/**
 * Holds one size under a pre-ordered spec; arrived plus missing counts describe the ordered
 * quantity.
 */
data class PreOrderTailSizeBean(
    var product_sku: Int, //预购规格ID
    var product_size: String, //预购规格
    var product_count: Int, //预购数量
    var stocks_count: Int, //已到货数量
    var lack_count: Int, //未到货数量
    var product_unit_price: BigDecimal, //预购规格单价
    var local_color: String, //选中的颜色
)
