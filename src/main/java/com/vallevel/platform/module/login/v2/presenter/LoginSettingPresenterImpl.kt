/*
 * Checks a login name and password for a user-info update, hashes the password and sends both
 * through the model, reporting progress, success or errors back to the view. The checks run in a
 * fixed order and stop at the first failure, showing one message. The network call is bound to the
 * view's lifecycle, and its subscription is registered with the base presenter for disposal.
 */
package com.vallevel.platform.module.login.v2.presenter

import com.blankj.utilcode.util.EncryptUtils
import com.vallevel.library.base.presenter.BasePresenter
import com.vallevel.platform.module.login.v2.LoginSettingContract
import com.vallevel.platform.module.login.v2.model.LoginSettingModelImpl
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.Validator
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber

class LoginSettingPresenterImpl(view: LoginSettingContract.View) : BasePresenter<LoginSettingContract.View>(view), LoginSettingContract.Presenter {

    val model: LoginSettingContract.Model

    init {
        model = LoginSettingModelImpl()
    }

    override fun updateUserInfo(login_name: String, user_pwd: String) {
        if (login_name.isEmpty()) {
            view.showMessage("请输入用户名")
            return
        }
        //校验用户名
        if (Validator.isUserNameNumber(login_name)) {
            view!!.showMessage("用户名不能为纯数字")
            return
        }
        //用户名长度为4-16个字符
        if (!Validator.isUserNameLength(login_name)) {
            view!!.showMessage("用户名长度为4-16个字符")
            return
        }
        //只能包含中文、下划线（英文）、字母、数字
        if (!Validator.isUserNameCheck(login_name)) {
            view!!.showMessage("用户名只能包含中文、下划线（英文），字母，数字")
            return
        }
        if (user_pwd.isEmpty()) {
            view.showMessage("请输入密码")
            return
        }
        // The bounds are inclusive: a 5-character password is rejected, while 6 and 20 characters
        // pass.
        if (user_pwd.length < 6 || user_pwd.length > 20) {
            view.showMessage("请输入6-20位密码")
            return
        }
        // Only the lowercase hex MD5 digest of the password is sent, never the typed text.
        val password = EncryptUtils.encryptMD5ToString(user_pwd).toLowerCase()
        model.updateUserInfo(login_name, password)
                .compose(view.bindToLife())
                .doOnSubscribe { disposable ->
                    addDisposable(disposable)
                    // The disposable is registered before the request starts, so the presenter can
                    // cancel it. The progress shown here is hidden in doFinally after success,
                    // error or disposal.
                    view.showProgress()
                }.doFinally { view.hideProgress() }
                .subscribe(object : MySubscriber<String>() {
                    override fun _onNext(o: String) {
                        // The locally stored login name changes only after the server call emits a
                        // result.
                        CommonUtil.getInstance().updateLoginName(login_name)
                        view.updateSuccess()
                    }

                    override fun _onError(e: ExceptionHandle.ResponseThrowable) {
                        view.showMessage(e.responseMessage)
                    }
                })
    }
}
