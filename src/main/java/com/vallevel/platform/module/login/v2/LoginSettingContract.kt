/*
 * Declares the contract for updating a user's login name and password. The model returns the
 * server's string result, and the view is told through updateSuccess.
 */
package com.vallevel.platform.module.login.v2

import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseView
import io.reactivex.Observable

interface LoginSettingContract {
    interface View: IBaseView{
        fun updateSuccess()
    }

    interface Presenter: IBasePresenter<View> {
        fun updateUserInfo(login_name: String,user_pwd: String)
    }
    interface Model{
        fun updateUserInfo(login_name: String,user_pwd: String): Observable<String>
    }
}
