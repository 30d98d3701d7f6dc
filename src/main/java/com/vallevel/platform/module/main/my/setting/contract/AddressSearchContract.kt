/*
 * Defines the three roles of an address keyword search: the presenter takes a keyword and asks the
 * model for an Observable of AddressBean lists. The emitted list then goes to the view through
 * loadSearchData.
 */
package com.vallevel.platform.module.main.my.setting.contract

import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseView
import com.vallevel.platform.bean.main.my.AddressBean
import com.vallevel.platform.module.base.IBaseModel
import io.reactivex.Observable

interface AddressSearchContract {
    interface View : IBaseView {

        fun loadSearchData(dataList: List<AddressBean>)
    }

    interface Presenter : IBasePresenter<View> {

        fun getSearchData(key_word: String)
    }

    interface AddressModel : IBaseModel {

        fun getSearchData(key_word: String): Observable<List<AddressBean>>
    }
}
