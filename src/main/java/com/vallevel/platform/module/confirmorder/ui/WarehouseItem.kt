/*
 * Groups one warehouse's products and logistics options with its source bean; the selected option
 * and the fee flag can be changed in place.
 */
package com.vallevel.platform.module.confirmorder.ui

import com.vallevel.platform.bean.confirmorder.ConfirmOrderWarehouseBean

data class WarehouseItem(
    val productList: List<ProductItem>,
    val logisticsList: List<Logistics>,
    val name: String,
    val originalWarehouseBean: ConfirmOrderWarehouseBean,
    var selectedLogistics: Logistics?,
    var needPayFee: Boolean = true
)
