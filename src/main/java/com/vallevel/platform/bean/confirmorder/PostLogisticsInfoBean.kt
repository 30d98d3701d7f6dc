package com.vallevel.platform.bean.confirmorder

/**
 * 提交物流信息
 */
data class PostLogisticsInfoBean(
        // 仓库id
        val warehouse_id: Long,
        // 提交的商品SKU_ID列表
        var order_sku_ids: String,
        // 对应商品提交的数量列表
        var order_sku_counts: String,
        var logistics_company_id: Long, // 物流商Id
        var province_id: Int,
        var logistics_company_type: Int,
        var freight_payment_type: Int
)
