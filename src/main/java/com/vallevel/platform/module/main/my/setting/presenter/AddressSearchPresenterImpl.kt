/*
 * Runs an address keyword search for a view: the keyword goes to the model, the request is bound
 * to the view's lifecycle through bindToLife, and each emitted list is passed to loadSearchData
 * unchanged.
 */
package com.vallevel.platform.module.main.my.setting.presenter

import com.vallevel.library.base.presenter.BasePresenter
import com.vallevel.platform.bean.main.my.AddressBean
import com.vallevel.platform.module.main.my.setting.contract.AddressSearchContract
import com.vallevel.platform.module.main.my.setting.model.AddressSearchModelImpl
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber

class AddressSearchPresenterImpl(view: AddressSearchContract.View) :
        BasePresenter<AddressSearchContract.View>(view),
        AddressSearchContract.Presenter {

    /**
     * Public and mutable, so another AddressModel can be assigned after construction; init sets
     * AddressSearchModelImpl.
     */
    var model: AddressSearchContract.AddressModel

    init {
        this.model=AddressSearchModelImpl()
    }
    override fun getSearchData(key_word: String) {

        // Unlike the other two presenters, no doOnSubscribe step registers this subscription with
        // addDisposable or shows loading.
        model.getSearchData(key_word)
                .compose(view.bindToLife())
                .subscribe(object :MySubscriber<List<AddressBean>>(){

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {

                    }

                    override fun _onNext(tObjet: List<AddressBean>) {
                        view.loadSearchData(tObjet)
                    }

                })
    }

}
