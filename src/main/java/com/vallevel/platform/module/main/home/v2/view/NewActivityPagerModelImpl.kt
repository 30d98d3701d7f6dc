/*
 * Fetches one page of social products for a menu value. It fills the inherited paramsMap, passes
 * it through getParams to the default Retrofit service, and composes the call with the shared
 * result and scheduler transformers.
 */
package com.vallevel.platform.module.main.home.v2.view

import com.vallevel.platform.bean.main.home.social.SocialProductBean
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import io.reactivex.Observable

class NewActivityPagerModelImpl() : BaseModel(), NewAcitivityPagerContract.Model {
    override fun getSocialProducatData(menu_value: String, pageIndex: Int): Observable<List<SocialProductBean>> {
        // paramsMap is inherited and reused, so it is cleared first to stop keys from an earlier
        // request from leaking into this one.
        paramsMap.clear()
        paramsMap["menu_value"] = menu_value
        paramsMap["pageIndex"] = pageIndex
        // The page size is fixed at 10 rows per request.
        paramsMap["pageSize"] = 10
        return RetrofitUtil.getDefault().getSocialHomePageProduct(getParams(paramsMap)).compose(RxResultCompat.handleBaseListResult(SocialProductBean::class.java)).compose(RxSchedulerHepler.io_main())
    }
}
