/*
 * Loads a page of live-stream entries, either from a bundled JSON asset or from ApiService, and
 * flattens each VideoLiveInfo into one list of LiveItemInfo that is delivered through
 * OldResultMoreCallBack. _mapTransformer does the flattening: on a refresh it puts a LiveTitleData
 * header before each non-empty section (live, preview, replay), while later pages carry replay
 * items only. recordIndex is state shared across calls: it numbers replay items continuously from
 * page to page and goes back to 0 only when a refresh starts. On a network refresh, header
 * positions also become VideoTitleInfo tabs, which are passed to LiveTabTitleCallBack before
 * onSuccess runs.
 */
package com.vallevel.platform.v2.ui.videolive

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.AppApplication
import com.vallevel.platform.api.ApiService
import com.vallevel.platform.api.OldResultMoreCallBack
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.HttpResult
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import com.vallevel.platform.v2.repo.entity.videolive.LiveItemInfo
import com.vallevel.platform.v2.repo.entity.videolive.LiveTitleData
import com.vallevel.platform.v2.repo.entity.videolive.VideoLiveInfo
import com.vallevel.platform.v2.repo.entity.videolive.VideoTitleInfo
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.Serializable

class VideoLiveApi {

    val retrofit: ApiService = RetrofitUtil.getDefault()

