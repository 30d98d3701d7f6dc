package com.vallevel.platform.module.sku.bean

/**
 * 添加sku颜色数据对象
 */
data class SkuColorBean(
    var color_id: String,
    var color_img_url: String,
    var product_color: String,
    var isSelected: Boolean = false,
    var local_color_count: Int = 0
)
