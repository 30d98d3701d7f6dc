/*
 * Fetches one page of product videos for the list screen, filtered by category and keyword, with
 * the page size fixed at 10. The shared paramsMap is cleared and refilled on each call, and
 * otherParams is sent as a single nested entry under carryParams rather than merged in as separate
 * keys.
 */
package com.vallevel.platform.module.main.video.model

import com.vallevel.platform.bean.main.video.VideoBean
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.module.main.video.HomeVideoListContract
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler

import io.reactivex.Observable

class HomeVideoListModelImpl : BaseModel(), HomeVideoListContract.Model {

    override fun getProductVideo(
        index: Int,
        category_id: String,
        keyword: String,
        otherParams: Map<String, Any?>
    ): Observable<List<VideoBean>> {
        paramsMap.clear()
        paramsMap["index"] = index
        paramsMap["pageSize"] = 10
        paramsMap["category_id"] = category_id
        paramsMap["keyword"] = keyword
        paramsMap["carryParams"] = otherParams
        return RetrofitUtil.getDefault().getProductVideo(getParams(paramsMap))
            .compose(RxResultCompat.handleBaseListResult(VideoBean::class.java))
            .compose(RxSchedulerHepler.io_main())
    }
}
