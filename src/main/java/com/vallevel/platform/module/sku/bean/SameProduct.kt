package com.vallevel.platform.module.sku.bean

import com.google.gson.annotations.SerializedName

/**
 * 相似款
 */
data class SameProduct(
    /** 商品ID  */
    var sale_product_id: String,
    /** 货号  */
    @SerializedName("itemnumber")
    var itemNumber: String,
    /**
     * 图片地址
     */
    var product_img_url: String,
    /**
     * 图片右上角标
     */
    var product_img_tag: String,
    /**
     * 颜色
     */
    var product_color: String,
    /**
     * 尺码
     */
    var product_specs: String,
    /**
     * 可用库存
     */
    var warehouse_count: Int,
    /**
     * 提示内容
     */
    var tip: String
)
