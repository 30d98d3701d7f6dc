/*
 * Callback that reports a new amount for one SKU item, as sent by SkuNewSkuAdapter from its
 * AmountView.
 */
package com.vallevel.platform.module.sku.adapter

import com.vallevel.platform.module.sku.bean.SkuNewBean

interface OnSkuCountChangeListener {
    fun onCountChange(item: SkuNewBean, amountCount: Int)
}
