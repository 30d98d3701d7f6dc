/*
 * Holds the branch list for the branch dialog. getBranchData requests branches for a bank and city
 * code and publishes them, while searchBank filters the last loaded list by name without a network
 * call. Both paths post to branchDataLiveData, so observers cannot tell a full load from a search
 * result, and only load failures reach errorLiveData. Each subscription is handed to addDisposable
 * from doOnSubscribe.
 */
package com.vallevel.platform.module.main.my.fund.bind

import androidx.lifecycle.MutableLiveData
import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.bean.main.my.fund.DotBankBean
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
import java.util.regex.Pattern

/**
 * Loads bank branches for a bank and city code, and filters them locally by name against
 * the most recently loaded list.
 */
class BranchViewModel : BaseViewModel() {

    /**
     * Receives each successful load and each search result. A failed search sets it to an empty
     * list.
     */
    val branchDataLiveData: MutableLiveData<List<DotBankBean>> = MutableLiveData()
    /**
     * Carries the response message of a failed load. Searches never post here.
     */
    val errorLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * Master list for search. Every successful load replaces its contents, so a second
     * load, such as a retry after success, does not duplicate entries.
     */
    val dataList: MutableList<DotBankBean> = mutableListOf()


    /**
     * Builds the request map from the two codes and passes the response through
     * handleBaseListResult and io_main. On success it refills dataList before posting, so any
     * search made afterwards filters the new data.
     */
    fun getBranchData(bank_code: String, city_code: String) {
        val map = HashMap<String, Any>()
        map["bank_code"] = bank_code
        map["city_code"] = city_code

        val request = ParamsUtil.getMapRequest(map)
        RetrofitUtil.getDefault().getDotBankData(request)
            .compose(RxResultCompat.handleBaseListResult(DotBankBean::class.java))
            .compose(RxSchedulerHepler.io_main())
            .doOnSubscribe {
                addDisposable(it)
            }
            .subscribe(object : MySubscriber<List<DotBankBean>>() {
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    errorLiveData.value = responseThrowable.responseMessage
                }

                override fun _onNext(tObjet: List<DotBankBean>) {
                    dataList.clear()
                    dataList.addAll(tObjet)
                    // The response list is posted rather than dataList, so later changes to
                    // dataList do not alter the posted value.
                    branchDataLiveData.value = tObjet
                }
            })

    }

    /**
     * Wraps the query in a one-item Observable and runs the filter on the io scheduler, delivering
     * the result on the main thread.
     */
    fun searchBank(char: String) {
        Observable.just(char)
            .compose(doSearchData())
            .doOnSubscribe { addDisposable(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MySubscriber<List<DotBankBean>>() {
                // An error posts an empty list, so the dialog shows its empty view rather than
                // stale results.
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    LogUtils.e(responseThrowable)
                    branchDataLiveData.value = emptyList()
                }

                override fun _onNext(tObjet: List<DotBankBean>) {
                    branchDataLiveData.value = tObjet
                }

            })
    }

    /**
     * Turns each query into exactly one list. An empty query returns the master list itself, and
     * any other query returns a new list of entries whose bank_name contains the query. Matching
     * uses find, so it is a case-sensitive substring test. With the names Acme East and Acme West,
     * the query East keeps one entry and the query acme keeps none.
     */
    private fun doSearchData(): ObservableTransformer<String, List<DotBankBean>> {
        return ObservableTransformer<String, List<DotBankBean>> { upstream ->
            upstream.flatMap { name ->
                return@flatMap Observable.just(
                    if (name.isEmpty()) {
                        // An empty query restores the whole master list.
                        dataList
                    } else {
                        val array = mutableListOf<DotBankBean>()
                        // match the typed text literally, not as a regular expression
                        val pattern = Pattern.compile(Pattern.quote(name))

                        for (item in dataList) {
                            val matcher = pattern.matcher(item.bank_name)
                            if (matcher.find()) {
                                array.add(item)
                            }
                        }
                        array
                    }
                )
            }
        }


    }
}
