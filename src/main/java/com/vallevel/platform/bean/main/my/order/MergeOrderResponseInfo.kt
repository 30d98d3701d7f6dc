package com.vallevel.platform.bean.main.my.order

import com.google.gson.annotations.SerializedName

/**
 *     desc   :合并支付返回
 */
data class MergeOrderResponseInfo(@SerializedName("is_pre_entry") private var _isPreEntry: Int?,
                                  @SerializedName("pre_order_count") private var _pre_order_count: Int?,
                                  @SerializedName("pre_unpay_count") private var _pre_unpay_count: Int?,
                                  @SerializedName("order_list") private val _orderList: MutableList<OrderInfo>?) {
    //预下单数量
    val preOrderCount: Int
        get() = _pre_order_count ?: 0

    //是否是预下单
    val isPreEntry: Boolean
        get() = _isPreEntry == 1

    //预下单未支付数量
    val preUnPayCount: Int
        get() = _pre_unpay_count ?: 0

    //订单列表
    val orderList: MutableList<OrderInfo>
        get() = _orderList ?: mutableListOf()
}
