/*
 * Declares the MVP contract for a video detail screen. The View shows a paged VideoBean list and
 * download progress. The Presenter loads the first and further pages for an item number and
 * category, updates the view count, collects or uncollects a product, and downloads a file. The
 * Model returns its results as RxJava Observables.
 */
package com.vallevel.platform.module.main.video

import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseListView
import com.vallevel.platform.bean.main.video.VideoBean
import com.vallevel.platform.module.base.IBaseModel
import com.vallevel.platform.utils.http.HttpResult
import io.reactivex.Observable

interface HomeVideoDetailContract {

    interface View : IBaseListView<VideoBean> {
        fun loadDownloadProgress(progress: Int)
        fun downloadSuccess()
    }

    interface Presenter : IBasePresenter<View> {
        fun getData(item_number: String, category_id: String)
        fun getMoreData(item_number: String, category_id: String)
        fun addUpdateVideoCount(sale_product_id: String)
        fun collectionProduct(sale_product_id: String)
        fun unCollectionProduct(sale_product_id: String)
        fun downloadFile(fileUrl: String)
    }

    interface Model : IBaseModel {
        fun getProductVideo(
            index: Int,
            item_number: String,
            category_id: String
        ): Observable<List<VideoBean>>

        /**
         * The count and collection calls return the server's wrapped HttpResult, while
         * getProductVideo returns a plain list of videos.
         */
        fun addUpdateVideoCount(sale_product_id: String): Observable<HttpResult<String>>
        fun collectionProduct(sale_product_id: String): Observable<HttpResult<String>>
        fun unCollectionProduct(sale_product_id: String): Observable<HttpResult<String>>

    }
}
