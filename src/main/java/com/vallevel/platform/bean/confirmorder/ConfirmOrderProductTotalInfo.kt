/*
 * Holds a product subtotal, starting at zero, as a list row with view type 5 at nesting level 1.
 */
package com.vallevel.platform.bean.confirmorder

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.math.BigDecimal

data class ConfirmOrderProductTotalInfo(var productTotalMonet: BigDecimal = BigDecimal.ZERO) :
    ConfirmOrderProductBean(), MultiItemEntity {
    override fun getItemType() = 5

    override fun getLevel(): Int = 1
}
