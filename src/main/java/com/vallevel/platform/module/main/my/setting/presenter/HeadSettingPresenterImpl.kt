/*
 * Loads the list of user head entries for a view: the request is bound to the view's lifecycle and
 * its subscription is registered through addDisposable. Results go to loadUserHeadList, and errors
 * go to showError with the response message.
 */
package com.vallevel.platform.module.main.my.setting.presenter

import com.vallevel.library.base.presenter.BasePresenter
import com.vallevel.platform.bean.main.my.UserHeadBean
import com.vallevel.platform.module.main.my.setting.contract.HeadSettingContract
import com.vallevel.platform.module.main.my.setting.model.HeadSettingModelImpl
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber

class HeadSettingPresenterImpl(mView: HeadSettingContract.View) :
        BasePresenter<HeadSettingContract.View>(mView),
        HeadSettingContract.Presenter {

    private val headModel: HeadSettingContract.Model

    init {
        headModel = HeadSettingModelImpl()
    }

    override fun getUserData() {
        headModel.getUserData()
                .compose(view.bindToLife())
                .doOnSubscribe{
                    addDisposable(it)
                    view?.showLoading()
                }
                .subscribe(object : MySubscriber<List<UserHeadBean>>() {

                    public override fun _onNext(tObjet: List<UserHeadBean>) {

                        view?.showLoading()
                        view.loadUserHeadList(tObjet)
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        view?.showError(responseThrowable.responseMessage)
                    }
                })
    }
}
