/*
 * One color and spec row of a pre-order: count, earnest money, sizes and a checked flag.
 */
package com.vallevel.platform.bean.main.my.preorder

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.math.BigDecimal

data class PreOrderTailSpecsBean(
    var product_color: String,
    var product_specs: String,
    var product_count: Int,
    var earnest_money: BigDecimal,
    var sizeList: List<PreOrderTailSizeBean>,
    var isChecked: Boolean = false
) : MultiItemEntity {
    /**
     * Type 1 picks this row's layout in a multi-item adapter.
     */
    override fun getItemType(): Int {
        return 1
    }
}
