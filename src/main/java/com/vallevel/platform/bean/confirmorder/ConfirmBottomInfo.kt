package com.vallevel.platform.bean.confirmorder

import java.math.BigDecimal

/**
 * 底部信息实体类
 */
data class ConfirmBottomInfo(
    var totalCount: Int = 0,
    var lackCount: Int = 0,
    var totalPrice: BigDecimal = BigDecimal.ZERO,
    var earnestMoney: BigDecimal = BigDecimal.ZERO,
)
