/*
 * Groups the logistics options for one warehouse id; both read-only fields start null.
 */
package com.vallevel.platform.bean.confirmorder

class ExpressCompanyBeanKt {
    val warehouse_id: Long? = null
    val logistics_list: List<ExpressCompanyBean>? = null
}
