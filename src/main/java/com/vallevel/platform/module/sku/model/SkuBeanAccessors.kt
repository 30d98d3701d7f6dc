package com.vallevel.platform.module.sku.model

import com.vallevel.platform.module.sku.bean.SkuNewBean

/* Bean-style setter of SkuNewBean that the SKU model calls when it stamps the custom type on each SKU. */

fun SkuNewBean.set_custom(isCustom: Int) {
    is_custom = isCustom
}
