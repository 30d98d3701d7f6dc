package com.vallevel.platform.module.main.my.order.model

import com.google.gson.annotations.SerializedName

/**
 * 尾款详情
 */
data class PreOrderPayDetail(
    @SerializedName("product_money")
    val totalAmount: String? = null,
    @SerializedName("platform_subsidy")
    val discountAmount: String? = null,
    @SerializedName("earnest_money")
    val deposit: String? = null,
    @SerializedName("deposit_percent")
    val depositPercent: Float? = null,
    @SerializedName("tail_money")
    val tailAmount: String? = null,
    @SerializedName("remain_tail_money")
    val remainAmount: String? = null,

    @SerializedName("tail_list")
    val tailOrders: List<TailOrder>? = null
)
