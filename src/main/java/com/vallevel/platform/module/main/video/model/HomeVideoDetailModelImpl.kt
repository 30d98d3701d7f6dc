/*
 * Sends the requests behind a product video detail screen: adding a product to the collection,
 * removing it, bumping its video count, and fetching a page of related videos. Each method clears
 * the inherited paramsMap, fills it, passes it through getParams to a RetrofitUtil call, then
 * composes a result transformer and RxSchedulerHepler.io_main(). The Observable it returns does
 * nothing until the presenter subscribes to it.
 */
package com.vallevel.platform.module.main.video.model

import com.vallevel.platform.bean.main.video.VideoBean
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.module.main.video.HomeVideoDetailContract
import com.vallevel.platform.utils.http.HttpResult
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler

import io.reactivex.Observable

class HomeVideoDetailModelImpl : BaseModel(), HomeVideoDetailContract.Model {

    override fun collectionProduct(sale_product_id: String): Observable<HttpResult<String>> {
        // paramsMap is reused by every method here, so it is cleared first; otherwise keys left
        // from an earlier request, such as index or category_id, would be sent along with this
        // one.
        paramsMap.clear()
        paramsMap["sale_product_id"] = sale_product_id
        return RetrofitUtil.getDefault().getAddCollect(getParams(paramsMap))
            .compose(RxResultCompat.handleHttpResult(String::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    override fun unCollectionProduct(sale_product_id: String): Observable<HttpResult<String>> {
        paramsMap.clear()
        paramsMap["sale_product_id"] = sale_product_id
        return RetrofitUtil.getDefault().cancelCollected(getParams(paramsMap))
            .compose(RxResultCompat.handleHttpResult(String::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    override fun addUpdateVideoCount(sale_product_id: String):  Observable<HttpResult<String>> {
        paramsMap.clear()
        paramsMap["sale_product_id"] = sale_product_id
        return RetrofitUtil.getDefault().updateVideoCount(getParams(paramsMap))
            .compose(RxResultCompat.handleHttpResult(String::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    /**
     * Page size is fixed at 10, and index is the page number (the presenter sends 1, then 2, 3 and
     * so on). Unlike the other calls, the result goes through handleBaseListResult, which yields a
     * plain List<VideoBean>.
     */
    override fun getProductVideo(
        index: Int,
        sale_product_id: String,
        category_id: String
    ): Observable<List<VideoBean>> {
        paramsMap.clear()
        paramsMap["index"] = index
        paramsMap["pageSize"] = 10
        paramsMap["sale_product_id"] = sale_product_id
        paramsMap["category_id"] = category_id
        return RetrofitUtil.getDefault().getProductVideo(getParams(paramsMap))
            .compose(RxResultCompat.handleBaseListResult(VideoBean::class.java))
            .compose(RxSchedulerHepler.io_main())
    }
}
