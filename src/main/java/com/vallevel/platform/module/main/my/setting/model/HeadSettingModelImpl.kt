/*
 * Fetches the user head list: it calls the head list endpoint with getParams() and no extra keys,
 * then applies handleBaseListResult for UserHeadBean and the io_main scheduler transformer before
 * returning.
 */
package com.vallevel.platform.module.main.my.setting.model

import com.vallevel.platform.bean.main.my.UserHeadBean
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.module.main.my.setting.contract.HeadSettingContract
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import io.reactivex.Observable

class HeadSettingModelImpl : BaseModel(), HeadSettingContract.Model {

    override fun getUserData(): Observable<List<UserHeadBean>> {

        return RetrofitUtil.getDefault().getUserHeadList(getParams())
                .compose(RxResultCompat.handleBaseListResult(UserHeadBean::class.java))
                .compose(RxSchedulerHepler.io_main())
    }

}
