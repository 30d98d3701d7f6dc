/*
 * Holds the request and response models for the user order analysis endpoints, plus the two calls
 * that fetch them. Each call builds a map holding the current user's ID and a date string, and
 * turns it into a request body with the inherited apiToken. It then posts the body through the
 * inherited post helper to the named path. The result comes back as an Observable of the model
 * class. SerializedName maps the server's snake_case keys onto these camelCase properties.
 */
package com.vallevel.platform.v2.api

import com.google.gson.annotations.SerializedName
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.ParamsUtil
import io.reactivex.Observable
import okhttp3.RequestBody

class OrderAnalysisApi : RestfulApi() {
    /**
     * Every parameter has a default, so Kotlin gives this class a no-arg constructor, and any
     * field the JSON omits keeps its default.
     */
    data class OverviewTotal(
        var title: String = "",
        @SerializedName("kill_title")
        var killTitle: String = "",
        @SerializedName("kill_seller")
        var killSeller: String = "",
        @SerializedName("order_count")
        var orderCount: Int = 0,
        @SerializedName("sort_number")
        var sortNumber: Int = 0,
        @SerializedName("order_total_money")
        var orderTotalMoney: Double = 0.0,
        @SerializedName("order_discount_money")
        var orderDiscountMoney: Double = 0.0,
        var rank: Float = 0f)

    /**
     * The property typedOverviewList is filled from the JSON key all_type_total, so renaming the
     * property is safe but renaming the key is not.
     */
    data class TotalData(
        @SerializedName("overview_total")
        var overviewTotal: OverviewTotal = OverviewTotal(),
        @SerializedName("all_type_total")
        var typedOverviewList: List<TypedOverviewTotal> = emptyList())

    data class TypedOverviewTotal(
            var title: String = "",
            var name: String = "",
            @SerializedName("order_count")
            var orderCount: Int = 0,
            @SerializedName("sort_number")
            var sortNumber: Int = 0,
            @SerializedName("order_money")
            var orderMoney: Double = 0.0)

    /**
     * Uses the same two JSON keys as TotalData, but the list items are read as AllTypeTotal, which
     * has no title or sort_number.
     */
    data class AnalysisTypedDetail(
        @SerializedName("all_type_total")
        var allTypeTotal: List<AllTypeTotal> = emptyList(),

        @SerializedName("overview_total")
        var overviewTotal: OverviewTotal = OverviewTotal())

    data class AllTypeTotal(
        var name: String = "",
        @SerializedName("order_count")
        var orderCount: Int = 0,
        @SerializedName("order_money")
        var orderMoney: Double = 0.0)


    /**
     * The local month shadows the parameter and is not zero-padded: year 2024 with month 4 gives
     * "2024-4", and month 0 or below gives "2024".
     */
    fun getOrderAnalysisOverview(year: Int, month: Int): Observable<TotalData> {
        // "year-month" when a month is given, otherwise the whole year
        val month = if (month > 0) "${year}-${month}" else "$year"

        val data = mapOf(
                "user_name" to CommonUtil.getInstance().userID,
                "search_date" to month)
        val requestBody: RequestBody = ParamsUtil.getMapRequest(data, apiToken)
        return post("/user_analysis/total_data", requestBody, TotalData::class.java)
    }

    fun getOrderAnalysisTypedDetail(year: Int, month: Int, type: Int): Observable<AnalysisTypedDetail> {
        val month = if (month > 0) "${year}-${month}" else "$year"

        // Because type is an Int and the other values are strings, this map's value type is
        // inferred as Any.
        val data = mapOf(
                "user_name" to CommonUtil.getInstance().userID,
                "search_date" to month,
                "type" to type)
        val requestBody: RequestBody = ParamsUtil.getMapRequest(data, apiToken)
        return post("/user_analysis/data_list", requestBody, AnalysisTypedDetail::class.java)
    }
}
