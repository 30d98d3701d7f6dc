/*
 * Drives the settings screen through the login model: head image and nickname updates, logout, the
 * version check and the login name change. Every request is bound to the view's lifecycle and
 * registers its subscription through addDisposable in doOnSubscribe. All except the version check
 * show progress at that point and hide it on success or error. After a server success, the head
 * and nickname paths write the new value into the user info held by CommonUtil and only then call
 * updateUserInfo, so the view reads the saved value.
 */
package com.vallevel.platform.module.main.my.setting.presenter

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.vallevel.library.base.presenter.BasePresenter
import com.vallevel.platform.bean.login.UpdateBean
import com.vallevel.platform.module.login.contract.LoginContract
import com.vallevel.platform.module.login.model.LoginModelImpl
import com.vallevel.platform.module.main.my.setting.contract.SettingContract
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber

class SettingPresenterImpl(contractAction: SettingContract.LoginOutView) :
        BasePresenter<SettingContract.LoginOutView>(contractAction),
        SettingContract.Presenter {
    /**
     * Built once in init and used by all five operations.
     */
    private val mLoginModelImpl: LoginContract.LoginModel

    init {
        mLoginModelImpl = LoginModelImpl()
    }

    override fun updateUserHead(headUrl: String) {

        mLoginModelImpl.updateUserHead(headUrl)
                .compose(view.bindToLife())
                .doOnSubscribe {
                    addDisposable(it)
                    view.showProgress()
                }
                .subscribe(object : MySubscriber<Any>() {
                    override fun _onNext(tObjet: Any) {
                        view.hideProgress()
                        view?.showMessage("更新用户头像成功！")
                        // Read, change one field, save: the stored user info changes only after
                        // the server has accepted headUrl. Saving comes before updateUserInfo, so
                        // the view sees the new URL.
                        val userInfo = CommonUtil.getInstance().userInfo
                        userInfo.user_head_imgurl = headUrl
                        CommonUtil.getInstance().saveUserInfo(userInfo)
                        view?.updateUserInfo()
                    }

                    // A failed update leaves the stored user info as it was.
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        view?.showMessage(responseThrowable.responseMessage)
                        view.hideProgress()
                    }
                })
    }

    override fun updateNikeName(nikeName: String) {

        mLoginModelImpl.updateNikeName(nikeName)
                .compose(view.bindToLife())
                .doOnSubscribe{
                     addDisposable(it)
                    view.showProgress()
                }
                .subscribe(object : MySubscriber<Any>() {

                    override fun _onNext(tObjet: Any) {
                        view.hideProgress()
                        view?.showMessage("更新昵称成功！！！")
                        // Same read, change and save sequence as the head update, here for
                        // nick_name.
                        val userInfo = CommonUtil.getInstance().userInfo
                        userInfo.nick_name = nikeName
                        CommonUtil.getInstance().saveUserInfo(userInfo)
                        view?.updateUserInfo()
                    }


                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        view?.showMessage(responseThrowable.responseMessage)
                        view.hideProgress()
                    }

                })

    }

    override fun getLoginOut() {

        mLoginModelImpl.logout
                .compose(view.bindToLife())
                .doOnSubscribe{
                    addDisposable(it)
                    view.showProgress()
                    // Called at subscription time, before any result, so the view hears that
                    // logout has begun ahead of loginOutSuccess or loginOutFaild.
                    view.startLoginOut()
                }
                .subscribe(object : MySubscriber<String>() {

                    public override fun _onNext(tObjet: String) {
                        view.hideProgress()
                        // The string emitted on success is only written to the log; it is not
                        // passed to the view.
                        LogUtils.d(tObjet)
                        view.loginOutSuccess()
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        view.hideProgress()
                        view.showMessage(responseThrowable.responseMessage)
                        view.loginOutFaild()
                    }
                })
    }

    /**
     * No progress is shown for the version check. isChecked is only passed through, so the view
     * receives the same flag in needUpdate or notUpdate that it was called with.
     */
    override fun getVersion(isChecked: Boolean) {

        mLoginModelImpl.checkVersion()
                .compose(view.bindToLife())
                .doOnSubscribe{addDisposable(it)}
                .subscribe(object : MySubscriber<UpdateBean>() {
                    override fun _onNext(tObjet: UpdateBean) {

                        // Strictly greater triggers an update: latest 12 against installed 11
                        // calls needUpdate, while 11 against 11 or 10 against 11 calls notUpdate.
                        if (tObjet.latest_version_code > AppUtils.getAppVersionCode()) {
                            view.needUpdate(isChecked, tObjet)
                        } else {
                            view.notUpdate(isChecked)
                        }
                    }

                    // On error neither needUpdate nor notUpdate is called, so the view gets no
                    // version outcome.
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {

                    }

                })
    }


    /**
     * Unlike the head and nickname updates, a success here does not touch the stored user info.
     * Instead, the message and updateLoginNameSuccess tell the view that the user must log in
     * again.
     */
    override fun updateLoginName(login_name: String) {

        mLoginModelImpl.updateLoginName(login_name)
                .compose(view.bindToLife())
                .doOnSubscribe{
                    addDisposable(it)
                    view.showProgress()
                }
                .subscribe(object : MySubscriber<Any>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        view.hideProgress()
                        view.updateLoginNameError()
                        view.showMessage(responseThrowable.responseMessage)
                    }

                    override fun _onNext(tObjet: Any) {
                        view.hideProgress()
                        view.showMessage("修改成功，请重新登录")
                        view.updateLoginNameSuccess()
                    }
                })

    }

}
