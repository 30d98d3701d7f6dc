/*
 * Builds Rx requests for channel page and channel group data. Each call puts its id and the
 * caller's extra map under "carryParams", turns that into one request map with the instance token,
 * and sends it through the default Retrofit service. It then unwraps the base result into the
 * target bean and applies the io_main scheduler transformer.
 */
package com.vallevel.platform.module.main.h5.response

import com.vallevel.platform.bean.h5.ChannelGroupInfo
import com.vallevel.platform.bean.h5.ChannelPageInfo
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import io.reactivex.Observable
import java.util.UUID

class ChannelResponse {
    /**
     * Generated once per instance, so every request from the same ChannelResponse carries the same
     * token.
     */
    private val token = UUID.randomUUID().toString()

    fun getChannelPageInfo(page_id: String, otherMap: Map<String, Any>): Observable<ChannelPageInfo> {
        return RetrofitUtil.getDefault()
            .getChannelPageInfo(ParamsUtil.getMapRequest(mapOf("page_id" to page_id, "carryParams" to otherMap), token))
            .compose(RxResultCompat.handleBaseResult(ChannelPageInfo::class.java))
            .compose(RxSchedulerHepler.io_main<ChannelPageInfo>())
    }

    fun getChannelGroupInfo(nav_group_id: String, otherMap: Map<String, Any>): Observable<ChannelGroupInfo> {
        return RetrofitUtil.getDefault()
            .getChannelGroupInfo(ParamsUtil.getMapRequest(mapOf("nav_group_id" to nav_group_id, "carryParams" to otherMap), token))
            .compose(RxResultCompat.handleBaseResult(ChannelGroupInfo::class.java))
            .compose(RxSchedulerHepler.io_main<ChannelGroupInfo>())
    }

}
