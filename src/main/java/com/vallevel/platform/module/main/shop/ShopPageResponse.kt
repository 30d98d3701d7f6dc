/*
 * Builds the two shop requests, a page of shop products and the shop's info, as Observables. Each
 * request passes its fields through ParamsUtil.getMapRequest with this instance's token. It then
 * unwraps the base result into the given bean class through RxResultCompat and applies
 * RxSchedulerHepler.io_main. The product call finally maps the ShopListInfo to its list.
 */
package com.vallevel.platform.module.main.shop

import com.vallevel.platform.bean.main.shop.ShopInfo
import com.vallevel.platform.bean.main.shop.ShopListInfo
import com.vallevel.platform.home.data.bean.HomeProductInfo
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import io.reactivex.Observable
import java.util.UUID

class ShopPageResponse {
    /**
     * Random for each instance and reused for every request made through that instance.
     */
    private val token = UUID.randomUUID().toString()

    fun getProductData(
        mallId: Long,
        pageIndex: Int,
        sortType: Int,
        searchKey: String
    ): Observable<List<HomeProductInfo>> {
        // The page size is fixed at 10, so callers step pageIndex to page through results. An
        // empty search key is still sent as the keyword field.
        return RetrofitUtil
            .getDefault()
            .getShopProductData(
                ParamsUtil.getMapRequest(
                    mapOf(
                        "mall_id" to mallId,
                        "pageIndex" to pageIndex,
                        "pageSize" to 10,
                        "keyword" to searchKey,
                        "sort_type" to sortType
                    ), token
                )
            )
            .compose(
                RxResultCompat.handleBaseResult<ShopListInfo>(ShopListInfo::class.java)
            )
            .compose(RxSchedulerHepler.io_main())
            .map {
                // Emits the list returned by getList in place of the whole ShopListInfo.
                it.getList()
            }
    }

    /**
     * Sends only the mall id and emits the unwrapped ShopInfo.
     */
    fun getMallInfo(mallId: Long): Observable<ShopInfo> {
        return RetrofitUtil
            .getDefault()
            .getShopMallInfo(ParamsUtil.getMapRequest(mapOf("mall_id" to mallId), token))
            .compose(
                RxResultCompat.handleBaseResult<ShopInfo>(ShopInfo::class.java)
            )
            .compose(RxSchedulerHepler.io_main())
    }
}
