package com.vallevel.platform.bean.confirmorder

/**
 * 仓库信息
 */
data class RequestWarehouseData(
        // 仓库id
        val warehouse_id: String,
        // 提交的商品Sku列表
        val order_sku_ids: String,
        // 对应商品提交的数量列表
        val order_sku_counts: String
)
