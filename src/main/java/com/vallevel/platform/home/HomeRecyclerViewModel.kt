/*
 * Builds the home screen's list of module items for a RecyclerView, first from the copy kept in
 * the local database and then from the network, and hands both to the UI through LiveData.
 * getNewHomeData decodes each module by its type code into a HomeViewInfo tagged with a
 * HomeModuleType. It posts the cached list to cacheData and the fresh list to dataLiveData, then
 * writes the fresh list back to the database under the "tk_home" key. Modules whose loadType is 1
 * are queued in detailDataList; once the network chain completes, getItemDetail fetches their
 * contents and pushes each one through a per-type update LiveData. The product methods read the
 * tab module held in tabLayoutLiveData to request product pages, and updateAdapterData supplies
 * the adapter list that searchCacheData copies from while the fresh list is built.
 */
package com.vallevel.platform.home

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.apkfuns.logutils.LogUtils
import com.google.gson.JsonElement
import com.vallevel.platform.api.OldResultMoreCallBack
import com.vallevel.platform.database.DataBaseHelper
import com.vallevel.platform.database.TkHomeMainData
import com.vallevel.platform.home.data.bean.HomeADList
import com.vallevel.platform.home.data.bean.HomeBanner
import com.vallevel.platform.home.data.bean.HomeChannelInfo
import com.vallevel.platform.home.data.bean.HomeDetailParam
import com.vallevel.platform.home.data.bean.HomeIconInfo
import com.vallevel.platform.home.data.bean.HomeIconRecommend
import com.vallevel.platform.home.data.bean.HomeItemType
import com.vallevel.platform.home.data.bean.HomeLive
import com.vallevel.platform.home.data.bean.HomeModule
import com.vallevel.platform.home.data.bean.HomeModuleType
import com.vallevel.platform.home.data.bean.HomePicture
import com.vallevel.platform.home.data.bean.HomeProductControlData
import com.vallevel.platform.home.data.bean.HomeProductInfoIndex
import com.vallevel.platform.home.data.bean.HomeSeparator
import com.vallevel.platform.home.data.bean.HomeTabDetailInfo
import com.vallevel.platform.home.data.bean.HomeTabInfo
import com.vallevel.platform.home.data.bean.HomeViewCacheInfo
import com.vallevel.platform.home.data.bean.HomeViewInfo
import com.vallevel.platform.home.data.bean.HomeWebViewInfo
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.utils.http.BaseException
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.ui.BaseAppViewModel
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.Resource

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.atomic.AtomicBoolean

/**
 * State shared between methods: detailDataList is filled by getNewHomeData and read by
 * getItemDetail and updateLiveData; _tabHomeTabDetailInfo and tabLayoutLiveData must both be set
 * before any product request goes out; mData is written only by updateAdapterData and read only by
 * searchCacheData.
 */
class HomeRecyclerViewModel(application: Application) : BaseAppViewModel(application) {

    /**
     * Created on first use, so no repository instance exists until getNewHomeData, getItemDetail
     * or a product method touches it.
     */
    private val homeResponse by lazy { NewHomeResponse() }//首页的数据仓库

    //首页数据源
    private val _dataMutableLiveData = MutableLiveData<List<HomeItemType>>()
    /**
     * Receives the list built from the network response; it is posted inside the flatMap before
     * that same list is serialized and written to the database.
     */
    val dataLiveData: LiveData<List<HomeItemType>> get() = _dataMutableLiveData

    //首页缓存数据源
    private val _cacheLiveData = MutableLiveData<List<HomeItemType>>()
    /**
     * Posted only when the database query returns at least one row; an empty result becomes a
     * BaseException that the empty error handler swallows, leaving this LiveData unchanged.
     */
    val cacheData: LiveData<List<HomeItemType>> get() = _cacheLiveData

    //更新首页频道
    val updateChannelLiveData = MutableLiveData<HomeViewInfo<HomeChannelInfo>>()

    //更新首页图片
    val updatePictureLiveData = MutableLiveData<HomeViewInfo<HomePicture>>()

    //更新首页直播
    val updateLiveLiveData = MediatorLiveData<HomeViewInfo<HomeLive>>()

    //更新首页商品
    val updateProductLiveData = MutableLiveData<HomeViewInfo<HomeProductControlData>>()

    //adapter 数据源变化
    private val _adapterLiveData = MutableLiveData<Boolean>()
    /**
     * Posted true when the network chain completes and false when it fails; the cache path never
     * posts here.
     */
    val adapterLiveData: LiveData<Boolean> get() = _adapterLiveData

