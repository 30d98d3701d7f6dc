/*
 * Builds the after-sales (return and refund) requests and holds a local search history of return
 * numbers. Each network method puts its parameters in a map, wraps them with apiToken through
 * ParamsUtil.getMapRequest, and hands the result to post or postGetList with a path and the class
 * to parse the reply into. History reads and writes go through DataBaseHelper's TkReturnDao; they
 * run on the io scheduler and deliver on the Android main thread. The nested data classes are
 * either request items (PostReturnSku, PostReturnImg) or parsed replies and screen models, and
 * ReturnConfirmProductInfo works out a refund total from its SKU list when it is built.
 */
package com.vallevel.platform.v2.api

import android.text.TextUtils

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean
import com.vallevel.platform.database.DataBaseHelper
import com.vallevel.platform.database.TkReturnSearchInfo
import com.vallevel.platform.module.oss.OSSBean
import com.vallevel.platform.utils.ParamsUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

class ReturnRefundApi : RestfulApi() {

    /**
     * STATE_* values are sent as apply_state by getReturnRefundsOrderList, and RETURN_* values are
     * sent as return_type by the product, detail and apply calls.
     */
    companion object {
        const val STATE_ALL = 1
        const val STATE_PROCESS = 2
        const val STATE_APPLY = 3

        const val RETURN_POLICY = 1
        const val RETURN_QUALITY = 2
    }

    /**
     * With SOURCE retention these markers exist only in the source, so nothing checks the value at
     * runtime and any Int passes through.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ApplyState

    @Retention(AnnotationRetention.SOURCE)
    annotation class ReturnType

    fun getReturnRefundsOrderList(@ApplyState apply_state: Int, keyword: String, index: Int): Observable<List<ReturnRefundOrderInfo>> {
        // The page size is fixed at 10 and index selects the page. keyword is always sent, even
        // when it is empty.
        val mapRequest = ParamsUtil.getMapRequest(mapOf(
            "apply_state" to apply_state,
            "keyword" to keyword,
            "index" to index,
            "pageSize" to 10
        ), apiToken)

        return postGetList("/return_refunds/order_list", mapRequest, ReturnRefundOrderInfo::class.java)
    }

    /**
     * This overload sends keyword as an empty string rather than leaving the key out.
     */
    fun getReturnRefundsOrderList(@ApplyState apply_state: Int, index: Int): Observable<List<ReturnRefundOrderInfo>> {
        return getReturnRefundsOrderList(apply_state, "", index)
    }

    fun getReturnRefundCount(): Observable<ReturnCountInfo> {
        val mapRequest = ParamsUtil.getMapRequest(emptyMap(), apiToken)
        // The reply is parsed as a list, and only its first element is kept. An empty list gives a
        // default ReturnCountInfo with order_state 0 and order_quantity 0.
        return postGetList("/personal/order/count", mapRequest, ReturnCountInfo::class.java)
            .map { list ->
                val countInfo = list.firstOrNull() ?: ReturnCountInfo()
                countInfo
            }
    }


    /**
     * [orderNumber]售后单号
     * */
    fun getReturnProductList(@ReturnType returnType: Int,
                             pageIndex: Int,
                             orderNumber: String? = null,
                             keyword: String? = null): Observable<List<ReturnProductInfo>> {

        // A mutable map is used so that optional keys can be left out of the request entirely.
        val map = HashMap<String, Any>()
        map["return_type"] = returnType
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        // A null or empty keyword is not sent at all, unlike the order-list call.
        if (keyword != null && keyword.isNotEmpty()) {
            map["keyword"] = keyword
        }

        if (orderNumber != null && orderNumber.isNotEmpty()) {
            map["order_number"] = orderNumber
        }

        val mapRequest = ParamsUtil.getMapRequest(map, apiToken)
        return postGetList("/return_refunds/product", mapRequest, ReturnProductInfo::class.java)
    }


    /**
     * 获取售后天数
     */
    fun getReturnPolicyDay(): Observable<String> {
        // No parameters are sent beyond what getMapRequest adds from apiToken.
        val mapRequest = ParamsUtil.getMapRequest(mapOf(), apiToken)

        // The reply is handed back as a String.
        return post("/return_refunds/policy_period", mapRequest, String::class.java)
    }


