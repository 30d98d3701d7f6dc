/*
 * Maps between the six analysis type numbers and their tab titles, and keeps the chosen date as a
 * "year" or "year-month" string in LiveData. Subclasses post the string through updateDateLabel.
 * currentYear and currentMonth split the current value on "-" each time they are called. When a
 * part is missing or is not a number, they fall back to the calendar year and to 0.
 */
package com.vallevel.platform.v2.ui.orderanalysis

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.vallevel.platform.v2.api.OrderAnalysisApi
import com.vallevel.platform.v2.ui.BaseViewModel

import java.util.Calendar

abstract class BaseAnalysisViewModel : BaseViewModel() {
    companion object {
        private val TYPE_MAP = mapOf(
                1 to "概览",
                2 to "品类分析",
                3 to "品牌分析",
                4 to "尺码分析",
                5 to "季节分析",
                6 to "性别分析"
        )

        /**
         * Any name not listed, including the title of type 1, returns 1.
         */
        fun nameType(name: String): Int {
            return when(name) {
                "品牌分析" -> 3
                "品类分析" -> 2
                "季节分析" -> 5
                "尺码分析" -> 4
                "性别分析" -> 6
                else -> 1
            }
        }

        /**
         * Numbers outside 1 to 6 yield "INVALID" instead of null.
         */
        fun typeName(type: Int): String {
            return TYPE_MAP[type]?:"INVALID"
        }
    }

    protected val mDateLabel : MutableLiveData<String> = MutableLiveData()

    protected val mApi : OrderAnalysisApi by lazy { OrderAnalysisApi() }

    fun dateLabelLiveData(): LiveData<String> = mDateLabel

    /**
     * "2019-7" gives 2019. A null label becomes an empty list, then "", whose parse fails, so the
     * current calendar year is returned.
     */
    fun currentYear(): Int {
        val arr = if (dateLabel.isNotEmpty()) dateLabel[0] else ""
        return try {
            Integer.parseInt(arr)
        }catch (e: Exception){
            Calendar.getInstance().get(Calendar.YEAR)
        }
    }

    /**
     * "2019" has one part, so the month is 0, which callers treat as the whole year.
     */
    fun currentMonth(): Int {
        val arr = if (dateLabel.size > 1) dateLabel[1] else ""
        return try{
            Integer.parseInt(arr)
        }catch (e: Exception){
            0
        }
    }

    // Label format is "year" or "year-month"
    private val dateLabel: List<String> get() {
        return mDateLabel.value?.split("-")?.toList()?: emptyList()
    }

    /**
     * postValue hands the value to the main thread later, so reads made right after this still see
     * the previous label.
     */
    protected fun updateDateLabel(label: String) {
        mDateLabel.postValue(label)
    }
}