    //分割线数据源
    private val _homeSeparatorMutable = MutableLiveData<HomeSeparator>()
    val homeSeparatorLiveData: LiveData<HomeSeparator> get() = _homeSeparatorMutable

    //分类模块可切换的数据源
    private val _tabLayoutMutable = MutableLiveData<HomeViewInfo<HomeTabInfo>>()
    /**
     * Posted only for a WATERFALL_FOLLOW module whose tab_list is not empty, and only through
     * postValue, so the product methods see a non-null value only after the main thread has
     * handled that post.
     */
    val tabLayoutLiveData: LiveData<HomeViewInfo<HomeTabInfo>> get() = _tabLayoutMutable

    //webview 数据源
    private val _webViewMutable = MutableLiveData<HomeWebViewInfo>()
    val webViewLiveData: LiveData<HomeWebViewInfo> get() = _webViewMutable

    //网络请求的数据
    private var detailDataList: MutableList<HomeDetailParam> = mutableListOf()

    //记录当前选中的 tab 标签
    private var _tabHomeTabDetailInfo: HomeTabDetailInfo? = null

    //产品初始化数据
    val resultListBack = MutableLiveData<HomeProductInfoIndex>()

    //产品更多的数据
    val resultMoreListBack = MutableLiveData<HomeProductInfoIndex>()

    //产品数据加载的状态
    val refreshLoadMoreState = MutableLiveData<Boolean>()

    val updateSourceLiveData = MediatorLiveData<Boolean>()

    //更新数据的时候判断控制条件，取出相同的模块数据，进行赋值操作
    private var mData: List<HomeItemType> = ArrayList()

    // 防止重复请求
    private val loadState = AtomicBoolean(false)

