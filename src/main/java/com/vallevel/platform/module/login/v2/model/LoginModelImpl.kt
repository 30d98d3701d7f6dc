/*
 * Builds the phone login requests on the default Retrofit service, and each result arrives on the
 * main thread. The protocol call sends the inherited params. The login and code calls reset and
 * fill the inherited paramsMap, then wrap it with getParams. Each call unwraps its response
 * through an RxResultCompat handler.
 */
package com.vallevel.platform.module.login.v2.model

import com.vallevel.platform.bean.register.ProtocolBean
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.module.login.v2.LoginContract
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import io.reactivex.Observable

class LoginModelImpl: BaseModel(),LoginContract.Model {
    override fun getProtocol(): Observable<ProtocolBean> {
        return RetrofitUtil.getDefault().getProtocol(params)
            .compose(RxResultCompat.handleBaseResult(ProtocolBean::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    override fun doPhoneLogin(mobile_phone: String, verify_code: String): Observable<String> {
        // Clearing first keeps keys from an earlier call on this model out of the login request.
        paramsMap.clear()
        paramsMap["mobile_phone"] = mobile_phone
        paramsMap["verify_code"] = verify_code
        // The phone-login handler keeps the body as a String, and LoginPhonePresenterImpl reads
        // both the status code and the user data from it.
        return RetrofitUtil.getDefault().doMobileLogin(getParams(paramsMap))
            .compose(RxResultCompat.handlePhoneLoginResult(String::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    override fun getPhoneLoginCode(mobile_phone: String): Observable<Any> {
        paramsMap.clear()
        paramsMap["mobile_phone"] = mobile_phone
        return RetrofitUtil.getDefault().getPhoneLoginVerifyCode(getParams(paramsMap))
            .compose(RxResultCompat.handleResult<Any>())
            .compose(RxSchedulerHepler.io_main())
    }


}
