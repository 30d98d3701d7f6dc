/*
 * Holds one selectable spec of a SKU: its stock and notice flags, minimum-purchase tips, ladder
 * prices, chosen quantity, warehouse, color and with-code sizes with their per-code stock.
 */
package com.vallevel.platform.module.sku.bean

import com.vallevel.platform.bean.purchase.LadderPriceBean
import com.vallevel.platform.bean.purchase.WithCodeSizeBean

/**
 * Data-class equality and copy cover every field, including isSelected and skuCount, so a
 * selection change makes instances unequal; fields without defaults must be passed.
 */
data class SkuSpecsBean(
        var specs_id: String,                    //规格ID
        var specs_name: String,                  //规格名称
        var is_outstock: Int,                    //是否已结束
        var arrival_notice_state: Int,           //到货通知
        var is_show_base_tip: Int,               //是否显示起购提示
        var base_tip_list: String,               //起购提示信息
        var isSelected: Boolean = false,         //是否选择
        var ladder_price_list: List<LadderPriceBean> = mutableListOf(), //阶梯价
        var cacheSkuList: List<SkuNewBean> = mutableListOf(),
        var skuCount: Int,                     //本款数量
        var warehouse_id: String,

        var color_id: String,                   //颜色id
        var with_code_list: List<WithCodeSizeBean>,   //带码
        var with_code_list_map: Map<String,Int>,      //带码库存
        var isNoticeLocalFlag: Boolean = false
)
