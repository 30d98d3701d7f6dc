/*
 * Models a refund-detail response that Gson fills from snake_case JSON keys. The response has a
 * summary `Info`, a list of progress nodes and a list of refunded products, each with its SKUs.
 * Products and SKUs are read through the `ProductInfo` and `SkuInfo` interfaces, so display code
 * can handle this response and the older `RefundInfoBean`/`RefundSkuBean` beans the same way; the
 * two wrapper classes at the end adapt those beans. Every constructor parameter has a default, so
 * Kotlin generates a no-arg constructor and keys missing from the JSON keep these defaults.
 */
package com.vallevel.platform.v2.repo.entity.refund

import com.google.gson.annotations.SerializedName
import com.vallevel.platform.bean.main.my.refund.RefundInfoBean
import com.vallevel.platform.bean.main.my.refund.RefundSkuBean

data class RefundDetail(
        @SerializedName("refund_info") var info: Info = Info(),
        @SerializedName("return_node_list") var nodeList: List<StateNode> = emptyList(),
        @SerializedName("refund_product") var productList: List<Product> = emptyList()
) {
    /**
     * `state` is expected to hold one of the `STATE_` constants below. Money for products and
     * totals is `Double`, while the fee, reason, date and pre-order fields are nullable, so
     * readers must handle null.
     */
    data class Info(
            @SerializedName("return_number") var orderNumber: String = "",
            @SerializedName("product_money") var productAmount: Double = 0.0,
            @SerializedName("return_total_money") var totalAmount: Double = 0.0,
            @SerializedName("product_count") var count: Int = 0,
            @SerializedName("state") var state: Int = STATE_PENDING,
            @SerializedName("state_name") var stateName: String = "",
            @SerializedName("state_describe") var stateDescribe: String = "",
            @SerializedName("create_date") var createTime: String = "",
            @SerializedName("logistics_money") var expressAmount: String? = "",
            @SerializedName("df_money") var dfAmount: String? = "",
            @SerializedName("return_remark") var reason: String? = "",
            @SerializedName("check_date") var checkTime: String? = "",
            @SerializedName("cancel_date") var cancelTime: String? = "",
            @SerializedName("check_cancle_reason") var rejectReason: String? = "",
            @SerializedName("is_pre_return") var preReturn: Int? = null,
            @SerializedName("earnest_money") var preOrderMoney: String? = null) {
        companion object {
            const val STATE_PENDING = 1 // 待受理
            const val STATE_SUCCESS = 2 // 退款已成功
            const val STATE_REJECT = 3 // 审核未通过
            const val STATE_CANCELED = 4 // 退货已取消
        }
    }

    data class StateNode(
            var state: Int = UNDONE,
            @SerializedName("text_describe") var description: String = "") {
        companion object {
            const val UNDONE = 0
            const val PROGRESSING = 1
            const val DONE = 2
        }
    }

    /**
     * Each `ProductInfo` method returns a field unchanged. `skus()` can return `skuList` as
     * `List<SkuInfo>` because Kotlin's `List` is covariant and `Sku` implements `SkuInfo`.
     */
    data class Product(
            @SerializedName("product_imgage_url") var imageUrl: String = "",
            @SerializedName("product_name") var name: String = "",
            @SerializedName("product_itemnumber") var itemNumber: String = "",
            @SerializedName("sale_product_id") var saleId: String = "",
            @SerializedName("money") var price: Double = 0.0,
            @SerializedName("sku_list") var skuList: List<Sku> = emptyList()
    ) : ProductInfo {
        override fun mainImageUrl(): String = imageUrl

        override fun productName(): String = name

        override fun itemNumber(): String = itemNumber

        override fun saleId(): String = saleId

        override fun productPrice(): Double = price

        override fun skus(): List<SkuInfo> = skuList
    }

    /**
     * `number` is read from the `sale_product_id` key but is exposed as `orderNumber()`.
     * `totalMoney()` returns the server's total rather than computing one, and `originPrice` is
     * not reachable through `SkuInfo`.
     */
    data class Sku(
            @SerializedName("sale_product_id") var number: String = "",
            @SerializedName("product_color") var color: String = "",
            @SerializedName("codenumber") var size: String = "",
            @SerializedName("product_unit_price") var price: Double = 0.0,
            @SerializedName("count") var count: Int = 0,
            @SerializedName("product_total_money") var totalAmount: Double = 0.0,
            @SerializedName("product_oldsale_prize") var originPrice: String = "") : SkuInfo {
        override fun orderNumber(): String = number

        override fun productColor(): String = color

        override fun productSize(): String = size

        override fun unitPrice(): Double = price

        override fun totalCount(): Int = count

        override fun totalMoney(): Double = totalAmount
    }

    /**
     * Shared read-only view of a refunded product, implemented by `Product` and by
     * `RefundInfoBeanWrapper`.
     */
    interface ProductInfo {
        fun mainImageUrl(): String

        fun productName(): String

        fun itemNumber(): String

        fun saleId(): String

        fun productPrice(): Double

        fun skus(): List<SkuInfo>
    }

    interface SkuInfo {
        fun orderNumber(): String

        fun productColor(): String

        fun productSize(): String

        fun unitPrice(): Double

        fun totalCount(): Int

        fun totalMoney(): Double
    }

    // Adapts RefundSkuBean to SkuInfo
    class RefundSkuBeanWrapper(private val skuBean: RefundSkuBean) : SkuInfo {
        override fun orderNumber(): String = skuBean.order_number

        override fun productColor(): String = skuBean.product_color

        override fun productSize(): String = skuBean.codenumber

        override fun unitPrice(): Double = skuBean.product_unit_price.toDouble()

        override fun totalCount(): Int = skuBean.refundCount

        /**
         * Unlike `Sku`, the total is computed locally from `refundCount`; for example, a unit
         * price of 12.5 with `refundCount` 2 gives 25.0.
         */
        override fun totalMoney(): Double = unitPrice() * totalCount()
    }

    class RefundInfoBeanWrapper(val wrapped: RefundInfoBean) : ProductInfo {
        override fun mainImageUrl(): String = wrapped.product_imgage_url

        override fun productName(): String = wrapped.product_name

        override fun saleId(): String = wrapped.sale_product_id

        /**
         * Always returns 0.0, whatever the wrapped bean holds.
         */
        override fun productPrice(): Double = 0.0

        override fun itemNumber(): String = wrapped.itemNumber

        /**
         * Builds a new list on every call, wrapping each bean in the order of `sku_list`; an empty
         * `sku_list` yields an empty list. Callers get fresh wrapper objects each time, so
         * identity comparisons across calls do not match.
         */
        override fun skus(): List<SkuInfo> {
            val list = ArrayList<SkuInfo>()
            for (bean in wrapped.sku_list) {
                list.add(RefundSkuBeanWrapper(bean))
            }
            return list
        }

    }
}
