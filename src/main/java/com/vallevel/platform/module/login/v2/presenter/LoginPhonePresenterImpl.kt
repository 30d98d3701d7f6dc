/*
 * Handles phone login. It checks input, requests an SMS code or a login through LoginModelImpl,
 * and loads the protocol for the web view. Every request binds to the view's lifecycle and
 * registers its subscription. Login and code requests also show progress until doFinally. A login
 * result comes back as raw JSON. It is parsed once for the status code and once for the user, and
 * the code decides between the login and register callbacks.
 */
package com.vallevel.platform.module.login.v2.presenter

import com.vallevel.library.base.presenter.BasePresenter
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.bean.register.ProtocolBean
import com.vallevel.platform.module.login.v2.LoginContract
import com.vallevel.platform.module.login.v2.LoginPhoneContract
import com.vallevel.platform.module.login.v2.model.LoginModelImpl
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.HttpResult
import com.vallevel.platform.utils.http.MySubscriber

class LoginPhonePresenterImpl(mView: LoginPhoneContract.View) :
    BasePresenter<LoginPhoneContract.View>(mView), LoginPhoneContract.Presenter{

    val model : LoginContract.Model = LoginModelImpl()

    override fun doPhoneLogin(phone: String, smsCode: String) {
        // Empty input stops here with a prompt and no request is made; a string of only spaces is
        // not empty and goes on.
        if(phone.isEmpty()){
            view.showMessage("请输入号码")
            return
        }
        if(smsCode.isEmpty()){
            view.showMessage("请输入验证码")
            return
        }
        model.doPhoneLogin(phone,smsCode)
            .compose(view.bindToLife())
            .doOnSubscribe {
                addDisposable(it)
                view.showProgress()
            }
            .doFinally { view.hideProgress() }
            .subscribe(object : MySubscriber<String>(){
                // Search history is cleared on every successful response, before the status code
                // is looked at.
                override fun _onNext(tObjet: String) {
                    //200 登录成功  500 注册成功
                    //清空搜索历史
                    CommonUtil.getInstance().cleanSearchHistoryData()
                    // The same JSON string is parsed as HttpResult only to read its code field.
                    var mHttpResult = GsonUtil.getInstance().fromJson(tObjet, HttpResult::class.java)
                    //User数据
                    var mUserBean : UserBean = GsonUtil.getInstance().fromHttpParsing(tObjet,UserBean::class.java)
                    // For example, a body with code 500 calls doRegisterSuccess. Any code other
                    // than 200 or 500 reaches neither callback, even though history was already
                    // cleared.
                    if(mHttpResult.code == 200) view.doLoginSuccess(mUserBean) else if (mHttpResult.code == 500)view.doRegisterSuccess(mUserBean)
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    view.showMessage(responseThrowable.responseMessage)
                }
            })
    }

    override fun getProtocol() {
        // The protocol loads without a progress indicator, and an error leaves the view unchanged.
        model.getProtocol()
            .compose(view.bindToLife())
            .doOnSubscribe {
                addDisposable(it)
            }
            .doFinally {  }
            .subscribe(object : MySubscriber<ProtocolBean>(){
                override fun _onNext(tObjet: ProtocolBean) {
                    view.loadWebViewProtocol(tObjet)//加载协议连接
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {

                }
            })
    }

    override fun getPhoneLoginCode(phone: String) {
        if(phone.isEmpty()){
            view.showMessage("请输入号码")
            return
        }
        model.getPhoneLoginCode(phone)
            .compose(view.bindToLife())
            .doOnSubscribe {
                addDisposable(it)
                view.showProgress()
            }
            .doFinally { view.hideProgress() }
            .subscribe(object : MySubscriber<Any>(){
                override fun _onNext(tObjet: Any) {
                    view.showMessage("验证码发送成功")
                    view.getPhoneCodeSuccess()
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    // getPhoneCodeFail runs before the message is shown, so the view's fail
                    // handling comes first.
                    view.getPhoneCodeFail()
                    view.showMessage(responseThrowable.responseMessage)
                }
            })
    }
}
