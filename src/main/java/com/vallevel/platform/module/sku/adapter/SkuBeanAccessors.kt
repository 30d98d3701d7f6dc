package com.vallevel.platform.module.sku.adapter

import com.vallevel.platform.module.sku.bean.SkuNewBean

/* Bean-style getters of SkuNewBean that the SKU row adapter calls. */

fun SkuNewBean.getLocal_show_price(): String = local_show_price
fun SkuNewBean.is_custom(): Int = is_custom
