package com.vallevel.platform.module.sku.bean

/**
 *    desc   : 后台检查是否可以购买
 */
data class CheckSkuBean(
    var product_sku: String,
    var count: Int
)
