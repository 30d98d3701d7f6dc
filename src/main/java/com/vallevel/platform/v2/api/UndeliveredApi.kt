/*
 * Provides two endpoints for undelivered orders, both going through RestfulApi.post, so obj is
 * turned into the given bean type and results arrive on the io scheduler. Request bodies come from
 * ParamsUtil.getMapRequest with this instance's apiToken; the address-list call sends an empty
 * parameter map.
 */
package com.vallevel.platform.v2.api

import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.v2.repo.entity.UndeliveredInfo

class UndeliveredApi: RestfulApi() {
    /**
     * 指定地址获取未送达订单数据
     * @param receiving_key 收货地址标识
     */
    fun getOrderUndeliveredData(receiving_key: String) =
        post(
            "/personal/order/undelivered_count",
            ParamsUtil.getMapRequest(mapOf("receiving_key" to receiving_key), apiToken),
            UndeliveredInfo.UndeliveredBean::class.java
        )

    /**
     * 获取未送达订单的收货地址
     */
    fun getOrderUndeliveredAddressData() =
        post(
            "/personal/order/undelivered_count/receiving_list",
            ParamsUtil.getMapRequest(mapOf<String, String>(), apiToken),
            UndeliveredInfo.UndeliveredAddressList::class.java
        )
}
