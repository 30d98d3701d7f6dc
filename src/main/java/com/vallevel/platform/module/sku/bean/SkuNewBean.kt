package com.vallevel.platform.module.sku.bean

import com.vallevel.platform.bean.purchase.LadderPriceBean

/**
 * Mutable SKU record whose fields are all var, so any holder can change them in place. Only
 * local_count (0) and ladder_price_list (an empty list) have defaults; local_count sits mid-list,
 * so a caller that omits it must pass warehouse_id and every later argument by name. Some counts,
 * such as product_inlong, are Strings, not Ints.
 */
data class SkuNewBean(
    /** SKU ID */
    var id: String,

    /** SKU 规格信息 */
    var product_specs: String,

    /** 父级 ID */
    var parent_id: String,

    /** 单位人数 */
    var product_group_member: String,

    /** 单位人数提示文字 */
    var product_group_member_tip: String,

    /** 商品标签/奖励标签 */
    var product_prize_tag: String,

    /** 促销信息 */
    var product_prize_sale: String,

    /** SKU 名称 */
    var product_sku_name: String,

    /** 商品总库存数量 */
    var product_total_count: Int,

    /** 内带包装数量 */
    var product_inlong: String,

    /** 内带提示文字 */
    var product_inlong_tip: String,

    /** 商品单位 */
    var unit: String,

    /** 是否缺货 */
    var is_outstock: Int,

    /** 商品类型 */
    var product_type_type: Int,

    /** 最小加购/采购数量 */
    var add_min_value: Int,

    /** 最大加购/采购数量 */
    var add_max_value: Int,

    /** 本地可售最大数量 */
    var local_add_max_value: Int,

    /** 本地显示价格 */
    var local_show_price: String,

    /** 本地数量 */
    var local_count: Int = 0,

    /** 仓库 ID */
    var warehouse_id: String,

    /** 颜色 ID */
    var color_id: String,

    /** 规格 ID */
    var specs_id: String,

    /** 采购阶梯价格列表 */
    var ladder_price_list: List<LadderPriceBean> = arrayListOf(),

    var sale_product_id: String,//售卖ID
    var product_color: String,//商品颜色
    var is_custom: Int,//是否定制
    var activityType: Int,//活动类型
    var order_quantity_type:Int //订购数量类型
)
