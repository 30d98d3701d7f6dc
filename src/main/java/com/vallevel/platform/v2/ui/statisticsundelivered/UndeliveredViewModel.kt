/*
 * Loads undelivered-order statistics and exposes them as LiveData. The full load zips the address
 * list and the order list into one result. The address list gets a checked "all addresses" entry
 * at the front, is cached and then posted. The order list is posted with a title entry at the
 * front of its products. A failed full load shows a toast and posts false to refreshLoadingState,
 * and a successful one posts true. filterAddressInfo reloads only the order list for one address
 * id.
 */
package com.vallevel.platform.v2.ui.statisticsundelivered

import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.api.UndeliveredApi
import com.vallevel.platform.v2.repo.entity.UndeliveredInfo
import com.vallevel.platform.v2.ui.BaseViewModel

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class UndeliveredViewModel :
    BaseViewModel() {

    /**
     * Built on first use and reused by both loads.
     */
    private val mApi: UndeliveredApi by lazy { UndeliveredApi() }

    private val mUndeliveredData = MutableLiveData<List<MultiItemEntity>>()

    val undeliveredData: MutableLiveData<List<MultiItemEntity>>
        get() = mUndeliveredData

    val mAddressUndeliveredData = MutableLiveData<List<UndeliveredInfo.UndeliveredAddress>>()

    private val cacheAddressDataList = mutableListOf<UndeliveredInfo.UndeliveredAddress>()

    private val mRefreshLoadingState = MutableLiveData<Boolean>()

    val refreshLoadingState: MutableLiveData<Boolean>
        get() = mRefreshLoadingState


    /**
     * 是否是下拉刷新
     */
    fun getOrderUndeliveredData(isRefresh: Boolean) {
        val d = object : MySubscriber<List<MultiItemEntity>>() {
            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                updateToastMessage(responseThrowable.responseMessage)
                mRefreshLoadingState.postValue(false)
            }

            // The mapped list always starts with the title, so size 1 means no products; e.g.
            // products empty gives [title], which is posted as emptyList().
            override fun _onNext(tObjet: List<MultiItemEntity>) {
                // Only the title entry means there are no products
                if (tObjet.size == 1) {
                    mUndeliveredData.postValue(emptyList())
                } else{
                    mUndeliveredData.postValue(tObjet)
                }
                mRefreshLoadingState.postValue(true)
            }
        }

        val addressData = mApi.getOrderUndeliveredAddressData()
        // Puts the title with total_count at index 0, ahead of the products.
        val orderData = mApi.getOrderUndeliveredData("").map {
            val list = mutableListOf<MultiItemEntity>()
            list.add(UndeliveredInfo.UndeliveredTitle(it.total_count))
            list.addAll(it.products)
            list
        }
        // zip emits only once both sources have emitted, pairing them; the combiner posts the
        // addresses as a side effect and passes the order list through.
        Observable.zip(addressData, orderData,
            BiFunction<UndeliveredInfo.UndeliveredAddressList, List<MultiItemEntity>, List<MultiItemEntity>> { t1, t2 ->
                cacheAddressDataList.clear()
                // Clearing first keeps repeated loads from piling up entries; the prepended entry
                // is the checked one.
                cacheAddressDataList.add(
                    UndeliveredInfo.UndeliveredAddress(
                        "",
                        name = "全部收货地址",
                        isChecked = true
                    )
                )
                cacheAddressDataList.addAll(t1.data_list)
                mAddressUndeliveredData.postValue(cacheAddressDataList)
                t2
            }).doOnSubscribe {
            addDisposable(it)
            // A pull-to-refresh load does not set the general loading state.
            if (!isRefresh) {
                updateLoadingState(true)
            }
        }.doFinally {
            // Runs on success and on error, so loading is cleared for refresh and non-refresh
            // loads alike.
            updateLoadingState(false)
        }.subscribe(d)
    }

    fun filterAddressInfo(filterKey: UndeliveredInfo.UndeliveredAddress) {
        // Maps the result the same way, but a title-only result is posted unchanged here rather
        // than as an empty list.
        mApi.getOrderUndeliveredData(filterKey.id).map {
            val list = mutableListOf<MultiItemEntity>()
            list.add(UndeliveredInfo.UndeliveredTitle(it.total_count))
            list.addAll(it.products)
            list
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                addDisposable(it)
                updateLoadingState(true)
            }
            .doFinally {
                updateLoadingState(false)
            }
            .subscribe(object :
                Observer<List<MultiItemEntity>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: List<MultiItemEntity>) {
                    mUndeliveredData.postValue(t)
                }

                override fun onError(e: Throwable) {

                }

            })
    }

}
