/*
 * Pairs the phone login view with its presenter. The presenter requests the protocol, an SMS code
 * or a login, and reports back through the view's callbacks for protocol, login, registration and
 * code outcome.
 */
package com.vallevel.platform.module.login.v2

import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseView
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.bean.register.ProtocolBean

interface LoginPhoneContract {
    interface View: IBaseView{
        fun loadWebViewProtocol(mProtocolBean: ProtocolBean)
        //登录完成
        fun doLoginSuccess(userBean: UserBean)
        //注册成功
        fun doRegisterSuccess(userBean: UserBean)

        fun getPhoneCodeSuccess()

        fun getPhoneCodeFail()
    }

    interface Presenter: IBasePresenter<View>{
        fun getProtocol()
        fun doPhoneLogin(phone: String,smsCode: String)
        fun getPhoneLoginCode(phone: String)
    }
}
