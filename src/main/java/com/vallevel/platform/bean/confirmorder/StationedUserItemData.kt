/*
 * Holds one stationed user's section of an order confirmation, with its warehouses, products keyed
 * by string, money totals, freight choice and remark, and exposes it to a multi-item list adapter.
 */
package com.vallevel.platform.bean.confirmorder

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.math.BigDecimal

/**
 * Only stationedUserId and stationedUserName lack defaults, so every caller must supply them;
 * showProductData keeps insertion order as a LinkedHashMap.
 */
data class StationedUserItemData(
        var warehouseList: MutableList<ConfirmOrderWarehouseBean> = ArrayList(),
        var showProductData: MutableMap<String, ConfirmOrderProductBean> = LinkedHashMap(),
        var productTypeCount: Int = 0,
        var isShowDfMoney: Boolean = false,
        var dfMoney: BigDecimal = BigDecimal.ZERO,
        var productMoney: BigDecimal = BigDecimal.ZERO,
        var productCount: Int = 0,
        var freightType: FreightType = FreightType.ADDRESS,
        var freightMoney: BigDecimal = BigDecimal.ZERO,
        var errorMessage: String = "",
        var remark : String = "",
        var stationedUserId: Long,
        var stationedUserName: String
) : MultiItemEntity {
    /**
     * Every instance reports type 10, and the multi-item adapter uses that value to choose this
     * row's layout.
     */
    override fun getItemType(): Int {
        return 10
    }
}
