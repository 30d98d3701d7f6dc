/*
 * Loads a product's detail image URLs and downloads those images, reporting the list, a percentage
 * and whether progress should show through LiveData. getProductDetailPicList turns the loading
 * state on and then off around the GoodsApi request, and posts either the list or null.
 * downloadImages strips each URL's query, merges the DownloadManager streams, records each URL's
 * local path and posts a percentage. On completion it hands every stored path to updateImageLocal
 * and posts a toast. The download subscription is kept so that cancelDownload can dispose it, and
 * doFinally hides the progress in every ending.
 */
package com.vallevel.platform.v2.ui.productdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.bean.DownloadInfo
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.download.DownloadManager
import com.vallevel.platform.v2.api.GoodsApi
import com.vallevel.platform.v2.ui.BaseViewModel

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class ProductDetailPicListViewModel : BaseViewModel() {

    private val mApi = GoodsApi()
    private val productDetailPicList = MutableLiveData<List<String>>()
    private val mDownloadProgress = MutableLiveData<Int>()
    private val mShowDownloadProgress = MutableLiveData<Boolean>()
    /**
     * Each download event for the same URL overwrites its entry, so every URL keeps a single path,
     * built from DownloadManager.filePath plus the file name.
     */
    private val urlFileMap = mutableMapOf<String, String>() //url filePath
    /**
     * Only the latest downloadImages subscription is kept here, so cancelDownload stops just that
     * one.
     */
    private var mDownloadDisposable: Disposable? = null

    fun getProductDetailPicList(goodsNum: String) {
        this.updateLoadingState(true)
        mApi.getProductDetailDescribe(goodsNum)
                .doFinally { updateLoadingState(false) }
                .subscribe(object : MySubscriber<List<String>>() {
                    override fun _onNext(tObjet: List<String>) {
                        productDetailPicList.postValue(tObjet)
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        // Failure is reported as a null list, so observers must handle null.
                        productDetailPicList.postValue(null)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })

    }

    fun getDetailPicListLiveData(): LiveData<List<String>> = productDetailPicList

    fun getShowProgressLiveData(): LiveData<Boolean> = mShowDownloadProgress

    fun getProgressLiveData(): LiveData<Int> = mDownloadProgress

    private fun showProgress() {
        mShowDownloadProgress.postValue(true)
    }

    private fun hideProgress() {
        mShowDownloadProgress.postValue(false)
    }

    private fun updateDownloadProgress(newProgress: Int) {
        this.mDownloadProgress.postValue(newProgress)
    }

    fun downloadImages(urlList: List<String>) {
        Observable.fromIterable(urlList)
                .flatMap { url ->
                    var filterUrl = url
                    // drop the query part of the url
                    if (url.contains("?")) {
                        val rawUrlArray = url.split("\\?".toRegex())
                        val newUrlArray = rawUrlArray.dropLastWhile(String::isEmpty).toTypedArray()
                        filterUrl = newUrlArray[0]
                    }
                    // flatMap merges the per-URL streams, so events from different files can
                    // interleave.
                    DownloadManager.getInstance().download(filterUrl)
                }
                .doOnSubscribe { d: Disposable ->
                    addDisposable(d)
                    mDownloadDisposable = d
                    // Progress becomes visible at subscription, before any download event arrives.
                    showProgress()
                }
                .doFinally { hideProgress() } //onComplete onError
                .subscribe(object : MySubscriber<DownloadInfo>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        LogUtils.e(responseThrowable)
                    }

                    override fun _onNext(tObjet: DownloadInfo) {
                        // The ratio is for the file that sent this event; progress 512 of total
                        // 2048 gives 0.25, which is posted as 25.
                        val value = tObjet.progress.toFloat() / tObjet.total
                        urlFileMap.put(tObjet.url, DownloadManager.filePath + tObjet.fileName)
                        updateDownloadProgress((value * 100).toInt())
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // This runs only after every merged download has completed; an error goes
                        // to _onError instead and skips the gallery update and toast.
                        for (mutableEntry in urlFileMap) {
                            DownloadManager.getInstance().updateImageLocal(mutableEntry.value)
                        }
                        LogUtils.e(urlFileMap)
                        updateToastMessage("已保存至相册");
                    }
                })
    }

    fun cancelDownload() {
        // This does nothing if no download has started; disposing runs the doFinally above, which
        // hides the progress.
        this.mDownloadDisposable?.dispose()
    }
}
