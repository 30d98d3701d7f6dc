/*
 * Loads the home page's list of controls and the data for each control. getNewHomeControl returns
 * the HomeViewInfo entries that describe the page. The item methods take HomeDetailParam items
 * that identify a control by page_control_id and control_sort. requestHomeItemDetailData goes
 * through AppDataRepository and reports completion on a MediatorLiveData, while
 * getHomeItemDetailData calls the API directly and hands each result to a callback. getProductInfo
 * and getProductInfoInit fetch product pages for one control and return observables without
 * subscribing to them.
 */
package com.vallevel.platform.home

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.api.OldResultMoreCallBack
import com.vallevel.platform.home.data.bean.HomeDetailParam
import com.vallevel.platform.home.data.bean.HomeListData
import com.vallevel.platform.home.data.bean.HomeListInfo
import com.vallevel.platform.home.data.bean.HomeProductInfoIndex
import com.vallevel.platform.home.data.bean.HomeViewInfo
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.Resource

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.UUID

class NewHomeResponse {
    private val detailDisposables = CompositeDisposable()
    private val observableList = mutableListOf<Observable<HomeViewInfo<*>>>()
    /**
     * Random UUID created once per instance and passed to every ParamsUtil.getMapRequest call
     * here; the repository requests in requestHomeItemDetailData do not use it.
     */
    private val token: String = UUID.randomUUID().toString()

    /**
     * @Description 获取Home总体配置数据
     */
    fun getNewHomeControl(): Observable<List<HomeViewInfo<*>>> {
        // Requests page_id 0 with page_type 1 and maps the result to its list; no schedulers are
        // applied, so the caller chooses the threads.
        return RetrofitUtil.getDefault()
                .getHomeControl(ParamsUtil.getMapRequest(mapOf("page_id" to 0, "page_type" to 1), token))
                .compose(RxResultCompat.handleBaseResult(HomeListInfo::class.java))
                .map { it.list }

    }

    /**
     * @Description LiveData监听所有请求状态
     */
    fun requestHomeItemDetailData(
            data: List<HomeDetailParam>
            , updateLiveData: MediatorLiveData<Boolean>
            , moreCallBack: OldResultMoreCallBack<HomeViewInfo<*>?>? = null) {
        // With no params nothing is requested and completion is reported at once; setValue and
        // addSource need the main thread, so this method must be called there.
        if (data.isEmpty()) {
            updateLiveData.setValue(true)
            return
        }

        // tempCount counts finished requests; with 3 params the LiveData gets false, false, then
        // true on the third to finish.
        var tempCount = 0
        val size = data.size
        data.forEach {
            // Each param starts its own repository request with the current user ID,
            // page_control_id and control_sort, returned as a LiveData of Resource.
            val requestObjectResult = AppDataRepository.get()
                    .requestObjectResult("/platform_decorate/control/data",
                            mapOf(
                                    "user_id" to CommonUtil.getInstance().userID,
                                    "page_control_id" to it.page_control_id,
                                    "control_sort" to it.control_sort
                            ),
                            HomeViewInfo::class.java
                    )
            // The MediatorLiveData observes this source only while updateLiveData itself has an
            // active observer.
            updateLiveData.addSource(requestObjectResult, object : Observer<Resource<HomeViewInfo<*>>> {
                override fun onChanged(t: Resource<HomeViewInfo<*>>) {
                    when (t) {
                        is Resource.Success -> {
                            moreCallBack?.onSuccess(t.data)
                            // Removing the source before counting stops later emissions from this
                            // request, so it adds to tempCount only once.
                            updateLiveData.removeSource(requestObjectResult)
                            // A failed request is counted as well, so the value becomes true once
                            // every request has finished.
                            updateLiveData.setValue(++tempCount == size)
                        }
                        is Resource.Loading -> {
                            // A Loading state that already carries data hands it to the callback
                            // early but does not count as finished.
                            t.data?.run {
                                moreCallBack?.onSuccess(this)
                            }
                        }
                        else -> {
                            // Any other state ends this request without calling the callback.
                            updateLiveData.removeSource(requestObjectResult)
                            updateLiveData.setValue(++tempCount == size)
                        }
                    }
                }
            })
        }
    }

    /**
     * @Description 获取Item 实体数据
     */
    fun getHomeItemDetailData(data: List<HomeDetailParam>, moreCallBack: OldResultMoreCallBack<HomeViewInfo<*>?>? = null) {
        // Reset on each call, so the list holds only the observables of the latest batch.
        observableList.clear()
        data?.forEach {
            val observable = RetrofitUtil.getDefault()
                    .getHomeControlDetail(ParamsUtil.getMapRequest(
                            mapOf(
                                    "page_control_id" to it.page_control_id,
                                    "control_sort" to it.control_sort
                            ), token))
                    .compose(RxResultCompat.handleBaseResult(HomeViewInfo::class.java))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            // Each request is subscribed right away, so results reach moreCallBack in the order
            // they complete, not in the order of data.
            observableList.add(observable)

            observable
                    .subscribe(object : MySubscriber<HomeViewInfo<*>>() {
                        override fun _onNext(tObjet: HomeViewInfo<*>) {
                            moreCallBack?.onSuccess(tObjet)
                        }

                        // A failed item is only logged; the other requests go on and the callback
                        // is not told.
                        override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                            LogUtils.e(responseThrowable)
                        }
                    })
        }
    }


    /**
     * @Description 获取商品信息
     */
    fun getProductInfo(page_control_id: Long, select_index: Int, page_index: Int): Observable<HomeViewInfo<*>> {
        // control_sort is fixed at 0 and no page_size is sent; the observable already switches to
        // IO and the main thread but is not subscribed here.
        val observable = RetrofitUtil.getDefault().getHomeProductData(
                ParamsUtil.getMapRequest(mapOf(
                        "page_control_id" to page_control_id,
                        "control_sort" to 0,
                        "select_index" to select_index,
                        "page_index" to page_index
                ), token)
        )
                .compose(RxResultCompat.handleBaseResult(HomeViewInfo::class.java))
                .compose(RxSchedulerHepler.io_main())
        return observable
    }

    /**
     * @Description 获取商品信息
     */
    fun getProductInfoInit(page_control_id: Long, select_index: Int, page_index: Int, indexPosition: Int): Observable<HomeProductInfoIndex> {
        // Same request as getProductInfo plus page_size 20; the response's data field is then
        // decoded with JsonUtil into HomeListData.
        return RetrofitUtil.getDefault().getHomeProductData(ParamsUtil.getMapRequest(mapOf("page_control_id" to page_control_id, "control_sort" to 0, "select_index" to select_index, "page_index" to page_index, "page_size" to 20), token)).compose(RxResultCompat.handleBaseResult(HomeViewInfo::class.java)).
                map {
                    JsonUtil.decode(it.data, HomeListData::class.java)
                }
                .flatMap {
                    // Emits the decoded list as a single item, so this step acts like a map.
                    Observable.just(it.list)
                }.map {
                    // Pairs the list with indexPosition so the caller knows where it belongs; for
                    // example, indexPosition 3 and a page of 20 products gives
                    // HomeProductInfoIndex(3, those 20 items as a mutable list).
                    HomeProductInfoIndex(indexPosition, it.toMutableList())
                }.compose(RxSchedulerHepler.io_main())
    }


}
