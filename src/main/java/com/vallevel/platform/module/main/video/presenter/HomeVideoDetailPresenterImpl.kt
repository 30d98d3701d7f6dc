/*
 * Presenter for the video detail screen that sends collection, view-count and paging requests
 * through HomeVideoDetailModelImpl and hands the results to the view. Paging shares the index
 * field: getData resets it to 1 and each page that arrives moves it on, so getMoreData relies on
 * an earlier getData. Each loaded page also has its thumbnails preloaded and its video files
 * downloaded, and each finished download writes its local path back into the same VideoBean
 * objects passed to the view. downloadFile is a separate download that reports percent progress to
 * the view.
 */
package com.vallevel.platform.module.main.video.presenter

import com.apkfuns.logutils.LogUtils
import com.vallevel.library.base.presenter.BasePresenter
import com.vallevel.platform.bean.DownloadInfo
import com.vallevel.platform.bean.main.video.VideoBean
import com.vallevel.platform.module.main.video.HomeVideoDetailContract
import com.vallevel.platform.module.main.video.model.HomeVideoDetailModelImpl
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.HttpResult
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.download.DownLoadObserver
import com.vallevel.platform.utils.http.download.DownloadManager

import io.reactivex.Observable

class HomeVideoDetailPresenterImpl(mView: HomeVideoDetailContract.View) :
    BasePresenter<HomeVideoDetailContract.View>(mView), HomeVideoDetailContract.Presenter {

    private val model: HomeVideoDetailContract.Model = HomeVideoDetailModelImpl()
    /**
     * Next page to request. For example, after getData and one getMoreData have both succeeded, it
     * is 3.
     */
    private var index = 1

    /**
     * The server's HttpResult message is shown to the user unchanged; unCollectionProduct below
     * follows the same pattern against the cancel call.
     */
    override fun collectionProduct(sale_product_id: String) {
        model.collectionProduct(sale_product_id)
            .compose(view.bindToLife())
            .subscribe(object : MySubscriber<HttpResult<String>>() {
                override fun _onNext(tObjet: HttpResult<String>) {
                    view.showMessage(tObjet.message)
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {

                }
            })
    }

    override fun unCollectionProduct(sale_product_id: String) {
        model.unCollectionProduct(sale_product_id)
            .compose(view.bindToLife())
            .subscribe(object : MySubscriber<HttpResult<String>>() {
                override fun _onNext(tObjet: HttpResult<String>) {
                    view.showMessage(tObjet.message)
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {

                }
            })
    }

    override fun getData(item_number: String, category_id: String) {
        // The request asks for page 1 directly and index is reset, so a refresh starts over even
        // if later pages were already loaded.
        index = 1
        model.getProductVideo(1, item_number, category_id)
            .compose(view.bindToLife())
            .subscribe(object : MySubscriber<List<VideoBean>>() {
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    view.loadListDataError()
                }

                override fun _onNext(tObjet: List<VideoBean>) {
                    view.loadDataList(tObjet)
                    preLoadVideoFile(tObjet)
                    // After page 1 arrives, index becomes 2, ready for the first getMoreData.
                    index++
                }
            })
    }

    override fun getMoreData(item_number: String, category_id: String) {
        model.getProductVideo(index, item_number, category_id)
            .compose(view.bindToLife())
            .subscribe(object : MySubscriber<List<VideoBean>>() {
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    view.loadMoreDataError()
                }

                override fun _onNext(tObjet: List<VideoBean>) {
                    view.loadMoreDataList(tObjet)
                    preLoadVideoFile(tObjet)
                    // index advances only when a page arrives, so after a failed load the next
                    // getMoreData asks for the same page again.
                    index++
                }
            })
    }

    /**
     * 预加载视频文件
     */
    private fun preLoadVideoFile(fileList: List<VideoBean>) {
        // Each item's thumbnail is preloaded through GlideUtil, then its product_vedio_url is
        // passed on. The second flatMap starts one downloadVideoFile stream per url and merges
        // them, so progress events from different files can interleave.
        Observable.fromIterable(fileList)
            .flatMap { data ->
                GlideUtil.preLoad(data.videoThumb)
                Observable.just(
                    data.product_vedio_url
                )
            }
            .flatMap { DownloadManager.getInstance().downloadVideoFile(it) }
            .subscribe(object : DownLoadObserver() {
                override fun onNext(downloadInfo: DownloadInfo) {
                    super.onNext(downloadInfo)
                    // Progress equal to total marks a finished file. The url is then matched
                    // against every item in the page, so items sharing a url all receive the same
                    // path, DownloadManager.filePath plus the file name.
                    if (downloadInfo.progress == downloadInfo.total) {
                        fileList.forEach {
                            if (it.product_vedio_url == downloadInfo.url) {
                                it.localFilePath =
                                    DownloadManager.filePath + downloadInfo.fileName
                            }
                        }
                    }
                }

                // view is reached with a null-safe call here; the path is logged only when a
                // DownloadInfo is supplied.
                override fun _onComplete(downloadInfo: DownloadInfo?) {
                    view?.downloadSuccess()
                    downloadInfo?.let {
                        LogUtils.d(DownloadManager.filePath + it.fileName)
                    }
                }
            })
    }

    override fun downloadFile(fileUrl: String) {
        DownloadManager.getInstance().download(fileUrl, object : DownLoadObserver() {

            override fun onNext(downloadInfo: DownloadInfo) {
                super.onNext(downloadInfo)
                // Multiplying before dividing keeps the percentage: progress 512 of total 2048
                // gives 51200 / 2048 = 25.0, sent as 25. If total is 0, the double division gives
                // NaN or Infinity instead of throwing, and toInt turns these into 0 or
                // Int.MAX_VALUE.
                val progress =
                    (downloadInfo.progress * 100).toDouble() / downloadInfo.total
                view?.loadDownloadProgress(progress.toInt())
                LogUtils.d("${Thread.currentThread().name} onNext: ${progress.toInt()} ")
            }

            override fun _onComplete(downloadInfo: DownloadInfo?) {
                view?.downloadSuccess()
                downloadInfo?.let {
                    // The finished file's full path is built from DownloadManager.filePath plus
                    // the file name, then passed to updateImageLocal after a success message is
                    // shown.
                    val filePath = DownloadManager.filePath + it.fileName
                    view?.showMessage("视频下载成功")
                    DownloadManager.getInstance().updateImageLocal(filePath)
                    LogUtils.d("${Thread.currentThread().name}  _onComplete: ${it.progress.toDouble() / it.total} ")
                }
            }

        })
    }

    /**
     * Both the result and any error are only logged; nothing reaches the view.
     */
    override fun addUpdateVideoCount(sale_product_id: String) {
        model.addUpdateVideoCount(sale_product_id)
            .compose(view.bindToLife())
            .subscribe(object : MySubscriber<HttpResult<String>>() {
                override fun _onNext(tObjet: HttpResult<String>) {
                    LogUtils.d(tObjet)
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                LogUtils.d(responseThrowable)
                }
            })
    }
}
