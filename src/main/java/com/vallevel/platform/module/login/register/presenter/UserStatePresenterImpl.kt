/*
 * Drives the check-state request. It subscribes to the model and shows loading as soon as the
 * subscription starts. It then passes the bean to the view and switches to content, or shows the
 * error's message.
 */
package com.vallevel.platform.module.login.register.presenter

import com.vallevel.library.base.presenter.BasePresenter
import com.vallevel.platform.bean.login.UserStateBean
import com.vallevel.platform.module.login.register.contract.UserStateContract
import com.vallevel.platform.module.login.register.model.UserStateModelImpl
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber

class UserStatePresenterImpl(view: UserStateContract.View) : BasePresenter<UserStateContract.View>(view), UserStateContract.Presenter {

    /**
     * Built together with the presenter, so each presenter holds its own model instance.
     */
    val model: UserStateContract.Model = UserStateModelImpl()

    override fun getUserCheckState() {
        // The subscription goes to addDisposable inside doOnSubscribe, so it is registered before
        // any result or error can arrive.
        model.getUserCheckState()
            .doOnSubscribe { disposable ->
                addDisposable(disposable)
                view.showLoading()
            }
            .subscribe(object : MySubscriber<UserStateBean>() {

                override fun _onNext(tObjet: UserStateBean) {
                    view.loadUserState(tObjet)
                    // Content is shown only after loadUserState, so the view already has the data
                    // when it leaves the loading state.
                    view.showContent()
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    view.showError(responseThrowable.responseMessage)
                }
            })
    }


}
