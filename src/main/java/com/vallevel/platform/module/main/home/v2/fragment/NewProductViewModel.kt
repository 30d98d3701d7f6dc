/*
 * Holds the home page LiveData for banners, the top product block and the product menu, plus a
 * helper that saves downloaded images. Each request method gets a LiveData of Resource from
 * AppDataRepository and attaches it to a MediatorLiveData with addSource. It detaches that source
 * on the first non-Loading state. The menu observer treats data that arrives with Loading as the
 * cached copy and skips a later network result that matches it. downloadImg passes its
 * subscription to addDisposable and drives the loading and toast state of BaseViewModel.
 */
package com.vallevel.platform.module.main.home.v2.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.bean.main.home.social.SocialBannerDetail
import com.vallevel.platform.bean.main.home.social.SocialDecorateData
import com.vallevel.platform.bean.main.home.social.SocialProduceMenu
import com.vallevel.platform.bean.main.home.social.TopDataBean
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.download.DownloadManager
import com.vallevel.platform.v2.ui.BaseViewModel
import com.dorletec.repo.Resource
import io.reactivex.Observable

class NewProductViewModel : BaseViewModel() {

    private val _topProductLiveData = MediatorLiveData<TopDataBean>()
    val topProductLiveData: LiveData<TopDataBean> = _topProductLiveData

    val socialProduceMenu = MediatorLiveData<List<SocialProduceMenu>>()

    /**
     * Sent as the carryParams entry of the top product request, so it must be set before
     * getSocialTopProduct is called.
     */
    var jsonMap: Map<String, Any> = hashMapOf()

    /**
     * Receives the merged items of every "new_banner" entry, or an empty list when the request
     * ends in Resource.Error.
     */
    val bannerLiveData = MediatorLiveData<List<SocialBannerDetail>>()
    /**
     * 首页轮播图
     */
    fun getNewProductBanner() {
        val workInfoLiveData =
            AppDataRepository.get().requestObjectResult("/social_homepage/decorate_data",
                ParamsUtil.getBaseMapParams(), SocialDecorateData::class.java)
        bannerLiveData.addSource(workInfoLiveData, object : Observer<Resource<SocialDecorateData>> {
            override fun onChanged(it: Resource<SocialDecorateData>) {
                if (it.data != null) {
                    val decorateData = it.data
                    if (decorateData != null) {
                        val list = arrayListOf<SocialBannerDetail>()
                        // Items of all matching entries are joined, e.g. two new_banner entries
                        // with 2 and 4 items give 6 banners.
                        for (data in decorateData.dataList) {
                            if (data.controlCode == "new_banner") {
                                list.addAll(data.control_data.list)
                            }
                        }
                        bannerLiveData.value = list
                    }
                }
                // Runs after the data branch, so an Error that still carries data ends with an
                // empty list rather than its banners.
                if (it is Resource.Error) {
                    bannerLiveData.value = emptyList()
                }
                // Keeps listening while the state is Loading. After the first other state the
                // observer detaches, so later emissions of this LiveData are ignored.
                if (it !is Resource.Loading) {
                    bannerLiveData.removeSource(workInfoLiveData)
                }
            }
        })
    }

    /**
     * 顶部目录
     */
    fun getSocialTopProduct(isRefresh: Boolean) {

        val map = ParamsUtil.getBaseMapParams()
        map["carryParams"] = jsonMap
        val workInfoLiveData =
            AppDataRepository.get().requestObjectResult("/social_homepage/top_product",
                map, TopDataBean::class.java)

        _topProductLiveData.addSource(workInfoLiveData, object : Observer<Resource<TopDataBean>> {
            override fun onChanged(it: Resource<TopDataBean>) {
                if (it.data != null) {
                    // Only non-null data is published, so an Error without data leaves the
                    // previous value in place.
                    _topProductLiveData.value = it.data
                }
                if (it !is Resource.Loading) {
                    _topProductLiveData.removeSource(workInfoLiveData)
                }
            }
        })

        val repository = AppDataRepository.get()
        val produceMenu = repository.requestListResult("/social_homepage/new/product_menu",
            mapOf(Pair("user_id", CommonUtil.getInstance().userID)),
            SocialProduceMenu::class.java)
        socialProduceMenu.addSource(produceMenu, object : Observer<Resource<List<SocialProduceMenu>>> {
            override fun onChanged(t: Resource<List<SocialProduceMenu>>?) {
                val isLoading = t is Resource.Loading
                if (!isLoading) {
                    socialProduceMenu.removeSource(produceMenu)
                }
                // Data delivered together with Loading is treated as the cached copy and shown at
                // once.
                if (isLoading && t?.data != null) {
                    socialProduceMenu.value = t.data
                    LogUtils.d("cache data")
                } else if (t is Resource.Success) {
                    val data = t.data
                    if (socialProduceMenu.value != null) {
                        // Count matching menus to skip the update when the network result equals the cached one
                        var size = 0
                        val value = socialProduceMenu.value
                        if (value != null && data != null) {
                            for (socialProduceMenu1 in value) {
                                for (produceMenu1 in data) {
                                    if (socialProduceMenu1.menu_name == produceMenu1.menu_name && socialProduceMenu1.menuValue == produceMenu1.menuValue) {
                                        size++
                                    }
                                }
                            }
                        }
                        // Example: cached [A, B] and network [A, C] give size 1 against data.size
                        // 2, so the network list is published. Identical lists give size 2 and the
                        // update is skipped.
                        if (data == null || size != data.size || value?.size != data.size) {
                            LogUtils.d("http data")
                            socialProduceMenu.value = data
                        }
                    } else {
                        LogUtils.d("http data")
                        socialProduceMenu.value = t.data
                    }
                }
            }
        })

    }

    /**
     * Paths already collected in the current download run. It is cleared when each new run
     * subscribes, so duplicate URLs yield one entry.
     */
    private val map = HashMap<String, String>()

    /**
     * fromArray emits the whole list once, and the first flatMap splits it into single URLs.
     * flatMap merges the downloads, so the collected path order need not match the input order.
     */
    fun downloadImg(imageBeanList: List<String>) {
        Observable.fromArray(imageBeanList)
            .flatMap { Observable.fromIterable(imageBeanList) }
            .flatMap { t -> DownloadManager.getInstance().download(t) }
            .map { t -> DownloadManager.filePath + t.fileName }
            .collect({ ArrayList<String>() }, { stringList, s ->
                if (!map.containsKey(s)) {
                    map[s] = s
                    stringList.add(s)
                }
            })
            .doOnSubscribe { disposable ->
                map.clear()
                addDisposable(disposable)
                // Loading is switched on at subscription and switched off in both _onNext and
                // _onError.
                updateLoadingState(true)
            }
            .toObservable()
            .subscribe(object : MySubscriber<List<String>>() {
                override fun _onNext(it: List<String>) {
                    for (s in it) {
                        // Each saved path goes to updateImageLocal before the success toast is
                        // shown.
                        DownloadManager.getInstance().updateImageLocal(s)
                    }
                    updateLoadingState(false)
                    updateToastMessage("图片已成功保存至相册")
                }

                // A failed download ends the whole chain: no paths are processed and no toast is
                // shown, and only the loading state is cleared.
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    updateLoadingState(false)
                }
            })
    }

}
