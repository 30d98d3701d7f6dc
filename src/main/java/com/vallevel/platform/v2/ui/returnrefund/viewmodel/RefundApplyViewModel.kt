/*
 * Holds the return-request selection and the loaders for the return product list and product
 * details. Selected products are kept in an ordered list, and a map from sale_product_id to list
 * position lets a save replace an entry where it sits. Every change to the selection goes through
 * postProductReturnTotalCount, which posts the list and the summed totalCount to the count and
 * selection LiveData. Paging state (index, list data and loading flags) comes from
 * BaseListViewModel. The product list and detail calls add their RxJava subscriptions through
 * addDisposable.
 */
package com.vallevel.platform.v2.ui.returnrefund.viewmodel

import androidx.lifecycle.MutableLiveData

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.api.ReturnRefundApi
import com.vallevel.platform.v2.ui.BaseListViewModel

import io.reactivex.Observable

class RefundApplyViewModel : BaseListViewModel<ReturnRefundApi.ReturnProductInfo>() {

    private val mApi by lazy { ReturnRefundApi() }
    val returnProductLiveData = MutableLiveData<ReturnProductBean>()
    val returnProductCountLiveData = MutableLiveData<Int>()
    /**
     * Selected products in insertion order; mReturnProductMap holds each one's position in this
     * list, so the two must change together.
     */
    private var mReturnProductList: MutableList<ReturnProductBean> = mutableListOf()
    val returnProductListLiveData = MutableLiveData<List<ReturnProductBean>>()
    val returnConfirmProductLiveData = MutableLiveData<List<ReturnProductBean>>()
    val returnSelectLiveData = MutableLiveData<Int>()
    /**
     * sale_product_id to index in mReturnProductList; a stale index would replace or remove the
     * wrong product.
     */
    private var mReturnProductMap: LinkedHashMap<String, Int> = LinkedHashMap()

    fun getConfirmData() {
        // An empty selection posts nothing, so observers keep their last value.
        if (mReturnProductList.isNotEmpty()) {
            returnConfirmProductLiveData.postValue(mReturnProductList)
        }
    }

    fun getReturnProductDataCount(): Int {
        return mReturnProductList.size
    }

    /**
     * Unlike postProductReturnTotalCount, this sets only the list and returnSelectLiveData and
     * leaves returnProductCountLiveData untouched.
     */
    fun openReturnProductInfo() {
        returnProductListLiveData.postValue(mReturnProductList)
        var mTotalCount = 0
        mReturnProductList.forEach {
            mTotalCount += it.totalCount
        }
        returnSelectLiveData.postValue(mTotalCount)
    }

    fun saveReturnProduct(returnProductBean: ReturnProductBean) {
        val sale_product_id = returnProductBean.sale_product_id
        // For a known id the old entry is removed and the new one inserted at the same index, so
        // the order stays the same. For example, if the id maps to 1 in [a, b, c], the result is
        // [a, b', c]. A new id is appended at index size.
        if (mReturnProductMap.containsKey(sale_product_id)) {
            mReturnProductList.removeAt(mReturnProductMap[sale_product_id]!!)
            mReturnProductList.add(mReturnProductMap[sale_product_id]!!, returnProductBean)
        } else {
            mReturnProductMap[returnProductBean.sale_product_id] = mReturnProductList.size
            mReturnProductList.add(returnProductBean)
        }
        postProductReturnTotalCount()
    }

    fun cleanAllProductInfo() {
        // The map and the list are cleared together so that no stored index points past the empty
        // list.
        mReturnProductMap.clear()
        mReturnProductList.clear()
        postProductReturnTotalCount()
    }

    fun removeReturnProduct(returnProductBean: ReturnProductBean) {
        val sale_product_id = returnProductBean.sale_product_id
        if (mReturnProductMap.containsKey(sale_product_id)) {
            val removedIndex = mReturnProductMap[sale_product_id]!!
            mReturnProductList.removeAt(removedIndex)
            mReturnProductMap.remove(sale_product_id)
            // keep the stored positions in line with the shortened list
            mReturnProductMap.entries.forEach {
                if (it.value > removedIndex) it.setValue(it.value - 1)
            }
        }
        postProductReturnTotalCount()
    }

