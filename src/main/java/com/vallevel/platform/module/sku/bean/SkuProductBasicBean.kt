/*
 * Holds the basic sale data of one product as a single mutable record with no logic of its own,
 * grouping identifiers, yes-or-no flags, quantity limits, tips, price and image fields, plus
 * nested beans for activity, tip list and same product.
 */
package com.vallevel.platform.module.sku.bean

/**
 * As a data class it gets equals, hashCode, toString, copy and componentN over every constructor
 * property; because all of them are var, changing one after the object is stored in a hash set or
 * used as a map key changes its hash. Only state has a default (0), so every other argument must
 * be supplied, and order_quantity is the only nullable field. The yes-or-no flags are plain Int,
 * so the type itself does not limit them to 0 or 1.
 */
data class SkuProductBasicBean(
    /**
     * 商品ID
     */
    var sale_product_id: String,
    /**
     * 品号
     */
    var itemnumber: String,
    /**
     * 活动信息
     */
    var activity: SkuActivityBean,
    /**
     * 基础提示信息
     */
    var base_tip: String,
    /**
     * 基础提示列表
     */
    var base_tip_list: List<BaseTipBean>,
    /**
     * 品牌
     */
    var brand: String,
    /**
     * 品牌定制提示
     */
    var brand_custom_tip: String,
    /**
     * 普通定制提示
     */
    var common_custom_tip: String,
    /**
     * 定制定金比例
     */
    var custom_deposit_rate: Double,
    /**
     * 是否箱码
     */
    var is_box_code: Int,
    /**
     * 是否品牌定制
     */
    var is_brand_custom: Int,
    /**
     * 是否一口价（直接购买）
     */
    var is_buyout_price: Int,
    /**
     * 是否普通定制
     */
    var is_common_custom: Int,
    /**
     * 是否定制商品
     */
    var is_custom: Int,
    /**
     * 是否阶梯价格
     */
    var is_ladder_price: Int,
    /**
     * 是否预购模式
     */
    var is_order_buy: Int,
    /**
     * 是否缺货
     */
    var is_outstock: Int,
    /**
     * 是否有期货
     */
    var is_presale: Int,
    /**
     * 是否和选择的商品相同
     */
    var is_same_product: Int,
    /**
     * 是否显示基础提示
     */
    var is_show_base_tip: Int,
    /**
     * 是否显示基础提示列表
     */
    var is_show_base_tip_list: Int,
    /**
     * 是否显示规格项目
     */
    var is_show_specs: Int,
    /**
     * 是否显示仓库信息
     */
    var is_show_warehouse: Int,
    /**
     * 最小品牌定制数量
     */
    var min_brand_custom_number: Int,
    /**
     * 最小普通定制数量
     */
    var min_common_custom_number: Int,
    /**
     * 预购产品数量
     */
    var order_buy_count: Int,
    /**
     * 订单量要求的类型
     */
    var order_quantity_type: Int,
    /**
     * 订单量要求
     */
    var order_quantity: Int?,
    /**
     * 商品图片标签
     */
    var product_img_tag: String,
    /**
     * 商品图片URL
     */
    var product_img_url: String,
    /**
     * 商品名称
     */
    var product_name: String,
    /**
     * 商品类型
     */
    var product_type_type: Int,
    /**
     * 销售价格
     */
    var sale_price: String,
    /**
     * 同款商品
     */
    var same_product: SameProduct,
    /**
     * 规格的最小品牌定制数量
     */
    var specs_min_brand_custom_number: Int,
    /**
     * 规格的最小普通定制数量
     */
    var specs_min_common_custom_number: Int,
    /**
     * 状态
     */
    var state:Int = 0
)
