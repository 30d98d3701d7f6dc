/*
 * Backs the return-order search screen. It asks ReturnRefundApi for the order list starting at
 * page 1, and it keeps a search history in the local database through TkReturnOrderDao, with
 * insert, query and clear operations. Each history operation runs on the io scheduler and hands
 * its disposable to addDisposable. Query and clear both post a list that starts with a
 * SearchTitleBean, so the history view gets the same shape whether or not any records exist.
 */
package com.vallevel.platform.v2.ui.returnrefund.viewmodel

import androidx.lifecycle.MutableLiveData
import com.vallevel.platform.bean.main.home.BaseSearch
import com.vallevel.platform.bean.main.home.SearchBean
import com.vallevel.platform.bean.main.home.SearchTitleBean
import com.vallevel.platform.database.DataBaseHelper
import com.vallevel.platform.database.TkReturnSearchOrderInfo
import com.vallevel.platform.v2.api.ReturnRefundApi
import com.vallevel.platform.v2.ui.BaseListViewModel
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 退货的Search页面所有操作的ViewModel，包括搜索订单列表，历史搜索流程增删改查，可能不从该ViewModel获取到最终的搜索
 */
class ReturnSearchOrderViewModel : BaseListViewModel<ReturnRefundApi.ReturnRefundOrderInfo>() {

    //查询的历史退货订单搜索纪律
    val returnSearchListLiveData = MutableLiveData<List<BaseSearch>>()

    //操作插入成功之后返回的监听，返回插入的搜索内容
    val returnSearchInsertLiveData = MutableLiveData<String>()

    //退货Api
    val mApi by lazy {
        // Built lazily, the first time a search is requested.
        ReturnRefundApi()
    }

    //调用接口获取退货订单列表
    fun getReturnRefundsOrderList(apply_state: Int, keyword: String) {
        // Sets the inherited index back to 1, so every new keyword search starts from the first
        // page.
        index = 1
        mApi.getReturnRefundsOrderList(apply_state, keyword, index)
    }

    //插入历史记录
    fun insertReturnOrderSearch(searchValue: String) {
        Observable.create<Any> {
            val instance = DataBaseHelper.instance
            // If the database is null, `!!` throws inside Observable.create. RxJava sends that to
            // onError, and nothing is posted.
            val database = instance.database!!
            val tkReturnSearchOrderInfo = TkReturnSearchOrderInfo(searchName = searchValue)
            database.TkReturnOrderDao().insertReturnInfo(tkReturnSearchOrderInfo)
            // The emitted string is only a completion signal. The observer posts searchValue
            // instead.
            it.onNext("success")
            it.onComplete()
        }
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<Any> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onNext(t: Any) {
                        // Posting the inserted text lets the screen react to the saved entry.
                        // postValue is needed because this runs on an io thread.
                        returnSearchInsertLiveData.postValue(searchValue)
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }

    //查询历史记录
    fun queryReturnOrderList() {
        val instance = DataBaseHelper.instance
        // Unlike insert and clean, this `!!` runs on the caller's thread before any subscription,
        // so a null database throws straight to the caller.
        val database = instance.database!!
        database.TkReturnOrderDao().queryTkReturnOrderList()
                .map {
                    // Example: two stored records give three items, a title then two SearchBeans
                    // in DAO order. No records give the title alone.
                    val returnList: MutableList<BaseSearch> = ArrayList()
                    val searchTitleBean = SearchTitleBean()
                    returnList.add(searchTitleBean)
                    it.forEach {
                        val searchBean = SearchBean(it.searchName)
                        returnList.add(searchBean)
                    }
                    returnList
                }
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<List<BaseSearch>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onNext(t: List<BaseSearch>) {
                        returnSearchListLiveData.postValue(t)
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }

    //清除历史记录
    fun cleanReturnOrderSearch() {
        // Deletes every history row, then emits a list holding only the title, so the view shows
        // an empty history under its heading.
        Observable.create<List<BaseSearch>> {
            val instance = DataBaseHelper.instance
            val database = instance.database!!
            database.TkReturnOrderDao().deleteAllHistoryInfo()
            val returnList: MutableList<BaseSearch> = ArrayList()
            returnList.add(SearchTitleBean())
            it.onNext(returnList)
            it.onComplete()
        }
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<List<BaseSearch>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onNext(t: List<BaseSearch>) {
                        returnSearchListLiveData.postValue(t)
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }
}