    /**
     * Sums totalCount over every selected product, so an empty list posts 0 to both count
     * LiveData.
     */
    private fun postProductReturnTotalCount() {
        returnProductListLiveData.postValue(mReturnProductList)
        var mTotalCount = 0
        mReturnProductList.forEach {
            mTotalCount += it.totalCount
        }
        updateProductCount(mTotalCount)
    }

    private fun updateProductCount(totalCount: Int) {
        returnProductCountLiveData.postValue(totalCount)
        returnSelectLiveData.postValue(totalCount)
    }

    fun getProductList(return_type: Int, orderNumber: String?, isRefresh: Boolean) {
        val subscriber: MySubscriber<List<ReturnRefundApi.ReturnProductInfo>> =
            object : MySubscriber<List<ReturnRefundApi.ReturnProductInfo>>() {

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    updateListLoadingState(false)
                    LogUtils.d(responseThrowable)
                }

                override fun _onNext(tObjet: List<ReturnRefundApi.ReturnProductInfo>) {
                    updateListData(tObjet)
                    LogUtils.d(tObjet)
                }
            }
        // A first-page load always restarts paging at index 1, whatever the base class has
        // advanced it to.
        index = 1

        mApi.getReturnProductList(return_type, index, orderNumber)
            .doOnSubscribe {
                addDisposable(it)
                // On a refresh the loading indicator is not turned on, but doFinally still turns
                // it off.
                if (!isRefresh) {
                    updateLoadingState(true)
                }
            }
            .doFinally {
                updateLoadingState(false)
            }
            .subscribe(subscriber)
    }

    fun getProductMoreList(return_type: Int, orderNumber: String?) {
        val subscriber: MySubscriber<List<ReturnRefundApi.ReturnProductInfo>> =
            object : MySubscriber<List<ReturnRefundApi.ReturnProductInfo>>() {

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    updateListMoreLoadingState(false)
                }

                override fun _onNext(tObjet: List<ReturnRefundApi.ReturnProductInfo>) {
                    updateMoreListData(tObjet)
                    LogUtils.d(tObjet)
                }
            }
        // Uses the current index without resetting it, so it continues from where the last page
        // load left paging.
        mApi.getReturnProductList(return_type, index, orderNumber)
            .doOnSubscribe {
                addDisposable(it)
            }
            .subscribe(subscriber)
    }

    /**
     * Posts a detail bean or a toast message on error, with the loading state on for the length of
     * the request.
     */
    fun getReturnProductDetail(return_type: Int, sale_product_id: String, orderNumber: String?) {
        val detailsubscriber = object : MySubscriber<ReturnProductBean>() {
            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                updateToastMessage(responseThrowable.responseMessage)
            }

            override fun _onNext(tObjet: ReturnProductBean) {
                LogUtils.d(tObjet)
                returnProductLiveData.postValue(tObjet)
            }

        }
        Observable.just(sale_product_id)
            .flatMap {
                // An already saved product is served locally instead of from the server. The Gson
                // round trip builds a new bean, so edits to the posted detail do not change the
                // saved entry until saveReturnProduct is called.
                if (mReturnProductMap.containsKey(it)) {
                    val json =
                        GsonUtil.getInstance().toJson(mReturnProductList[mReturnProductMap[it]!!])
                    val bean = GsonUtil.getInstance()
                        .fromJson(json, ReturnProductBean::class.java)
                    Observable.just(bean)
                } else {
                    mApi.getReturnProductDetail(return_type, it, orderNumber)
                }
            }
            .doOnSubscribe {
                addDisposable(it)
                updateLoadingState(true)
            }
            .doFinally {
                updateLoadingState(false)
            }
            .subscribe(detailsubscriber)
    }
}
