/*
 * Holds one shipping option parsed by Gson, with each field read from the snake_case JSON key
 * named in its annotation.
 */
package com.vallevel.platform.module.confirmorder.ui

import com.google.gson.annotations.SerializedName

/**
 * Some names differ from their keys: deliveryType reads "type", and logisticsType reads
 * "shipping_method_id".
 */
data class Logistics(
    @SerializedName("id")
    val id: Long,
    @SerializedName("code")
    val code: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("type")
    val deliveryType: Int?,
    @SerializedName("warehouse_id")
    val warehouseId: Long,
    @SerializedName("warehouse_name")
    val warehouseName: String,
    @SerializedName("shipping_method_id")
    val logisticsType: Int,
    @SerializedName("freight_payment_type")
    val supportedPayType: Int,//0不限 1寄付 2到付
    @SerializedName("freight_money")
    val feeAmount: String?,
    @SerializedName("df_money")
    val dfFeeAmount: String?
)
