/*
 * Holds a Gson-parsed reply that lists the logistics options; logisticsList stays null when the
 * reply leaves out "logistics_list".
 */
package com.vallevel.platform.module.confirmorder.ui

import com.google.gson.annotations.SerializedName

data class SupportedLogisticsResult(
    @SerializedName("logistics_type")
    val t: Int,
    @SerializedName("df_money")
    val dfFeeAmount: String,
    @SerializedName("logistics_list")
    val logisticsList: List<Logistics>? = null,
)
