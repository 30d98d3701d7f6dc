/*
 * Logistics entry with warehouse and method ids; Gson reads the df_money and freight_money keys
 * into dfMoney and freightMoney, kept as strings.
 */
package com.vallevel.platform.bean.confirmorder

import com.google.gson.annotations.SerializedName

data class ConfirmLogisticsData(
    var id: String,
    var code: String = "",
    var name: String = "",
    var type: Int = 1,
    var warehouse_id: String,
    var warehouse_name: String,
    var shipping_method_id: Int,
    @SerializedName("df_money") var dfMoney: String,
    @SerializedName("freight_money") var freightMoney: String,
    var freight_payment_type: Int = 2,
)
