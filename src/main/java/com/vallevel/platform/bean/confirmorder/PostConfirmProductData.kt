package com.vallevel.platform.bean.confirmorder

/**
 * 提交商品
 */
data class PostConfirmProductData(
        val sale_product_id: String,
        val product_sku_ids: String,
        val product_sku_counts: String,
        val product_sku_moneys: String
)
