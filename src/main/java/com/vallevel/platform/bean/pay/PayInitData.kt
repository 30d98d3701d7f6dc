/*
 * Mutable pair of an initialised flag and optional order-list data.
 */
package com.vallevel.platform.bean.pay

data class PayInitData(var isInit: Boolean = false, var data: PayOrderListData? = null)
