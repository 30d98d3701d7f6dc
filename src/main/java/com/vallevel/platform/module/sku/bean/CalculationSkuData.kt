package com.vallevel.platform.module.sku.bean

/**
 *    desc   : sku 选择spu时，用于显示活动，计算选中个数和价格
 */
data class CalculationSkuData(
    var totalCount: Int,
    var totalPrice: String
)
