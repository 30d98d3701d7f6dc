/*
 * Runs the verify-code login on a CoderVerifyModelImpl. One call asks the model to send a code for
 * a login name. The other checks the code and, on success, stores the returned user and binds
 * push. Both calls bind to the view's lifecycle and register their subscription. They show
 * progress when subscribed, and doFinally hides it after success, error or disposal.
 */
package com.vallevel.platform.module.login.v2.presenter

import com.vallevel.library.base.presenter.BasePresenter
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.module.login.contract.VerifyContract
import com.vallevel.platform.module.login.model.CoderVerifyModelImpl
import com.vallevel.platform.module.login.v2.LoginVoceVerifyContract
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber

class LoginCodeVerifyPresenterImpl(mView: LoginVoceVerifyContract.View): BasePresenter<LoginVoceVerifyContract.View>(mView),LoginVoceVerifyContract.Presenter {

    /**
     * Reuses VerifyContract.Model, so the login code request goes through resetVerify.
     */
    private val model: VerifyContract.Model = CoderVerifyModelImpl()
    override fun getLoginVerifyCode(loginName: String) {
        model.resetVerify(loginName)
            .compose(view.bindToLife())
            .doOnSubscribe {
                addDisposable(it)
                view.showProgress()
            }
            .doFinally { view.hideProgress() }
            .subscribe(object : MySubscriber<Any>(){
                override fun _onNext(o: Any ) {
                    // The model's result is cast to String and shown as a message before the view
                    // is told the code was sent.
                    view.showMessage(o as String)
                    view.doGetVerifyCodeSuccess()
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    view.showMessage(responseThrowable.responseMessage)
                }


            })
    }

    override fun checkLoginVerify(loginName: String, verify_code: String) {
        model.checkVerify(loginName, verify_code)
            .compose(view.bindToLife())
            .doOnSubscribe {
                addDisposable(it)
                view.showProgress()
            }
            .doFinally { view.hideProgress() }
            .subscribe(object : MySubscriber<UserBean>(){
                override fun _onNext(userBean: UserBean ) {
                    // The user is saved and push is bound before the view is notified, so the
                    // stored user exists by the time verifyCodeSuccess runs.
                    CommonUtil.getInstance().saveUserInfo(userBean)
                    CommonUtil.getInstance().bindPush()
                    view.verifyCodeSuccess()
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    view.showMessage(responseThrowable.responseMessage)
                }
            })
    }
}
