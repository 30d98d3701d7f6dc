package com.vallevel.platform.module.sku

import com.vallevel.platform.module.sku.bean.SkuNewBean
import com.vallevel.platform.module.sku.bean.SkuProductBasicBean
import com.vallevel.platform.module.sku.bean.SkuSpecsBean

/*
 * The SKU sheet reads the beans' is_* flags through bean-style getters (bean.is_outstock());
 * these are those getters over the beans' properties.
 */

fun SkuProductBasicBean.is_outstock(): Int = is_outstock
fun SkuProductBasicBean.is_order_buy(): Int = is_order_buy
fun SkuProductBasicBean.is_box_code(): Int = is_box_code
fun SkuProductBasicBean.is_show_warehouse(): Int = is_show_warehouse
fun SkuProductBasicBean.is_show_specs(): Int = is_show_specs
fun SkuProductBasicBean.is_same_product(): Int = is_same_product
fun SkuProductBasicBean.is_show_base_tip(): Int = is_show_base_tip
fun SkuProductBasicBean.is_show_base_tip_list(): Int = is_show_base_tip_list

fun SkuSpecsBean.is_outstock(): Int = is_outstock
fun SkuSpecsBean.is_show_base_tip(): Int = is_show_base_tip

fun SkuNewBean.is_outstock(): Int = is_outstock