    /**
     * 新的首页数据
     */
    fun getNewHomeData() {
        // compareAndSet turns the flag on only when it is off, so a second call during a running
        // load returns at once; only the network subscriber's onComplete or _onError clears it,
        // and the cache path does not touch it.
        if (!loadState.compareAndSet(false, true)) return

        // 1. 查询缓存数据
        DataBaseHelper.instance.queryTkHomeData()
            .flatMap { list ->
                if (list.isNotEmpty()) io.reactivex.Observable.just(list[0])
                else io.reactivex.Observable.error(BaseException("empty cache data"))
            }
            .map { tkHomeMainData: TkHomeMainData ->
                GsonUtil.getInstance().fromJsonList(
                    tkHomeMainData.params,
                    HomeViewCacheInfo::class.java
                )
            }
            .flatMap { list -> io.reactivex.Observable.fromIterable(list) }
            .collect({ mutableListOf<HomeItemType>() }, { list, itemInfo ->
                val type = itemInfo.type
                // Cached entries carry the already decoded payload in localData and the raw
                // payload in data; a type code matching no branch falls through the when and the
                // entry is dropped from the list.
                when (type) {
                    HomeModule.SEPARATOR.getValue() -> {
                        val separatorInfo =
                            JsonUtil.decode(
                                itemInfo.localData as JsonElement?,
                                HomeSeparator::class.java
                            )
                        // For SEPARATOR, BANNER, CELL_ICON, WATERFALL_FOLLOW, ROLL_ICON and
                        // IMAGE_AD a payload that fails to decode skips the entry; LIVE, PICTURE,
                        // PRODUCT, CHANNEL and WEBVIEW entries are added even when localData
                        // decodes to null.
                        if (separatorInfo != null) {
                            // Here data is passed by name and the type argument is left out, so it
                            // keeps its default; the network path instead passes itemInfo.type as
                            // the fourth argument.
                            val homeViewInfo = HomeViewInfo(
                                itemInfo.control_sort,
                                itemInfo.controlId,//这里是控制层
                                itemInfo.loadType,
                                data = itemInfo.data as JsonElement?,
                                localData = separatorInfo
                            )
                            homeViewInfo.homeItemType = HomeModuleType.SEPARATOR
                            list.add(homeViewInfo)
                        }
                    }
                    HomeModule.BANNER.getValue() -> {
                        val homeBanner = JsonUtil.decode(itemInfo.localData as JsonElement?, HomeBanner::class.java)
                        if (homeBanner != null) {
                            val homeViewInfo = HomeViewInfo(
                                itemInfo.control_sort,
                                itemInfo.controlId,
                                itemInfo.loadType,
                                data = itemInfo.data as JsonElement?,
                                localData = homeBanner
                            )
                            homeViewInfo.homeItemType = HomeModuleType.BANNER
                            list.add(homeViewInfo)
                        }
                    }
                    HomeModule.CELL_ICON.getValue() -> {
                        val homeIconInfo =
                            JsonUtil.decode(itemInfo.localData as JsonElement?, HomeIconInfo::class.java)
                        if (homeIconInfo != null) {
                            val homeViewInfo = HomeViewInfo(
                                itemInfo.control_sort,
                                itemInfo.controlId,
                                itemInfo.loadType,
                                data = itemInfo.data as JsonElement?,
                                localData = homeIconInfo
                            )
                            homeViewInfo.homeItemType = HomeModuleType.CELL_ICON
                            list.add(homeViewInfo)
                        }
                    }
                    HomeModule.WATERFALL_FOLLOW.getValue() -> {
                        val homeTabInfo =
                            JsonUtil.decode(itemInfo.localData as JsonElement?, HomeTabInfo::class.java)
                        if (homeTabInfo != null) {
                            val homeViewInfo = HomeViewInfo(
                                itemInfo.control_sort,
                                itemInfo.controlId,
                                itemInfo.loadType,
                                data = itemInfo.data as JsonElement?,
                                localData = homeTabInfo
                            )
                            homeViewInfo.homeItemType = HomeModuleType.WATERFALL_FOLLOW

                            // Numbers each tab by its place in tab_list, for example three tabs
                            // get 0, 1 and 2; the product methods find tabs by these numbers.
                            var i = 0
                            for (info in homeTabInfo.tab_list) {
                                info.indexPosition = i
                                i++
                            }
                            list.add(homeViewInfo)
                        }
                    }
                    HomeModule.ROLL_ICON.getValue() -> {
                        val homeIconRecommend = JsonUtil.decode(
                            itemInfo.localData as JsonElement?,
                            HomeIconRecommend::class.java
                        )
                        if (homeIconRecommend != null) {
                            val homeViewInfo = HomeViewInfo(
                                itemInfo.control_sort,
                                itemInfo.controlId,
                                itemInfo.loadType,
                                data = itemInfo.data as JsonElement?,
                                localData = homeIconRecommend
                            )
                            homeViewInfo.homeItemType = HomeModuleType.ROLL_ICON
                            list.add(homeViewInfo)
                        }
                    }
                    HomeModule.IMAGE_AD.getValue() -> {
                        val imageAdList = JsonUtil.decode(itemInfo.localData as JsonElement?, HomeADList::class.java)
                        if (imageAdList != null) {
                            val homeViewInfo = HomeViewInfo(
                                itemInfo.control_sort,
                                itemInfo.controlId,
                                itemInfo.loadType,
                                data = itemInfo.data as JsonElement?,
                                localData = imageAdList
                            )
                            homeViewInfo.homeItemType = HomeModuleType.IMAGE_AD
                            list.add(homeViewInfo)
                        }
                    }
                    HomeModule.LIVE.getValue() -> {
                        val liveData = JsonUtil.decode(itemInfo.localData as JsonElement?, HomeLive::class.java)
                        val homeViewInfo = HomeViewInfo(
                            itemInfo.control_sort,
                            itemInfo.controlId,
                            itemInfo.loadType,
                            data = itemInfo.data as JsonElement?,
                            localData = liveData
                        )
                        homeViewInfo.homeItemType = HomeModuleType.LIVE
                        list.add(homeViewInfo)
                    }
                    HomeModule.PICTURE.getValue() -> {
                        val pictureData = JsonUtil.decode(itemInfo.localData as JsonElement?, HomePicture::class.java)
                        val homeViewInfo = HomeViewInfo(
                            itemInfo.control_sort,
                            itemInfo.controlId,
                            itemInfo.loadType,
                            data = itemInfo.data as JsonElement?,
                            localData = pictureData
                        )
                        homeViewInfo.homeItemType = HomeModuleType.PICTURE
                        list.add(homeViewInfo)
                    }
                    HomeModule.PRODUCT.getValue() -> {
                        val productData =
                            JsonUtil.decode(itemInfo.localData as JsonElement?, HomeProductControlData::class.java)
                        val homeViewInfo = HomeViewInfo(
                            itemInfo.control_sort,
                            itemInfo.controlId,
                            itemInfo.loadType,
                            data = itemInfo.data as JsonElement?,
                            localData = productData
                        )
                        homeViewInfo.homeItemType = HomeModuleType.PRODUCT
                        list.add(homeViewInfo)
                    }
                    HomeModule.CHANNEL.getValue() -> {
                        val channelData =
                            JsonUtil.decode(itemInfo.localData as JsonElement?, HomeChannelInfo::class.java)
                        val homeViewInfo = HomeViewInfo(
                            itemInfo.control_sort,
                            itemInfo.controlId,
                            itemInfo.loadType,
                            data = itemInfo.data as JsonElement?,
                            localData = channelData
                        )
                        homeViewInfo.homeItemType = HomeModuleType.CHANNEL
                        list.add(homeViewInfo)
                    }
                    HomeModule.WEBVIEW.getValue() -> {
                        val webViewData =
                            JsonUtil.decode(itemInfo.localData as JsonElement?, HomeWebViewInfo::class.java)
                        val homeViewInfo = HomeViewInfo(
                            itemInfo.control_sort,
                            itemInfo.controlId,
                            itemInfo.loadType,
                            data = itemInfo.data as JsonElement?,
                            localData = webViewData
                        )
                        homeViewInfo.homeItemType = HomeModuleType.WEBVIEW
                        list.add(homeViewInfo)
                    }
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { it ->
                    _cacheLiveData.postValue(it)
                },
                {

                })

        // 2. 请求新的网络数据
        val observableNet = homeResponse.getNewHomeControl()
            .flatMap { list -> io.reactivex.Observable.fromIterable(list) }
            .collect({ mutableListOf<HomeItemType>() }, { list, itemInfo ->
                // 构建 detailDataList
                if (itemInfo.loadType == 1) {
                    // Only modules with loadType 1 are queued. getItemDetail later requests their
                    // contents, and updateLiveData takes the first LIVE entry from this list.
                    detailDataList.add(
                        HomeDetailParam(
                            itemInfo.controlId,
                            itemInfo.control_sort,
                            itemInfo.type
                        )
                    )
                }
                val type = itemInfo.type
                // Network entries hold only the raw payload in data. It is decoded once into
                // localData, and the type code is kept as the fourth constructor argument so
                // getItemDetail can switch on it.
                when (type) {
                    HomeModule.SEPARATOR.getValue() -> {
                        val separatorInfo =
                            JsonUtil.decode(itemInfo.data, HomeSeparator::class.java)
                        if (separatorInfo != null) {
                            val homeViewInfo = HomeViewInfo(
                                itemInfo.control_sort,
                                itemInfo.controlId,
                                itemInfo.loadType,
                                itemInfo.type,
                                localData = separatorInfo
                            )
                            homeViewInfo.homeItemType = HomeModuleType.SEPARATOR
                            list.add(homeViewInfo)
                        }
                    }
                    HomeModule.BANNER.getValue() -> {
                        val homeBanner = JsonUtil.decode(itemInfo.data, HomeBanner::class.java)
                        if (homeBanner != null) {
                            val homeViewInfo = HomeViewInfo(
                                itemInfo.control_sort,
                                itemInfo.controlId,
                                itemInfo.loadType,
                                itemInfo.type,
                                localData = homeBanner
                            )
                            homeViewInfo.homeItemType = HomeModuleType.BANNER
                            list.add(homeViewInfo)
                        }
                    }
                    HomeModule.CELL_ICON.getValue() -> {
                        val homeIconInfo =  JsonUtil.decode(itemInfo.data, HomeIconInfo::class.java)
                        if (homeIconInfo != null) {
                            val homeViewInfo = HomeViewInfo(
                                itemInfo.control_sort,
                                itemInfo.controlId,
                                itemInfo.loadType,
                                itemInfo.type,
                                localData = homeIconInfo
                            )
                            homeViewInfo.homeItemType = HomeModuleType.CELL_ICON
                            list.add(homeViewInfo)
                        }
                    }
                    HomeModule.WATERFALL_FOLLOW.getValue() -> {
                        val homeTabInfo =  JsonUtil.decode(itemInfo.data, HomeTabInfo::class.java)
                        if (homeTabInfo != null) {
                            val homeViewInfo = HomeViewInfo(
                                itemInfo.control_sort,
                                itemInfo.controlId,
                                itemInfo.loadType,
                                itemInfo.type,
                                localData = homeTabInfo
                            )
                            homeViewInfo.homeItemType = HomeModuleType.WATERFALL_FOLLOW

                            // Same numbering as in the cache branch; it runs before the module is
                            // posted, so the first tab already carries indexPosition 0 when
                            // getNewHomeProduct reads it.
                            var i = 0
                            for (info in homeTabInfo.tab_list) {
                                info.indexPosition = i
                                i++
                            }
                            list.add(homeViewInfo)
                            //分类模块可以切换数据
                            if (homeTabInfo.tab_list.isNotEmpty()) {
                                // The first tab becomes the current selection, and the module is
                                // posted for the product methods. A module with an empty tab_list
                                // is still added to the list but does not update tabLayoutLiveData
                                // or the selection.
                                _tabHomeTabDetailInfo = homeTabInfo.tab_list[0]
                                _tabLayoutMutable.postValue(homeViewInfo)
                            }
                        }
                    }
                    HomeModule.ROLL_ICON.getValue() -> {
                        val homeIconRecommend = JsonUtil.decode(itemInfo.data, HomeIconRecommend::class.java)
                        if (homeIconRecommend != null) {
                            val homeViewInfo = HomeViewInfo(
                                itemInfo.control_sort,
                                itemInfo.controlId,
                                itemInfo.loadType,
                                itemInfo.type,
                                localData = homeIconRecommend
                            )
                            homeViewInfo.homeItemType = HomeModuleType.ROLL_ICON
                            list.add(homeViewInfo)
                        }
                    }
                    HomeModule.IMAGE_AD.getValue() -> {
                        val imageAdList = JsonUtil.decode(itemInfo.data, HomeADList::class.java)
                        if (imageAdList != null) {
                            val homeViewInfo = HomeViewInfo(
                                itemInfo.control_sort,
                                itemInfo.controlId,
                                itemInfo.loadType,
                                itemInfo.type,
                                localData = imageAdList
                            )
                            homeViewInfo.homeItemType = HomeModuleType.IMAGE_AD
                            list.add(homeViewInfo)
                        }
                    }
                    HomeModule.LIVE.getValue() -> {
                        val liveData = JsonUtil.decode(itemInfo.data, HomeLive::class.java)
                        val homeViewInfo = HomeViewInfo(
                            itemInfo.control_sort,
                            itemInfo.controlId,
                            itemInfo.loadType,
                            itemInfo.type,
                            localData = liveData
                        )
                        homeViewInfo.homeItemType = HomeModuleType.LIVE
                        // When loadType is 1, searchCacheData copies data and localData from the
                        // item with the same controlId in the current adapter list, so the card
                        // keeps its old contents until getItemDetail delivers new ones. Only LIVE,
                        // PICTURE, PRODUCT and CHANNEL get this reuse.
                        searchCacheData(homeViewInfo)
                        list.add(homeViewInfo)
                    }
                    HomeModule.PICTURE.getValue() -> {
                        val pictureData = JsonUtil.decode(itemInfo.data, HomePicture::class.java)
                        val homeViewInfo = HomeViewInfo(
                            itemInfo.control_sort,
                            itemInfo.controlId,
                            itemInfo.loadType,
                            itemInfo.type,
                            localData = pictureData
                        )
                        homeViewInfo.homeItemType = HomeModuleType.PICTURE
                        searchCacheData(homeViewInfo)
                        list.add(homeViewInfo)
                    }
                    HomeModule.PRODUCT.getValue() -> {
                        val productData = JsonUtil.decode(itemInfo.data, HomeProductControlData::class.java)
                        val homeViewInfo = HomeViewInfo(
                            itemInfo.control_sort,
                            itemInfo.controlId,
                            itemInfo.loadType,
                            itemInfo.type,
                            localData = productData
                        )
                        homeViewInfo.homeItemType = HomeModuleType.PRODUCT
                        searchCacheData(homeViewInfo)
                        list.add(homeViewInfo)
                    }
                    HomeModule.CHANNEL.getValue() -> {
                        val channelData = JsonUtil.decode(itemInfo.data, HomeChannelInfo::class.java)
                        val homeViewInfo = HomeViewInfo(
                            itemInfo.control_sort,
                            itemInfo.controlId,
                            itemInfo.loadType,
                            itemInfo.type,
                            localData = channelData
                        )
                        homeViewInfo.homeItemType = HomeModuleType.CHANNEL
                        searchCacheData(homeViewInfo)
                        list.add(homeViewInfo)
                    }
                    HomeModule.WEBVIEW.getValue() -> {
                        val webViewData = JsonUtil.decode(itemInfo.data, HomeWebViewInfo::class.java)
                        val homeViewInfo = HomeViewInfo(
                            itemInfo.control_sort,
                            itemInfo.controlId,
                            itemInfo.loadType,
                            itemInfo.type,
                            localData = webViewData
                        )
                        homeViewInfo.homeItemType = HomeModuleType.WEBVIEW
                        // WEBVIEW items take the network payload as it is, with no lookup in the
                        // adapter list, even when loadType is 1.
                        list.add(homeViewInfo)
                    }
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposable ->
                this.onCleared()
                // doOnSubscribe runs at subscribe time, before the collect starts on the io
                // thread, so the clear below empties the previous run's detailDataList before new
                // params are appended. The new disposable is registered after the onCleared call.
                addDisposable(disposable)
                detailDataList.clear()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable()
            .flatMap { it ->
                _dataMutableLiveData.postValue(it)
                // The list is serialized and stored under url_key "tk_home", the same key
                // insertTkHomeData uses. Because of flatMap, the chain completes only after both
                // the source and the insert have completed.
                val json = GsonUtil.getInstance().toJson(it)
                val tkHomeMainData = TkHomeMainData().apply {
                    url_key = "tk_home"
                    params = json
                }
                // The insert's emissions flow to the subscriber's _onNext, which ignores them; if
                // the insert fails, _onError runs even though dataLiveData has already received
                // the new list.
                DataBaseHelper.instance.insertTkHomeData(tkHomeMainData)
            }

        // 3. 订阅
        observableNet.subscribe(object : MySubscriber<Any>() {
            // Values are ignored; only completion or failure of the chain drives the UI state.
            override fun _onNext(tObjet: Any) {
            }
            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                // Reached when the control request, the collect or the database insert fails; the
                // load flag is then cleared so getNewHomeData can be called again.
                _adapterLiveData.postValue(false)
                LogUtils.d(responseThrowable)
                loadState.set(false) // 重置状态
            }
            override fun onComplete() {
                super.onComplete()
                LogUtils.d("onComplete ")
                // onComplete fires only after the list is posted and stored, so detailDataList is
                // fully built by the time getItemDetail reads it.
                _adapterLiveData.postValue(true)
                getItemDetail()
                loadState.set(false) // 重置状态
            }
        })
    }

    /**
     * 获取新模块内部数据
     */
    fun getItemDetail() {
        // Hands the queued params to the repository. Each result arrives in onSuccess, is decoded
        // by its type code and is pushed to the matching update LiveData with setValue, which
        // LiveData only accepts on the main thread.
        homeResponse.requestHomeItemDetailData(detailDataList, updateSourceLiveData, object : OldResultMoreCallBack<HomeViewInfo<*>?> {
            override fun onSuccess(homeViewInfo: HomeViewInfo<*>?) {
                homeViewInfo ?: return
                // Only PRODUCT, CHANNEL, LIVE and PICTURE are handled; any other type code, and
                // any payload that decodes to null, emits nothing.
                when (homeViewInfo.type) {
                    HomeModule.PRODUCT.getValue() -> {
                        val productData = JsonUtil.decode(homeViewInfo.data,HomeProductControlData::class.java)
                        if (productData != null) {
                            // The rebuilt item keeps the raw data next to the decoded payload and
                            // copies control_sort, controlId, loadType and type unchanged,
                            // matching the shape of the items in the list.
                            val homeViewInfoData = HomeViewInfo(
                                homeViewInfo.control_sort,
                                homeViewInfo.controlId,
                                homeViewInfo.loadType,
                                homeViewInfo.type,
                                homeViewInfo.data,
                                productData
                            )
                            homeViewInfoData.homeItemType = HomeModuleType.PRODUCT
                            //将取到的数据发射出去，再处理
                            updateProductLiveData.setValue(homeViewInfoData)
                        }
                        Observable.just("product data")
                    }
                    HomeModule.CHANNEL.getValue() -> {
                        val channelData = JsonUtil.decode(homeViewInfo.data, HomeChannelInfo::class.java)
                        if (channelData != null) {
                            val homeViewInfoData = HomeViewInfo(
                                homeViewInfo.control_sort,
                                homeViewInfo.controlId,
                                homeViewInfo.loadType,
                                homeViewInfo.type,
                                homeViewInfo.data,
                                channelData
                            )
                            homeViewInfoData.homeItemType = HomeModuleType.CHANNEL
                            //将取到的数据发射出去，再处理
                            updateChannelLiveData.setValue(homeViewInfoData)
                        }
                        Observable.just("channel data")
                    }
                    HomeModule.LIVE.getValue() -> {
                        val liveData = JsonUtil.decode(homeViewInfo.data, HomeLive::class.java)
                        if (liveData != null) {
                            val homeViewInfoData = HomeViewInfo(
                                homeViewInfo.control_sort,
                                homeViewInfo.controlId,
                                homeViewInfo.loadType,
                                homeViewInfo.type,
                                homeViewInfo.data,
                                liveData
                            )
                            homeViewInfoData.homeItemType = HomeModuleType.LIVE
                            //将取到的数据发射出去，再处理
                            updateLiveLiveData.setValue(homeViewInfoData)
                        }
                        Observable.just("live data")
                    }
                    HomeModule.PICTURE.getValue() -> {
                        val pictureData = JsonUtil.decode(homeViewInfo.data, HomePicture::class.java)
                        if (pictureData != null) {
                            val homeViewInfoData = HomeViewInfo(
                                homeViewInfo.control_sort,
                                homeViewInfo.controlId,
                                homeViewInfo.loadType,
                                homeViewInfo.type,
                                homeViewInfo.data,
                                pictureData
                            )
                            homeViewInfoData.homeItemType = HomeModuleType.PICTURE
                            //将取到的图片数据发射出去，再处理
                            updatePictureLiveData.setValue(homeViewInfoData)
                        }
                        Observable.just("picture data")
                    }
                    else -> Observable.just("no data")
                }
            }

            // Failures and the paged callback do nothing, so a failed detail request leaves the
            // card with the contents it got from searchCacheData or from the control payload.
            override fun onFailure(isRefresh: Boolean, message: String) {}

            override fun onMoreSuccess(resultBack: HomeViewInfo<*>?) {}
        })
    }

    /**
     * 获取tab的第一个数据
     */
    fun getNewHomeProduct() {
        // tabLayoutLiveData only ever holds a module with a non-empty tab_list, so index 0 exists.
        // After numbering, its indexPosition is 0, so this loads the first tab.
        tabLayoutLiveData.value?.let {
            it.localData?.tab_list?.let { it1 ->
                val select_index = it1[0].indexPosition
                getNewHomeProduct(select_index)
            }
        }
    }

    /**
     * Loads page 1 for the tab at list position indexPosition and sends the result to
     * resultListBack. The bare return exits the whole method when no tab was selected, and
     * indexPosition must be within tab_list.
     */
    fun getNewHomeProduct(indexPosition: Int) {
        tabLayoutLiveData.value?.let { homeTabInfoView ->
            _tabHomeTabDetailInfo ?: return
            // controlId comes from the module itself, while the chosen tab's select_index, the
            // page number 1 and indexPosition are passed on with it to getProductInfoInit.
            val controlId = homeTabInfoView.controlId
            homeTabInfoView.localData?.let { homeTabInfo ->
                val select_index = homeTabInfo.tab_list[indexPosition].select_index
                // 获取产品数据
                homeResponse.getProductInfoInit(controlId, select_index, 1, indexPosition)
                    .doOnSubscribe { disposable -> this.addDisposable(disposable) }
                    .subscribe(object : MySubscriber<HomeProductInfoIndex>() {
                        override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                            LogUtils.e(responseThrowable)
                            refreshLoadMoreState.postValue(false)
                        }

                        override fun _onNext(tObjet: HomeProductInfoIndex) {
                            // refreshLoadMoreState turns true for each delivered page and false on
                            // failure; the page itself is assigned through value, which LiveData
                            // allows only on the main thread.
                            refreshLoadMoreState.postValue(true)
                            resultListBack.value = tObjet
                        }
                    })
            }
        }
    }

    /**
     * 往下继续滑动的时候，需要选择相应的标签，根据index 获取相对应的数据
     */
    fun getHomePageProductIndex(indexPosition: Int, pageIndex: Int) {
        // Unlike getNewHomeProduct, this finds the tab by its stored indexPosition rather than by
        // list position, passes the caller's pageIndex, and sends the result to resultMoreListBack
        // instead of resultListBack.
        tabLayoutLiveData.value?.let { homeTabInfoView ->
            _tabHomeTabDetailInfo ?: return
            val controlId = homeTabInfoView.controlId
            homeTabInfoView.localData?.let { homeTabInfo ->
                var selectIndex = 0
                // The loop checks every tab. If none matches, selectIndex stays 0; if several
                // match, the last one wins. For example, with tabs numbered 0, 1 and 2 and
                // indexPosition 2, it takes the third tab's select_index.
                for (tabDetailInfo in homeTabInfo.tab_list) {
                    if (tabDetailInfo.indexPosition == indexPosition) {
                        selectIndex = tabDetailInfo.select_index
                    }
                }
                // 获取产品数据
                homeResponse.getProductInfoInit(controlId, selectIndex, pageIndex, indexPosition)
                    .doOnSubscribe { disposable -> this.addDisposable(disposable) }
                    .subscribe(object : MySubscriber<HomeProductInfoIndex>() {
                        override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                            LogUtils.e(responseThrowable)
                            refreshLoadMoreState.postValue(false)
                        }

                        override fun _onNext(tObjet: HomeProductInfoIndex) {
                            refreshLoadMoreState.postValue(true)
                            resultMoreListBack.value = tObjet
                        }
                    })
            }
        }
    }

    /**
     * 判断当前数据的缓存数据，有的话需要保存卡片的数据
     * @param searchData 需要判断的数据
     */
    private fun <T> searchCacheData(searchData: HomeViewInfo<T>) {
        // 查找已经有的数据，获取到控制层 id，如果相同并且是有数据才加入进来，缓存页面卡顿
        for (multiItemEntity in mData) {
            // Both the homeItemType (compared by identity) and the controlId must match. For
            // example, a new LIVE item with controlId 12 and loadType 1 takes data and localData
            // from the LIVE item with controlId 12 in mData; an empty mData leaves searchData
            // unchanged.
            if (searchData.homeItemType === multiItemEntity.getItemType() && multiItemEntity is HomeViewInfo<*>) {
                val multipleItem = multiItemEntity as HomeViewInfo<*>
                if (multipleItem.controlId == searchData.controlId) {
                    if (searchData.loadType == 1) {//只是数据的刷新
                        searchData.data = multipleItem.data
                        // The cast to T is unchecked and holds only while items of the same
                        // homeItemType carry the same localData class; when several items match,
                        // the last one overwrites the earlier ones.
                        searchData.localData = multipleItem.localData as T
                    }
                }
            }
        }
    }

    /**
     * 更新 adapter 的数据
     */
    fun updateAdapterData(list: List<HomeItemType>) {
        // The only writer of mData. It must hold the adapter's current list before getNewHomeData
        // builds the network list, or searchCacheData finds nothing to reuse.
        mData = list
    }

    /**
     * 存储首页的数据
     */
    fun insertTkHomeData(it: List<HomeItemType>) {
        // Serializes the list the same way getNewHomeData does and stores it under the same
        // "tk_home" key; both handlers are empty, so the caller is not told whether the write
        // succeeded.
        val json = GsonUtil.getInstance().toJson(it)
        val tkHomeMainData = TkHomeMainData().apply {
            url_key = "tk_home"
            params = json
        }
        DataBaseHelper.instance.insertTkHomeData(tkHomeMainData).subscribe({
            // 存储成功
        }, {
            // 存储失败
        })
    }

    /**
     * 更新直播数据
     */
    private fun updateLiveData() {
        // Takes the first LIVE entry only. detailDataList holds just the loadType 1 modules from
        // the last network load, so when there is none the method returns without a request.
        var detailData: HomeDetailParam?= null
        for (detail in detailDataList) {
            if (detail.code == HomeModule.LIVE.getValue() ) {
                detailData = detail
                break
            }
        }

        if (detailData == null) {
            return
        }
        val commonUtil = CommonUtil.getInstance()
        // LinkedHashMap keeps the parameters in the order user_id, page_control_id, control_sort;
        // the control values come from the queued LIVE param.
        val data: MutableMap<String, Any> = LinkedHashMap()
        val strUserId = commonUtil.userID
        data["user_id"] = strUserId
        data["page_control_id"] = detailData.page_control_id
        data["control_sort"] = detailData.control_sort

        val url = "/platform_decorate/control/data"
        val liveData = AppDataRepository.get().requestObjectResult(url, data, HomeViewInfo::class.java)
        // The repository's LiveData is observed through the mediator, and MediatorLiveData
        // forwards source changes only while updateLiveLiveData has an active observer.
        updateLiveLiveData.addSource(liveData) { operation ->
            if (operation !is Resource.Loading) {
                // The source is removed at the first result that is not Loading, so each call
                // handles exactly one outcome and repeated refreshes do not keep observers on old
                // requests.
                updateLiveLiveData.removeSource(liveData)
            }
            // 更新数据失败
            if (operation is Resource.Error) {
                // An error is dropped and the current live item is left as it was.
                return@addSource
            }
            // 更新数据成功
            val reason = operation.data
            if (reason != null) {
                // reason.data is decoded into HomeLive; a null result leaves the value unchanged.
                // Otherwise the item is rebuilt in the same form getItemDetail emits for LIVE, so
                // observers of updateLiveLiveData handle both sources alike.
                val jsonString = JsonUtil.decode(reason.data, HomeLive::class.java)
                if (jsonString != null) {
                    val homeViewInfoData = HomeViewInfo(
                        reason.control_sort,
                        reason.controlId,
                        reason.loadType,
                        reason.type,
                        reason.data,
                        jsonString
                    ).apply {
                        homeItemType = HomeModuleType.LIVE
                    }
                    updateLiveLiveData.value = homeViewInfoData
                }
            }
        }
    }

    /**
     * 刷新直播数据
     */
    fun autoRefreshIfNeeded() {
        // No condition is checked here; whether a request goes out depends only on updateLiveData
        // finding a queued LIVE param.
        updateLiveData()
    }
}