    fun getVideoLiveData(live_id: String, pageIndex: Int, isRefresh: Boolean, resultMore: OldResultMoreCallBack<MutableList<LiveItemInfo>>?, tabResult: LiveTabTitleCallBack?) {
        // The reset comes before the request is built, so replay items on a refreshed first page
        // are numbered from 0 again.
        if (isRefresh) recordIndex = 0

        if (isFakeData) {
            val fileName = "test_custom_data.json"
            Observable.just(fileName)
                .flatMap {
                    try {
                        // readLine strips line endings, and the joined text still parses because
                        // JSON permits raw line breaks only between tokens.
                        val `is` = AppApplication.getInstance().resources.assets.open(fileName)
                        val br = BufferedReader(InputStreamReader(`is`))
                        val result = StringBuilder()
                        var temp: String?
                        while ((br.readLine().also { temp = it }) != null) {
                            result.append(temp)
                        }
                        Observable.just<Serializable>(result.toString())
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        // Any read failure becomes this error, which reaches _onError and then
                        // onFailure.
                        Observable.error(NullPointerException("input is null"))
                    }
                }
                .map {
                    GsonUtil.getInstance().fromJson(it.toString(), VideoLiveInfo::class.java)
                }
                .compose(_mapTransformer(isRefresh))
                .compose(RxSchedulerHepler.io_main())
                .subscribe(object : MySubscriber<MutableList<LiveItemInfo>>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        resultMore?.onFailure(isRefresh, responseThrowable.responseMessage)

                        LogUtils.e(responseThrowable.responseMessage)
                    }

                    override fun _onNext(tObjet: MutableList<LiveItemInfo>) {
                        // The same flag that chose the transformer branch also picks the callback:
                        // onSuccess for a first page, onMoreSuccess for an appended page.
                        if (isRefresh) resultMore?.onSuccess(tObjet) else resultMore?.onMoreSuccess(tObjet)
                    }
                })
        } else {
            // pageIndex is sent as given; the page size is fixed at 10 items.
            val params = ParamsUtil.getMapRequest(mapOf("live_id" to live_id, "pageIndex" to pageIndex, "pageSize" to 10))
            retrofit.getLiveDataList(params)
                .compose(RxResultCompat.handleBaseResult(VideoLiveInfo::class.java))
                .compose(_mapTransformer(isRefresh))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { dataList ->
                    if (isRefresh){//下拉刷新
                        // Tab positions are indexes into the flattened list. For example, with 2
                        // live items and 1 preview item the list is [header0, a, b, header1, c,
                        // header2, ...], which gives tabs at positions 0, 3 and 5.
                        val tabList = mutableListOf<VideoTitleInfo>()
                        dataList.forEachIndexed { index, liveItemInfo ->
                            if (liveItemInfo.getItemType() == 0 && liveItemInfo is LiveTitleData) {
                                var statusStr = ""
                                // A titleType other than 0, 1 or 2 leaves the label empty, but the
                                // tab is still added.
                                when (liveItemInfo.titleType) {
                                    0 -> {
                                        statusStr = "直播中"
                                    }
                                    1 -> {
                                        statusStr = "直播预告"
                                    }

                                    2 -> {
                                        statusStr = "精彩回放"
                                    }
                                }

                                tabList.add(VideoTitleInfo(liveItemInfo.titleType, index, 0, statusStr))
                            }
                        }

                        // Tabs are reported only on a refresh and always before the list itself is
                        // delivered.
                        tabResult?.onTabResult(tabList)
                    }
                    // The list passes through unchanged; this flatMap exists only for the tab side
                    // effect.
                    Observable.just(dataList)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MySubscriber<MutableList<LiveItemInfo>>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        resultMore?.onFailure(isRefresh, responseThrowable.responseMessage)
                    }

                    override fun _onNext(tObjet: MutableList<LiveItemInfo>) {
                        if (isRefresh) resultMore?.onSuccess(tObjet) else resultMore?.onMoreSuccess(tObjet)
                    }
                })
        }
    }

    /**
     * A running counter for replay items that carries across pages, so that numbering continues
     * where the previous page stopped.
     */
    var recordIndex = 0//精彩回放推荐标记索引
    /**
     * Example: a refresh with live [a,b], preview [c] and replay [d,e] gives [T(0,0), a, b,
     * T(1,1), c(pos 0), T(2,2), d(0), e(1)] and leaves recordIndex at 2. A next page with replay
     * [f] then gives [f(2)].
     */
    private fun _mapTransformer(isFirst: Boolean): ObservableTransformer<VideoLiveInfo, MutableList<LiveItemInfo>> {
        return ObservableTransformer { httpResultObservable ->
            httpResultObservable.flatMap {
                val dataList = mutableListOf<LiveItemInfo>()

                if (isFirst) {
                    // Counts only the headers already added, so a header's second argument is
                    // smaller when an earlier section is empty.
                    var index = 0
                    if (it.liveList.isNotEmpty()) {
                        dataList.add(LiveTitleData(0, index))
                        index += 1
                        dataList.addAll(it.liveList)
                    }
                    if (it.livePreList.isNotEmpty()) {
                        dataList.add(LiveTitleData(1, index))
                        index += 1
                        // This lambda's index shadows the header counter, so each preview item
                        // gets its position within livePreList, starting at 0 on every refresh.
                        it.livePreList.forEachIndexed { index, liveItemInfo ->
                            liveItemInfo.positionType = index
                        }
                        dataList.addAll(it.livePreList)
                    }
                    if (it.liveRecordList.isNotEmpty()) {
                        dataList.add(LiveTitleData(2, index))
                        it.liveRecordList.forEachIndexed { index, liveItemInfo ->
                            liveItemInfo.positionType = recordIndex
                            recordIndex += 1
                        }
                        dataList.addAll(it.liveRecordList)
                    }
                } else {
                    // Live and preview lists in a later page are ignored; only replay items are
                    // numbered and returned.
                    it.liveRecordList.forEachIndexed { index, liveItemInfo ->
                        liveItemInfo.positionType = recordIndex
                        recordIndex += 1
                    }
                    dataList.addAll(it.liveRecordList)
                }
                Observable.just(dataList)
            }

        }
    }

    /**
     * Sends a subscribe request for one live id and passes the server's message string to
     * onSuccess. Failures always report isRefresh as true.
     */
    fun liveSubscribe(liveId: String, resultMore: OldResultMoreCallBack<String>?) {
        val params = ParamsUtil.getMapRequest(mapOf("live_id" to liveId))
        retrofit.liveSubscribe(params)
            .compose(RxResultCompat.handleHttpResult(String::class.java))
            .compose(RxSchedulerHepler.io_main())
            .subscribe(object : MySubscriber<HttpResult<String>>() {
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    resultMore?.onFailure(true, responseThrowable.responseMessage)
                }

                override fun _onNext(tObjet: HttpResult<String>) {
                    resultMore?.onSuccess(tObjet.message)
                }
            })
    }

    /**是否使用自带数据测试*/
    private val isFakeData = false
}
