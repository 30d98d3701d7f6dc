/*
 * Loads a shop's product list page by page, plus the shop's own info, and hands results to the UI
 * through read-only LiveData. getProductData restarts at page 1, shows a skeleton and posts the
 * first page to listLiveData. getProductMoreData asks for whatever page index now holds and posts
 * it to listMoreLiveData. Both requests use mallId, sortType and searchKey as they stand at call
 * time, so callers set those first. index advances only on success, so a failed load-more retries
 * the same page.
 */
package com.vallevel.platform.module.main.shop

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.vallevel.platform.bean.main.shop.ShopInfo
import com.vallevel.platform.home.data.bean.HomeProductInfo
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.ui.BaseViewModel

class ShopPageViewModel : BaseViewModel() {


    private val _skeletonLiveData = MutableLiveData<Boolean>()
    val skeletonLiveData: LiveData<Boolean> = _skeletonLiveData
    private val _listLiveData: MutableLiveData<List<HomeProductInfo>> = MutableLiveData()
    val listLiveData: LiveData<List<HomeProductInfo>> = _listLiveData

    private val _listMoreLiveData: MutableLiveData<List<HomeProductInfo>> = MutableLiveData()
    val listMoreLiveData: LiveData<List<HomeProductInfo>> = _listMoreLiveData

    private val _dataErrorLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val dataErrorLiveData: LiveData<Boolean> = _dataErrorLiveData

    /**
     * postValue lets the subscriber callbacks update the skeleton from any thread; observers
     * receive it on the main thread.
     */
    private fun updateSkeleton(isShow: Boolean) {
        _skeletonLiveData.postValue(isShow)
    }

    /**
     * These defaults are sent to the server unless the caller assigns values before requesting.
     */
    var sortType: Int = 1
    var mallId: Long = -1
    var searchKey: String = ""

    /**
     * Next page to request: after a successful first load it is 2, so the following
     * getProductMoreData asks for page 2.
     */
    private var index = 1
    /**
     * Created on first use by any of the three request methods.
     */
    private val response: ShopPageResponse by lazy { ShopPageResponse() }

    fun getProductData() {
        index = 1
        response.getProductData(mallId, index, sortType, searchKey)
                .doOnSubscribe {
                    // clean() runs before the new subscription is registered with addDisposable.
                    clean()
                    addDisposable(it)
                    updateSkeleton(true)
                }
                .subscribe(object : MySubscriber<List<HomeProductInfo>>() {
                    override fun _onNext(tObjet: List<HomeProductInfo>) {
                        updateSkeleton(false)
                        // Advance only after data arrives, so the next load-more requests the
                        // following page.
                        index++
                        _listLiveData.postValue(tObjet)
                        updateMultipleStatus(MultipleLoadState.STATUS_CONTENT)
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        updateSkeleton(false)
                        // A first-page failure goes to the multiple-state error, not to
                        // dataErrorLiveData.
                        updateMultipleError(responseThrowable.responseMessage)
                    }
                })

    }

    fun getProductMoreData() {
        // No index reset and no skeleton, so this appends to whatever getProductData loaded.
        response.getProductData(mallId, index, sortType, searchKey)
                .doOnSubscribe {
                    addDisposable(it)
                }
                .subscribe(object : MySubscriber<List<HomeProductInfo>>() {
                    override fun _onNext(tObjet: List<HomeProductInfo>) {
                        index++
                        _listMoreLiveData.postValue(tObjet)
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        // index is left unchanged here, so a retry requests the same page again.
                        _dataErrorLiveData.postValue(false)
                    }
                })

    }

    private val _shopInfoLiveData = MutableLiveData<ShopInfo>()
    val shopInfoLiveData: LiveData<ShopInfo> = _shopInfoLiveData
    fun getMallInfo() {
        response.getMallInfo(mallId = mallId)
                .doOnSubscribe { addDisposable(it) }
                .subscribe(object : MySubscriber<ShopInfo>() {
                    override fun _onNext(tObjet: ShopInfo) {
                        _shopInfoLiveData.postValue(tObjet)
                    }

                    // Failures are ignored; shopInfoLiveData keeps its previous value.
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {

                    }
                })
    }


}
