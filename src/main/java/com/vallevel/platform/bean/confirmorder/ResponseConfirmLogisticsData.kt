package com.vallevel.platform.bean.confirmorder

import com.google.gson.annotations.SerializedName

/**
 * 反馈确认物流信息
 */
data class ResponseConfirmLogisticsData(
        @SerializedName("logistics_list")
        val logisticsList: List<ConfirmLogisticsData> = mutableListOf()
)
