/*
 * Collects order-wide counts and money amounts as one list row. Every field starts at zero or
 * false until the caller fills it in.
 */
package com.vallevel.platform.bean.confirmorder

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.math.BigDecimal

class ConfirmOrderTotalInfoBean : MultiItemEntity{

    var totalProductCount: Int = 0
    var totalProductLackCount: Int = 0
    var totalProductPrice: BigDecimal = BigDecimal.ZERO
    var expressPrice: BigDecimal = BigDecimal.ZERO
    var dfPrice: BigDecimal = BigDecimal.ZERO
    var platformSubsidy: BigDecimal = BigDecimal.ZERO
    var earnestMoney: BigDecimal = BigDecimal.ZERO
    var hasEarnestMoney: Boolean = false

    /**
     * The multi-item adapter chooses this row's layout by the value 12.
     */
    override fun getItemType(): Int = 12


}
