/*
 * Declares the MVP contract for a video list screen filtered by category and keyword. Its
 * Presenter loads the first and further pages, and its Model returns the videos as an RxJava
 * Observable.
 */
package com.vallevel.platform.module.main.video

import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseListView
import com.vallevel.platform.bean.main.video.VideoBean
import com.vallevel.platform.module.base.IBaseModel
import io.reactivex.Observable

interface HomeVideoListContract {

    interface View : IBaseListView<VideoBean>

    interface Presenter : IBasePresenter<View> {
        fun getData(category_id: String, keyword: String)
        fun getMoreData(category_id: String, keyword: String)
    }

    interface Model : IBaseModel {
        /**
         * Besides the page index and the two fixed filters, otherParams carries extra values that
         * may be null.
         */
        fun getProductVideo(
            index: Int,
            category_id: String,
            keyword: String,
            otherParams: Map<String, Any?>
        ): Observable<List<VideoBean>>
    }
}
