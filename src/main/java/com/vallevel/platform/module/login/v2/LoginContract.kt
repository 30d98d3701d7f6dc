/*
 * Declares the model side of phone login. It fetches the protocol, requests an SMS code for a
 * number, and logs in with phone and code.
 */
package com.vallevel.platform.module.login.v2

import com.vallevel.platform.bean.register.ProtocolBean
import com.vallevel.platform.module.base.IBaseModel
import io.reactivex.Observable

interface LoginContract {
    interface Model: IBaseModel {
        fun getProtocol(): Observable<ProtocolBean>
        fun doPhoneLogin(mobile_phone: String,verify_code: String): Observable<String>
        fun getPhoneLoginCode(mobile_phone: String): Observable<Any>
    }
}
