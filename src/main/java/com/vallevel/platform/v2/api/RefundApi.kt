/*
 * Wraps the refund endpoints of the server API. Each call builds a one-entry parameter map, passes
 * it with the inherited apiToken through ParamsUtil.getMapRequest, and posts it with the inherited
 * post or postGetList helper, naming the class the response should be parsed into. Results come
 * back as Observables. The nested data classes give the Gson field mapping for the list responses.
 */
package com.vallevel.platform.v2.api

import com.google.gson.annotations.SerializedName
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.v2.repo.entity.refund.RefundDetail
import io.reactivex.Observable

class RefundApi : RestfulApi() {

    /**
     * 获取订单退货详情
     * 退货编码
     */
    fun getOrderRefundDetail(orderNumber: String): Observable<RefundDetail> {
        // Despite its name, the orderNumber argument is sent under the return_number key, so
        // callers pass a refund (return) number here.
        val mapOf = mapOf("return_number" to orderNumber)
        val params = ParamsUtil.getMapRequest(mapOf, apiToken)
        return post("/only_refunds/detail", params, RefundDetail::class.java)
    }

    /**
     * 撤销退货申请
     * 退货编码
     */
    fun cancelRefundApply(orderNumber: String): Observable<String> {
        val mapOf = mapOf("return_number" to orderNumber)
        val params = ParamsUtil.getMapRequest(mapOf, apiToken)
        return post("/only_refunds/revoke_apply", params, String::class.java)
    }

    /**
     * 获取订单退货列表
     * 订单编码
     */
    fun getOrderRefundList(orderNumber: String): Observable<List<RefundItem>> {
        // Only this call sends an order_number key, so it takes an actual order number and lists
        // every refund under that order.
        val mapOf = mapOf("order_number" to orderNumber)
        val params = ParamsUtil.getMapRequest(mapOf, apiToken)
        return postGetList("only_refunds/ref_list", params, RefundItem::class.java)
    }

    /**
     * 获取订单时间线
     * 退货编号
     */
    fun getRefundTimeLine(orderNumber: String): Observable<List<TimeItem>> {
        val mapOf = mapOf("return_number" to orderNumber)
        val params = ParamsUtil.getMapRequest(mapOf, apiToken)
        return postGetList("return_refunds/date", params, TimeItem::class.java)
    }

    /**
     * Every constructor parameter has a default, so Kotlin generates a no-argument constructor and
     * missing JSON fields keep these defaults.
     */
    data class TimeItem(
        @SerializedName("describe") var describe: String = "",
        @SerializedName("date") var date: String = ""
    ) : java.io.Serializable

    /**
     * state has no SerializedName, so Gson reads it from a JSON key named state; onlyReturn
     * defaults to -1 when is_only_return is absent.
     */
    data class RefundItem(
        @SerializedName("return_number") var returnNumber: String = "",
        var state: Int = 0,
        @SerializedName("state_name") var stateName: String? = "",
        @SerializedName("product_money") var money: Double = 0.0,
        @SerializedName("product_count") var count: Int? = 0,
        @SerializedName("return_count") var returnCount: Int? = 0,
        @SerializedName("return_total_money") var totalMoney: Double = 0.0,
        @SerializedName("create_date") var createDate: String = "",
        @SerializedName("return_type_name") var typeName: String? = null,
        @SerializedName("is_only_return") var onlyReturn: Int? = -1,
        @SerializedName("product_list") var productList: List<Product> = emptyList()
    ) {

        data class Product(
            @SerializedName("product_img_url") var imageUrl: String = "",
            @SerializedName("return_count") var count: Int = 0,
            @SerializedName("sale_product_id") var number: String = ""
        )
    }
}
