/*
 * Loads a paged product list for the current menuValue and saves a list of image URLs to local
 * files, exposing results through LiveData for the screen. The first page comes from a repository
 * LiveData resource, and later pages come from the model's Rx call. Both paths share the index
 * page counter, so getSocialProductData should succeed before getSocialProductMoreData asks for
 * page 2. The image download deduplicates file paths, registers each one locally and reports
 * progress through the base loading and toast updates.
 */
package com.vallevel.platform.module.main.home.v2.fragment

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.bean.main.home.social.SocialProductBean
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.module.main.home.v2.view.NewAcitivityPagerContract
import com.vallevel.platform.module.main.home.v2.view.NewActivityPagerModelImpl
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.download.DownloadManager
import com.vallevel.platform.v2.ui.BaseViewModel
import com.dorletec.repo.Resource

import io.reactivex.Observable
import io.reactivex.functions.BiConsumer

class NewActivityPagerViewModel : BaseViewModel() {

    val model: NewAcitivityPagerContract.Model = NewActivityPagerModelImpl()

    val loadDataLiveData = MediatorLiveData<List<SocialProductBean>>()

    val loadMoreDataLiveData = MutableLiveData<List<SocialProductBean>>()

    val loadDataState = MutableLiveData<Boolean>()

    val multipleLoadState = MutableLiveData<MultipleLoadState>()

    /**
     * Next page to request: reset to 1 by the first-page load and advanced only after a successful
     * page, so a failed request leaves it unchanged and a retry asks for the same page.
     */
    private var index = 1

    /**
     * Sent as menu_value on both the first-page and load-more requests, so it must be set before
     * calling either.
     */
    var menuValue = ""
    // 下载完成的照片路径
    private val map = HashMap<String, String>()

    fun getSocialProductData() {
        index = 1
        val result = AppDataRepository.get().requestListResult<SocialProductBean>(
            "/social_homepage/product"
            , mapOf(
                "menu_value" to menuValue,
                "user_id" to CommonUtil.getInstance().userID,
                "pageIndex" to index,
                "pageSize" to 10
            )
            , SocialProductBean::class.java)
        multipleLoadState.value = MultipleLoadState.STATUS_LOADING
        // Each call adds a new source, and it is removed on Success or Error, so later emissions
        // from that result are ignored.
        loadDataLiveData.addSource(result) {
            when (it) {
                is Resource.Loading -> {
                    // A Loading emission that already carries data shows that data as content
                    // early; one without data leaves the state at loading.
                    if (it.data != null) {
                        loadDataLiveData.value = it.data
                        multipleLoadState.value = MultipleLoadState.STATUS_CONTENT
                    }
                }
                is Resource.Success -> {
                    loadDataLiveData.removeSource(result)
                    index++
                    loadDataLiveData.value = it.data
                    multipleLoadState.value = MultipleLoadState.STATUS_CONTENT
                }
                is Resource.Error -> {
                    loadDataLiveData.removeSource(result)
                    multipleLoadState.value = MultipleLoadState.STATUS_ERROR
                }
            }
        }
    }

    fun getSocialProductMoreData() {
        // Does not reset index, so it continues from wherever the last successful page left it;
        // failure is reported only through loadDataState.
        model.getSocialProducatData(menuValue, index)
            .doOnSubscribe {
                addDisposable(it)
            }
            .subscribe(object : MySubscriber<List<SocialProductBean>>() {
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    loadDataState.value = false
                }

                override fun _onNext(tObjet: List<SocialProductBean>) {
                    index++
                    loadMoreDataLiveData.value = tObjet
                }
            })
    }

    fun downloadImg(imageBeanList: List<String>) {
        // fromArray emits the whole list once and the flatMap expands it into single URLs; because
        // downloads are merged with flatMap, collected paths may come out in a different order
        // from the input.
        Observable.fromArray(imageBeanList)
            .flatMap { list ->
                Observable.fromIterable(imageBeanList)
            }
            .flatMap { DownloadManager.getInstance().download(it) }
            .map { t -> DownloadManager.filePath + t.fileName }
            .collect({ ArrayList<String>() }, BiConsumer { name, eventCount ->
                // 跳过重复的文件路径
                if (!map.containsKey(eventCount)) {
                    map[eventCount] = eventCount
                    name.add(eventCount)
                }
            })
            .doOnSubscribe { disposable ->
                addDisposable(disposable)

                updateLoadingState(true)
                // Clearing here keeps deduplication limited to the current call rather than every
                // earlier download.
                map.clear()

                LogUtils.d(imageBeanList.size)
            }
            .toObservable()
            .flatMap { t -> Observable.fromIterable(t) }
            .flatMap { s ->
                DownloadManager.getInstance().updateImageLocal(s)
                // Each saved path emits one Unit, so _onNext logs once per unique image.
                return@flatMap Observable.just(Unit)
            }
            .subscribe(object : MySubscriber<Any>() {
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    // An error from any download or local update ends the whole chain, turning
                    // loading off with no success toast.
                    updateToastMessage(responseThrowable.responseMessage)
                    updateLoadingState(false)
                }

                override fun _onNext(tObjet: Any) {
                    LogUtils.d(tObjet)
                }

                override fun onComplete() {
                    super.onComplete()
                    updateLoadingState(false)
                    updateToastMessage("图片已成功保存至相册")
                }
            })
    }
}
