package com.vallevel.platform.bean.confirmorder

/**
 * 确认物流信息请求实体
 */
data class RequestConfirmLogisticsData(
        val user_id: String,
        val province_id: String,
        val freight_list: List<RequestWarehouseData>
)
