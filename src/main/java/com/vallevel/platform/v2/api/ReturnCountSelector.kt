/*
 * Reduces a list of return-count entries to the first one whose order_state is 10, or to
 * ReturnCountInfo(4, 0) when none matches or the list is empty; for example, states [20, 10, 10]
 * give the second entry.
 */
package com.vallevel.platform.v2.api

import io.reactivex.functions.Function

object ReturnCountSelector :
    Function<List<ReturnRefundApi.ReturnCountInfo>, ReturnRefundApi.ReturnCountInfo> {
    override fun apply(t: List<ReturnRefundApi.ReturnCountInfo>): ReturnRefundApi.ReturnCountInfo {
        var selectCount = ReturnRefundApi.ReturnCountInfo(4, 0)
        for (i in t) {
            if (i.order_state == 10) {
                selectCount = i
                break
            }
        }
        return selectCount
    }
}
