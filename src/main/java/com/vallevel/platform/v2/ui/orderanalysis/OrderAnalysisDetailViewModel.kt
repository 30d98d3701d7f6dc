/*
 * Keeps per-type analysis results for the detail screen and turns chart rows into JSON option
 * strings. Each type from 1 to 6 has its own LiveData, last loaded year and month, and selected
 * chart index, kept in SparseArrays keyed by type. updateDate posts the new label and flags the
 * data as invalid when the date changes. getAnalysisTypedDetail then reuses a result already held
 * for the same date, or requests it from OrderAnalysisApi. It posts the result into that type's
 * LiveData and switches the loading state. The two build methods fill insertion-ordered maps and
 * serialize them with GsonUtil.
 */
package com.vallevel.platform.v2.ui.orderanalysis

import android.util.Log
import android.util.SparseArray

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.api.OrderAnalysisApi

import io.reactivex.disposables.Disposable

class OrderAnalysisDetailViewModel : BaseAnalysisViewModel() {
    companion object {
        private val TAG = OrderAnalysisDetailViewModel::class.java.simpleName
    }

    /**
     * Entries exist only for types 1 to 6, created in init.
     */
    private val mTypedDetailDatas : SparseArray<MutableLiveData<OrderAnalysisApi.AnalysisTypedDetail>> = SparseArray()
    private val mDataInvalid = MutableLiveData<Boolean>()

    /**
     * Holds the date of the last load started for each type. These entries are the cache key
     * checked by getAnalysisTypedDetail.
     */
    private var dataYear : SparseArray<Int> = SparseArray()
    private var dataMonth : SparseArray<Int> = SparseArray()
    private val mChartIndex : SparseArray<Int> = SparseArray()

    init {
        for(i in 1..6) {
            mTypedDetailDatas.put(i, MutableLiveData())
            mChartIndex.put(i, 0)
        }
    }

    /**
     * Starts at 0 for each of types 1 to 6.
     */
    fun getSelectedChartIndex(type: Int) : Int = mChartIndex[type]
    fun setSelectedChartIndex(type: Int, index: Int) = mChartIndex.put(type, index)
    fun getDataStateLiveData() : LiveData<Boolean> = mDataInvalid
    fun getAnalysisTypedDetailLiveData(type: Int) : LiveData<OrderAnalysisApi.AnalysisTypedDetail> {
        return mTypedDetailDatas[type]
    }

    fun updateDate(year: Int, month: Int) {
        val str = if(month>0) "$year-$month" else "$year"
        updateDateLabel(str)
        // The posted label is not yet readable here, so this compares the previous date with the
        // new one. With label "2019", updateDate(2019, 7) finds month 0 ≠ 7 and posts true.
        // Re-selecting the same date posts nothing.
        if(currentYear() != year || currentMonth() != month) {
            mDataInvalid.postValue(true)
        }
    }

    fun getAnalysisTypedDetail(type: Int, forceRefresh: Boolean) {
        val year = currentYear()
        val month = currentMonth()
        // A cache hit needs the stored year and month to both match and a result to be already
        // delivered. In that case loading is cleared and the data is marked valid without a
        // request.
        if(!forceRefresh) {
            if (dataYear[type] != null && dataYear[type] == year) {
                if (dataMonth[type] != null && dataMonth[type] == month) {
                    if (mTypedDetailDatas[type].value != null) {
                        updateLoadingState(false)
                        mDataInvalid.postValue(false)
                        return
                    }
                }
            }
        }
        // Recorded before the request finishes; a failed load drops the record again, so the
        // next load for this date fetches instead of showing an earlier date's data.
        dataYear.put(type, year)
        dataMonth.put(type, month)

        // doFinally clears the loading state after both success and error.
        mApi.getOrderAnalysisTypedDetail(year, month, type)
                .doFinally { updateLoadingState(false) }
                .subscribe(object : MySubscriber<OrderAnalysisApi.AnalysisTypedDetail>(){
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun _onNext(tObjet: OrderAnalysisApi.AnalysisTypedDetail) {
                        mTypedDetailDatas[type].postValue(tObjet)
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        // Dropping the record makes the next call for this date request again
                        // rather than treat it as loaded.
                        dataYear.remove(type)
                        dataMonth.remove(type)
                        Log.e(TAG, responseThrowable.responseMessage)
                    }
                })
        updateLoadingState(true)
        // The SparseArrays print every type's recorded year or month, not only this type's.
        Log.d(TAG, "Load analysis typed detail with year[$dataYear] and month[$dataMonth]")
    }

    /**
     * Legend names and slices come from each row's name. Slice values use orderMoney. The radius
     * pair 45% and 70% gives an inner and outer radius.
     */
    fun buildPieChartDataJson(dataList: List<OrderAnalysisApi.AllTypeTotal>): String {
        val data = LinkedHashMap<String, Any>()
        val grid = arrayOf(100, 10, 10, 10)
        val names = dataList.map { it.name }.toMutableList()
        val series = dataList.map { mapOf("name" to it.name, "value" to it.orderMoney) }
        val radius = listOf("45%", "70%")

        data["grid"] = grid
        data["seriesLabelNormal"] = "1"
        data["legendShow"] = 0
        data["legendData"] = names
        data["seriesData"] = series
        data["seriesLabelNormalFormatter"] = "¥{c}\n{b}"
        data["seriesRadius"] = radius

        return GsonUtil.getInstance().toJson(data)
    }

    /**
     * The x-axis labels are the row names and the single series holds each row's orderCount. The
     * capacity of 12 is only an initial size, so more rows still fit.
     */
    fun buildLineChartDataJson(dataList: List<OrderAnalysisApi.AllTypeTotal>): String {
        val data = LinkedHashMap<String, Any>()
        val series = LinkedHashMap<String, Any>()
        val values = ArrayList<Int>(12)
        val grid = arrayOf(20, 20, 10, 10)
        data["grid"] = grid

        val xAxisData = mutableListOf<String>()
        dataList.forEach {
            xAxisData.add(it.name)
            // Any name longer than 4 characters raises grid[1] from 20 to 35, and it stays at 35
            // for the remaining rows.
            if(it.name.length > 4) {
                grid[1] = 35
            }
            values.add(it.orderCount)
        }

        series["name"] = "件数"
        series["value"] = values

        data["xAxisData"] = xAxisData
        data["moveX"] = 1
        data["legendShow"] = 0
        data["seriesData"] = arrayOf(series)

        return GsonUtil.getInstance().toJson(data)
    }
}
