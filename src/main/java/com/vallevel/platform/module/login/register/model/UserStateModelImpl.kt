/*
 * Fetches the user check state from the default Retrofit service. It sends the params inherited
 * from BaseModel and unwraps the base response into a UserStateBean. The result is delivered
 * through the io_main scheduler transformer, so callers get it ready to subscribe to from the UI.
 */
package com.vallevel.platform.module.login.register.model

import com.vallevel.platform.bean.login.UserStateBean
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.module.login.register.contract.UserStateContract
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import io.reactivex.Observable

class UserStateModelImpl: BaseModel(),UserStateContract.Model {
    override fun getUserCheckState(): Observable<UserStateBean> {
        return RetrofitUtil.getDefault().getUserCheckState(params)
            .compose(RxResultCompat.handleBaseResult(UserStateBean::class.java))
            .compose(RxSchedulerHepler.io_main())
    }
}
