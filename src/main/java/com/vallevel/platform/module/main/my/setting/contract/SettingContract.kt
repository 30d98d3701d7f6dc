/*
 * Defines the settings screen's presenter and view: the presenter starts logout, the version check
 * and changes to login name, head image URL and nickname, and reports back through the view
 * callbacks. The isChecked flag given to getVersion comes back unchanged in needUpdate or
 * notUpdate.
 */
package com.vallevel.platform.module.main.my.setting.contract

import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseView
import com.vallevel.platform.bean.login.UpdateBean

interface SettingContract {

    interface LoginOutView : IBaseView {

        fun loginOutSuccess()

        fun loginOutFaild()

        fun startLoginOut()

        fun needUpdate(isChecked: Boolean, updateBean: UpdateBean)

        fun notUpdate(isChecked: Boolean)

        fun updateLoginNameSuccess()

        fun updateUserInfo()

        fun updateLoginNameError()
    }

    interface Presenter : IBasePresenter<LoginOutView> {

        fun getLoginOut()

        fun getVersion(isChecked: Boolean)

        fun updateLoginName(login_name: String)

        fun updateUserHead(headUrl: String)

        fun updateNikeName(nikeName: String)
    }
}
