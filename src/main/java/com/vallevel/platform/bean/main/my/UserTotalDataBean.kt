/*
 * Groups collected and browse counts with a BigDecimal balance, which stays exact, unlike floating
 * point.
 */
package com.vallevel.platform.bean.main.my

import java.math.BigDecimal

data class UserTotalDataBean(
    var collected_count: Int,
    var browse_count: Int,
    var account_balance: BigDecimal,
)
