/*
 * Defines the MVP contract for the user check state: the presenter asks the model for an
 * observable UserStateBean and hands the result to the view's loadUserState.
 */
package com.vallevel.platform.module.login.register.contract

import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseView
import com.vallevel.platform.bean.login.UserStateBean
import com.vallevel.platform.module.base.IBaseModel
import io.reactivex.Observable

interface UserStateContract {
    interface View: IBaseView{
        fun loadUserState(mUserStateBean: UserStateBean)
    }

    interface Presenter: IBasePresenter<View> {
        fun getUserCheckState()
    }

    interface Model: IBaseModel{
        fun getUserCheckState(): Observable<UserStateBean>
    }
}
