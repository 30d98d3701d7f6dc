/*
 * Holds one order row of an order list, filled from JSON through the Gson field names, with most
 * raw server fields kept private and nullable. Getters turn them into non-null values: text fields
 * fall back to an empty string, the count to 0 and the money to "0". Each button flag arrives as
 * an Int and counts as shown only when it equals 1. The object also acts as a single view type for
 * a multi-item adapter.
 */
package com.vallevel.platform.bean.main.my.order

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

/**
 * 订单列表的一个坑
 */
data class OrderInfo(

    @SerializedName("business_type_color") private val _business_type_color: String?,
    @SerializedName("business_type_name") private val _business_type_name: String?,
    // 可再次购买
    @SerializedName("is_buyagain_btn") private val _is_buy_again: Int?,
    // 可支付定金
    @SerializedName("is_payment_btn") private val _is_show_payment: Int?,
    // 可取消
    @SerializedName("is_cancel_btn") private val _is_cancel: Int?,
    // 可确认收货
    @SerializedName("is_confirm_btn") private val _is_confirm: Int?,
    // 可支付尾款
    @SerializedName("is_paytail_btn") private val _is_pay_tail: Int?,
    // 可支付定金--选商品多付款
    @SerializedName("is_deposit_btn") private val _is_payment_deposit: Int?,
    // 可退款
    @SerializedName("is_refund_btn") private val _is_refund: Int?,
    // 可查看物流
    @SerializedName("is_logistics_btn") private val _is_show_logistics: Int?,
    // 可支付全款
    @SerializedName("is_payment") private val _is_payment: Int?,
    // 1 表示预订单
    @SerializedName("is_pre_order") private val _is_pre_order: Int?,
    // 预订单转正常订单
    @SerializedName("is_pre_order_create") var isPreOrderCreate: Int? = 0,
    // 可确认预订单
    @SerializedName("is_confirm_order") private val _is_confirm_order: Int?,
    @SerializedName("order_number") private val _order_number: String?,
    @SerializedName("order_state") var orderState: Int,
    @SerializedName("order_state_name") private val _order_state_name: String?,
    @SerializedName("order_state_color") private val _order_state_color: String?,
    @SerializedName("product_count") private val _product_count: Int?,
    @SerializedName("product_list") private val _product_list: List<OrderInfoProduct>?,
    @SerializedName("product_money") private val _product_money: String?,
    // 定金支付金额
    @SerializedName("earnest_money") val earnestAmount: Double? = null,
    // 剩余支付尾款总额
    @SerializedName("remain_tail_money") val remainAmount: String? = null,
    @SerializedName("subject_name") private val _subject_name: String?,
    var isMergeCheck: Boolean = false

) :
    MultiItemEntity {
    // Each flag is true only for exactly 1, so a missing (null) field, 0 or any other number such
    // as 2 all read as false.
    fun isPreConfirm(): Boolean = _is_confirm_order == 1
    fun isPayment(): Boolean = _is_payment == 1
    fun isShowPayment(): Boolean = _is_show_payment == 1
    fun isPreOrder(): Boolean = _is_pre_order == 1

    // The money stays the server's string and is not parsed here, so a missing value yields the
    // text "0" rather than a number.
    fun getTotalMoney(): String = _product_money ?: "0"
    fun getTotalCount(): Int = _product_count ?: 0
    // A null list becomes a fresh empty list, so callers can iterate without a null check; a
    // present list is returned as is.
    fun getProductList(): List<OrderInfoProduct> = _product_list ?: arrayListOf()
    fun getTypeName(): String = _business_type_name ?: ""
    fun getTypeColor(): String = _business_type_color ?: ""
    fun getSubjectName(): String = _subject_name ?: ""
    fun getOrderNumber(): String = _order_number ?: ""
    fun getStateName(): String = _order_state_name ?: ""
    fun getStateColor(): String = _order_state_color ?: ""

    // Same outcome as the plain == 1 checks above: null gives false through the elvis, and 1 gives
    // true.
    fun isShowBugAgain(): Boolean = _is_buy_again?.let { it == 1 } ?: false
    fun isShowCancel(): Boolean = _is_cancel?.let { it == 1 } ?: false
    fun isShowRefund(): Boolean = _is_refund?.let { it == 1 } ?: false
    fun isShowLogistics(): Boolean = _is_show_logistics?.let { it == 1 } ?: false
    fun isShowConfirm(): Boolean = _is_confirm?.let { it == 1 } ?: false
    fun isShowDeposit(): Boolean = _is_payment_deposit?.let { it == 1 } ?: false
    fun isShowPayTail(): Boolean = _is_pay_tail?.let { it == 1 } ?: false

    // Every order returns the constant 1, so a multi-item adapter renders all of them with the
    // same layout.
    override fun getItemType(): Int = 1
}
