/*
 * Recharge amount modelled as a PayOrderBean whose item type is -1.
 */
package com.vallevel.platform.bean.pay

data class RechargeInfo(
        var rechargeMoney: String) : PayOrderBean() {
    override fun getItemType(): Int = -1
}
