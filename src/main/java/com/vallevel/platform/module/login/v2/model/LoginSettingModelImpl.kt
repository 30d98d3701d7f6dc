/*
 * Sends a new login name and password to updateUserDataV2. The two fields go through the inherited
 * paramsMap and getParams. The base result is unwrapped as a String and delivered on the main
 * thread through the io_main transformer.
 */
package com.vallevel.platform.module.login.v2.model

import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.module.login.v2.LoginSettingContract
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import io.reactivex.Observable

class LoginSettingModelImpl: BaseModel(),LoginSettingContract.Model {
    override fun updateUserInfo(login_name: String, user_pwd: String): Observable<String> {
        paramsMap["login_name"] = login_name
        paramsMap["user_pwd"] = user_pwd
        return RetrofitUtil.getDefault().updateUserDataV2(getParams(paramsMap))
            .compose(RxResultCompat.handleBaseResult(String::class.java))
            .compose(RxSchedulerHepler.io_main())
    }


}
