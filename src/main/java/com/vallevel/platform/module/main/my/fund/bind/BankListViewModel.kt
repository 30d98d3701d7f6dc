/*
 * Loads the bank list from the server and filters it locally by a typed query, publishing each
 * result through dataLiveData. getBankListData unwraps the response into BankInfoBean items,
 * publishes them and keeps a copy in dataList. searchBank then matches the query against that copy
 * on an io thread and posts the matches on the main thread. A search that runs before the load
 * finishes filters an empty dataList. Both subscriptions are registered through addDisposable from
 * BaseViewModel.
 */
package com.vallevel.platform.module.main.my.fund.bind

import androidx.lifecycle.MutableLiveData

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.bean.main.my.fund.BankInfoBean
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import com.vallevel.platform.v2.ui.BaseViewModel

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.UUID
import java.util.regex.Pattern

class BankListViewModel : BaseViewModel() {
    /**
     * Generated once per view model instance and reused in the request params of every call it
     * makes.
     */
    private val logToken = UUID.randomUUID()
    val dataLiveData = MutableLiveData<List<BankInfoBean>>()
    val loadState = MutableLiveData<Boolean>()
    /**
     * Holds the full, unfiltered result of the last successful load. Searches read only this list,
     * so each query filters from all banks rather than from the previous result.
     */
    val dataList = arrayListOf<BankInfoBean>()
    fun searchBank(char: String) {
        Observable.just(char)
                .compose(doSearchData())
                .doOnSubscribe {
                    addDisposable(it)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MySubscriber<List<BankInfoBean>>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        LogUtils.e(responseThrowable)
                        // A failed search publishes an empty list, which clears the dialog's rows.
                        dataLiveData.value = emptyList()
                    }

                    override fun _onNext(tObjet: List<BankInfoBean>) {
                        dataLiveData.value = tObjet
                    }
                })
    }

    // Filters the loaded banks by matching the query as a regex against the bank name; an empty query yields all banks.
    private fun doSearchData(): ObservableTransformer<String, List<BankInfoBean>> {
        return ObservableTransformer {
            it.flatMap { name ->
                val newList = if (name.isEmpty()) {
                    // Returns the cached list itself, not a copy.
                    dataList
                } else {
                    // The query is compiled as a regex, so characters such as "." keep their regex
                    // meaning. Because find() matches anywhere in bank_name, a query of "工商" keeps
                    // every bank whose name contains it.
                    val pattern = Pattern.compile(name)
                    dataList.filter {
                        val matcher = pattern.matcher(it.bank_name)
                        matcher.find()
                    }
                }
                Observable.just(newList)
            }
        }
    }

    fun getBankListData() {
        RetrofitUtil.getDefault().getBankList(ParamsUtil.getMapRequest(emptyMap(), logToken.toString()))
                .compose(RxResultCompat.handleBaseListResult(BankInfoBean::class.java))
                .compose(RxSchedulerHepler.io_main())
                .doOnSubscribe {
                    addDisposable(it)
                }
                .subscribe(object : MySubscriber<List<BankInfoBean>>() {
                    override fun _onNext(tObjet: List<BankInfoBean>) {
                        // The list is published first and then copied into dataList, which later
                        // searches use.
                        dataLiveData.value = tObjet
                        dataList.clear()
                        dataList.addAll(tObjet)
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    }
                })
    }
}
