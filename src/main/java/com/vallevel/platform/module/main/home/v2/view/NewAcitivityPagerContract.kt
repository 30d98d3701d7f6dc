/*
 * Declares the contracts for a paged list of SocialProductBean. The model returns one page as an
 * Observable for a menu value and page index. The view is a list view of those beans. The
 * presenter offers a first load, a load-more call and an image download.
 */
package com.vallevel.platform.module.main.home.v2.view

import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseListView
import com.vallevel.platform.bean.main.home.social.SocialProductBean
import com.vallevel.platform.module.base.IBaseModel
import io.reactivex.Observable

interface NewAcitivityPagerContract {
    interface Model : IBaseModel {
        fun getSocialProducatData(menu_value: String, pageIndex: Int): Observable<List<SocialProductBean>>
    }

    interface View : IBaseListView<SocialProductBean>

    interface Presenter : IBasePresenter<View> {
        fun getSocialProductData(menu_time: String)
        fun getMoreData(menu_time: String)
        fun downloadImg(imageBeanList: MutableList<String>)
    }
}
