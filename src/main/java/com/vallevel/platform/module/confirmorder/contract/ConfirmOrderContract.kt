/*
 * Declares the data operations a confirm-order model must offer, each returning an RxJava
 * Observable that callers subscribe to for the result. The loaders for the different confirm flows
 * all yield ConfirmInitData, and the three submit calls yield a String. The address and batch
 * logistics lookups have their own result types. The contract holds no state and sets no call
 * order.
 */
package com.vallevel.platform.module.confirmorder.contract

import android.os.Parcelable

import com.vallevel.platform.bean.confirmorder.ConfirmInitData
import com.vallevel.platform.bean.confirmorder.PostConfirmData
import com.vallevel.platform.bean.confirmorder.RequestConfirmLogisticsData
import com.vallevel.platform.bean.confirmorder.ResponseConfirmLogisticsData
import com.vallevel.platform.bean.confirmorder.SubmitPreOrderProductBean
import com.vallevel.platform.bean.main.my.AddressBean
import com.vallevel.platform.module.base.IBaseModel

import io.reactivex.Observable

interface ConfirmOrderContract{
    /**
     * Extends IBaseModel, so an implementation must also meet whatever that base interface
     * requires.
     */
    interface Model: IBaseModel{
        fun getPreOrderCustomConfirmData(order_number: String): Observable<ConfirmInitData>
        /**
         * order_list is nullable and typed only as Parcelable, so callers may pass no list and its
         * entries carry no specific element type here.
         */
        fun getNormalOrderData(confirm_type: Int, order_list: ArrayList<Parcelable>?): Observable<ConfirmInitData>
        fun getPreOrderData(activity_id: String?, order_sku_ids: String, order_sku_counts: String): Observable<ConfirmInitData>
        fun getTailOrderInfo(order_number: String, sku_list: String?): Observable<ConfirmInitData>
        fun getAddressData(): Observable<AddressBean>
        fun submitNormalOrder(receiving_name: String, receiving_phone: String, user_province_id: Int, receiving_address: String,
                              order_list: List<PostConfirmData>, isCart: Boolean, live_id: String, delivery_mode: String): Observable<String>
        fun submitPreOrder(receiving_name: String, receiving_phone: String, user_province_id: Int, receiving_address: String, order_remark: String,
                           product_list: List<SubmitPreOrderProductBean>, logistics_company_code: String, product_money: String,
                           product_money_original: String, logistics_money: String, df_money: String, activity_id: String?,
                           isCart: Boolean, freight_payment_type: Int, live_id: String): Observable<String>
        /**
         * Unlike the other submit calls, product_list is a nullable list of unknown element type,
         * and no live_id or isCart is passed.
         */
        fun submitTailOrder(
                pre_order_number: String, receiving_name: String, receiving_phone: String, user_province_id: Int,
                receiving_address: String, logistics_company_code: String, product_money: String, logistics_money: String,
                df_money: String, order_remark: String, freight_payment_type: Int, product_list: List<*>?
        ): Observable<String>
        fun getOrderBuyoutConfirmData(sale_product_id: String?): Observable<ConfirmInitData>
        fun getOrderBatchLogistics(requestData: RequestConfirmLogisticsData): Observable<ResponseConfirmLogisticsData>
    }
}
