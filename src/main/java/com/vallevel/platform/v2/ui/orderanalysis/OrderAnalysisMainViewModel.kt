/*
 * getAnalysisOverview is the only entry point. It turns year and month into a label and skips the
 * request when that label has already been loaded. Otherwise it subscribes to the API call and
 * splits the TotalData into the overview LiveData and the typed list LiveData. The loading state,
 * the date label and error messages go through the base class helpers, and each subscription is
 * handed to addDisposable.
 */
package com.vallevel.platform.v2.ui.orderanalysis

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.api.OrderAnalysisApi
import io.reactivex.disposables.Disposable

/**
 * 订单分析首页：所选年月（或全年）的订单概览和各分析类型的汇总。
 * Results arrive on the io thread (RestfulApi.post), so the LiveData are posted. A date already
 * loaded is not asked again unless forceRefresh.
 */
class OrderAnalysisMainViewModel : BaseAnalysisViewModel() {

    private val mOrderOverview = MutableLiveData<OrderAnalysisApi.OverviewTotal>()
    private val mTypedOverviewList = MutableLiveData<List<OrderAnalysisApi.TypedOverviewTotal>>()
    /**
     * Label of the last successful load. It is set only in _onNext, so after a failed request the
     * same date is asked for again next time.
     */
    private var loadedLabel: String? = null

    fun orderOverviewLiveData(): LiveData<OrderAnalysisApi.OverviewTotal> = mOrderOverview

    fun typedOverviewListLiveData(): LiveData<List<OrderAnalysisApi.TypedOverviewTotal>> = mTypedOverviewList

    fun getAnalysisOverview(year: Int, month: Int, forceRefresh: Boolean = false) {
        // Label format is "year" or "year-month", as BaseAnalysisViewModel reads it back.
        val label = if (month > 0) "$year-$month" else "$year"
        // A cache hit needs both the same label and an overview already present. For year Y, month
        // 3 gives "Y-3" and month 0 gives "Y", so switching to the whole year always reloads.
        // Loading is still reported as finished on a hit.
        if (!forceRefresh && label == loadedLabel && mOrderOverview.value != null) {
            updateLoadingState(false)
            return
        }
        updateLoadingState(true)
        // doOnTerminate clears the loading flag after both success and error, so the callbacks
        // below need not do it.
        mApi.getOrderAnalysisOverview(year, month)
            .doOnTerminate { updateLoadingState(false) }
            .subscribe(object : MySubscriber<OrderAnalysisApi.TotalData>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }

                override fun _onNext(tObjet: OrderAnalysisApi.TotalData) {
                    // The label is recorded before the values are posted, so a repeat call made as
                    // soon as they arrive already hits the cache.
                    loadedLabel = label
                    updateDateLabel(label)
                    mOrderOverview.postValue(tObjet.overviewTotal)
                    mTypedOverviewList.postValue(tObjet.typedOverviewList)
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    // Errors only produce a message; the previous overview and list stay in their
                    // LiveData.
                    updateSnackBarMessage(responseThrowable.responseMessage)
                }
            })
    }
}