    /**
     * 获取售后商品详情
     *
     * [orderNumber] 售后订单编号
     * */
    fun getReturnProductDetail(
        @ReturnType returnType: Int,
        sale_product_id: String,
        orderNumber: String? = null
    ): Observable<ReturnProductBean> {

        val map = HashMap<String, Any>()
        // TextUtils.isEmpty is true for both null and "", so the !! below only runs on a non-empty
        // number.
        if (!TextUtils.isEmpty(orderNumber)) {
            map["order_number"] = orderNumber!!
        }
        map["return_type"] = returnType // 类型
        map["sale_product_id"] = sale_product_id //销售商品ID
        val mapRequest = ParamsUtil.getMapRequest(map, apiToken)
        return post("/return_refunds/product_sku", mapRequest, ReturnProductBean::class.java)
    }


    /**
     * 获取阿里云OSS的Token
     * */
    fun getAliyunOssToken(): Observable<OSSBean> {
        val mapRequest = ParamsUtil.getMapRequest(mapOf(), apiToken)

        // The reply is parsed into OSSBean, the credential object for OSS uploads.
        return post("/oss/token/vital", mapRequest, OSSBean::class.java)
    }

    /**
     * 数据库取的售后单号
     */
    fun queryReturnHistoryList():Observable<List<TkReturnSearchInfo>> {
        // database!! throws if the database has not been opened yet, and that happens while the
        // chain is being built, not inside the stream. The map only widens the element type to
        // List<TkReturnSearchInfo>.
        return DataBaseHelper.instance.database!!.TkReturnDao()
            .queryTkReturnOrderDistinct()
            .map<List<TkReturnSearchInfo>> { it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 数据库插入售后单号
     */
    fun insertReturnHistoryList(mTkReturnSearchInfo:TkReturnSearchInfo):Observable<Any>{
        // Nothing is inserted until the Observable is subscribed. After the insert it emits true
        // once and completes. An exception from the insert is delivered to onError by
        // Observable.create.
        return  Observable.create<Any> { emitter ->
            DataBaseHelper.instance.database!!.TkReturnDao().insertReturnInfo(mTkReturnSearchInfo)
            emitter.onNext(true)
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 删除数据库售后单号
     */
    fun removeAllReturnSearchInfo():Observable<Any>{
        // This clears every stored history row. Like the insert, it runs only on subscription and
        // then emits true before completing.
        return Observable.create<Any> { emitter ->
            DataBaseHelper.instance.database!!.TkReturnDao().deleteAllHistoryInfo()
            emitter.onNext(true)
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 申请售后
     *
     * @param: returnType 售后类型
     * @param: orderNumber 父售后订单号,如果没有可以不传
     * @param: return_remark 售后原因
     * @param: return_sku_list 售后商品
     * @param: return_image_list 售后图片
     *
     * */
    fun returnRefundNewApply(
        @ReturnType returnType: Int,
        orderNumber: String?,
        return_remark: String,
        return_sku_list: List<PostReturnSku>,
        return_image_list: List<PostReturnImg>): Observable<String> {

        // The two lists are put into the map as objects. How they are encoded is left to
        // ParamsUtil.getMapRequest.
        val map = HashMap<String, Any>()
        map["return_type"] = returnType
        map["return_remark"] = return_remark
        map["return_sku_list"] = return_sku_list
        map["return_image_list"] = return_image_list

        // order_number is added only for a non-empty value, so a first application leaves the key
        // out.
        if (!TextUtils.isEmpty(orderNumber)) {
            map["order_number"] = orderNumber!!
        }
        val mapRequest = ParamsUtil.getMapRequest(map, apiToken)
        return post("/return_refunds/new_apply", mapRequest, String::class.java)
    }


    /**
     * 再次申请的数据
     *
     * @param: return_number 售后单号
     *
     * */
    fun getReturnAgainData(return_number: String): Observable<ReturnAgainData> {
        // The return number of an earlier application is used to fetch its data for a repeat
        // application.
        val mapRequest = ParamsUtil.getMapRequest(mapOf(
            "return_number" to return_number
        ), apiToken)

        return post("/return_refunds/again_detail", mapRequest, ReturnAgainData::class.java)
    }

    /**
     * Each entry asks to return count units of one SKU of the item identified by
     * product_itemnumber.
     */
    data class  PostReturnSku(
        var product_itemnumber: String,
        var product_sku: String,
        var count: Int
    )

    /**
     * Each entry links one voucher image URL to a product.
     */
    data class PostReturnImg(
        var sale_product_id: String,
        var product_itemnumber: String,
        var voucher_img_url: String
    )


    /**
     * order_number and warehouse_type are mapped to camel-case fields through SerializedName.
     */
    data class ReturnAgainData(
        var return_type: String,
        var return_remark: String,
        var total_return_count: Int,
        var product_list: List<ReturnAgainProduct>,
        @SerializedName("order_number") var orderNumber: String,
        @SerializedName("warehouse_type")
        var warehouseType: Int = 1
    )

    data class ReturnAgainProduct(
        var sale_product_id: String,
        var warehouseType: Int = 1,
        @SerializedName("product_itemnumber") var itemNumber: String,
        var product_name: String,
        var product_img_url: String,
        var total_return_count: String,
        var voucher_list: List<String> = arrayListOf(),
        var sku_list: List<ReturnAgainSku> = arrayListOf()
    )

    /**
     * can_return_count fills availableCount and product_money fills unitPrice, which is kept as a
     * String.
     */
    data class  ReturnAgainSku (
        var product_sku: String,
        var product_color: String,
        var codenumber: String,
        var count: Int,
        @SerializedName("can_return_count") var availableCount: Int,
        @SerializedName("product_money") var unitPrice: String = "0.0"
    )

    /**
     * Serializable lets an instance be passed whole, for example inside an Android Intent or
     * Bundle.
     */
    data class ReturnProductInfo(
        @SerializedName("sale_product_id") var saleProductId: String,
        @SerializedName("product_itemnumber") var productItemNumber: String,
        @SerializedName("product_name") var productName: String,
        @SerializedName("product_img_url") var productImgUrl: String,
        @SerializedName("is_can_return") var isCanReturn: Int,
        @SerializedName("is_can_return_text") var isCanReturnText: String = "",
        @SerializedName("return_type") var returnType: Int = 2,
        @SerializedName("warehouse_type") var warehouseType: Int = 1
    ) : Serializable


    /**
     * The zero defaults are what getReturnRefundCount returns when the list comes back empty.
     */
    data class ReturnCountInfo(
        var order_state: Int = 0,
        var order_quantity: Int = 0
    )


    /**
     * apply_state, return_type and is_only_return have no defaults, so they must always be given
     * when an instance is built in Kotlin.
     */
    data class ReturnRefundOrderInfo(
        var return_number: String = "",
        var return_count: String = "",
        var apply_state: Int,
        var state_name: String = "",
        var return_type_name: String = "",
        var return_type: Int,
        var is_only_return: Int,
        var create_date: String = "",
        var product_list: List<ReturnRefundProductInfo> = arrayListOf()
    )

    /**
     * productItemNumber is filled from the JSON key sale_product_id, not from product_itemnumber.
     */
    data class ReturnRefundProductInfo(
        @SerializedName("sale_product_id") var productItemNumber: String,
        @SerializedName("product_img_url") var productImgUrl: String?,
        @SerializedName("return_count")  var returnCount: String
    )

    data class ReturnConfirmProductInfo(
        var sale_product_id: String,
        // 商品所在的仓库
        val warehouseType: Int = 0,

        @SerializedName("product_itemnumber")
        var itemNumber: String,
        var product_img_url: String,
        var product_name: String,
        var skuList: MutableList<ReturnConfirmProductSku> = arrayListOf(),
        var imgList: MutableList<ReturnImage> = arrayListOf(),

        var isExpand: Boolean = false,
        var totalCount: Int,
        var refundAmount: Double = 0.0
    ) {
        /**
         * init runs after the constructor has assigned refundAmount, so any value passed in is
         * replaced. Later changes to skuList do not update refundAmount unless maxAmount is called
         * again.
         */
        init {
            refundAmount = maxAmount()
        }

        /**
         * The total is the sum of unit price times count over every SKU. For example, ("12.5",
         * "2") and (null, "3") give 25.0 + 0.0 = 25.0.
         */
        fun maxAmount() : Double {
            var amount = 0.0

            skuList.forEach {
                // A skuCount that does not parse as an Int, such as "" or "1.5", makes that SKU
                // add 0.0 instead of failing the whole sum.
                amount += try {
                    it.price() * Integer.parseInt(it.skuCount)
                } catch (e: NumberFormatException) {
                    0.0
                }
            }

            return amount
        }
    }

    data class ReturnConfirmProductSku(
        var skuColor: String,
        var productSku: String,
        var skuSpecs: String,
        var skuSize: String,
        var skuCount: String,
        var availableCount: Int,
        var unitPrice: String?
    ) {
        fun price() : Double {
            return try {
                // A null unitPrice gives 0.0, and non-numeric text such as "abc" is caught below,
                // which also gives 0.0.
                unitPrice?.toDouble() ?: 0.0
            } catch (e: NumberFormatException) {
                0.0
            }
        }
    }

    data class ReturnImage(var imgUri: String): MultiItemEntity {
        /**
         * Every image reports view type 1 to the multi-item adapter, so they all share one layout.
         */
        override fun getItemType(): Int {
            return 1
        }
    }

    /**
     * Pairs an image path with an Int position.
     */
    data class UploadImageFile(var position: Int, var imagePath: String)

}
