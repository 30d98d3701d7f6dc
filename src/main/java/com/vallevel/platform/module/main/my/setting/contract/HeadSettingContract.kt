/*
 * Defines the roles for loading user head entries: the presenter's argument-free getUserData asks
 * the model for an Observable of UserHeadBean lists and passes the result to the view's
 * loadUserHeadList.
 */
package com.vallevel.platform.module.main.my.setting.contract

import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseView
import com.vallevel.platform.bean.main.my.UserHeadBean
import com.vallevel.platform.module.base.IBaseModel
import io.reactivex.Observable

interface HeadSettingContract {
    interface Model : IBaseModel {
        fun getUserData(): Observable<List<UserHeadBean>>
    }

    interface View : IBaseView {
        fun loadUserHeadList(headList: List<UserHeadBean>)
    }

    interface Presenter : IBasePresenter<View> {
        fun getUserData()
    }
}
