/*
 * Defines the verify-code login contract. The presenter asks for a code for a login name and then
 * checks it, and the view hears of sending, verification or failure.
 */
package com.vallevel.platform.module.login.v2

import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseView

interface LoginVoceVerifyContract {
    interface View: IBaseView{
        //获取验证码成功
        fun doGetVerifyCodeSuccess()

        //验证码验证正确
        fun verifyCodeSuccess()

        fun doGetCodeError()
    }
    interface Presenter: IBasePresenter<View>{
        fun getLoginVerifyCode(loginName: String)
        fun checkLoginVerify(loginName: String,verify_code: String)
    }
}
