/*
 * Builds request parameters for each confirm-order call, sends them through the default Retrofit
 * service, and returns the result as an Observable. Submit calls get back a String. The loading
 * calls for pre-order, tail, normal, buyout and custom-tail orders return ConfirmInitData. Each
 * loading call passes the raw warehouse list through transformerHttpConfirmOrderList, which groups
 * warehouses by stationed user, sums money and counts, collects per-station error text, and
 * appends a totals row. Several calls share the paramsMap field, so each one clears or replaces it
 * before filling it.
 */
package com.vallevel.platform.module.confirmorder.model

import android.os.Parcelable

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.bean.confirmorder.ConfirmInitData
import com.vallevel.platform.bean.confirmorder.ConfirmLackInfo
import com.vallevel.platform.bean.confirmorder.ConfirmOrderProductBean
import com.vallevel.platform.bean.confirmorder.ConfirmOrderTotalInfoBean
import com.vallevel.platform.bean.confirmorder.ConfirmOrderWarehouseBean
import com.vallevel.platform.bean.confirmorder.PostConfirmData
import com.vallevel.platform.bean.confirmorder.RequestConfirmLogisticsData
import com.vallevel.platform.bean.confirmorder.ResponseConfirmLogisticsData
import com.vallevel.platform.bean.confirmorder.StationedUserItemData
import com.vallevel.platform.bean.confirmorder.SubmitPreOrderProductBean
import com.vallevel.platform.bean.main.my.AddressBean
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.module.confirmorder.contract.ConfirmOrderContract
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.utils.http.HttpResult
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import java.math.BigDecimal

/**
 * Implements ConfirmOrderContract.Model on top of BaseModel, which supplies paramsMap, params,
 * getParams and getLogToken.
 */
class ConfirmOrderModelImpl : BaseModel(), ConfirmOrderContract.Model {
    override fun submitPreOrder(receiving_name: String, receiving_phone: String, user_province_id: Int, receiving_address: String, order_remark: String, product_list: List<SubmitPreOrderProductBean>, logistics_company_code: String, product_money: String, product_money_original: String, logistics_money: String, df_money: String, activity_id: String?, isCart: Boolean, freight_payment_type: Int, live_id: String): Observable<String> {
        // Clearing first keeps keys left on the shared map by an earlier call, such as order_list
        // or delivery_mode, out of this request.
        paramsMap.clear()
        paramsMap["receiving_name"] = receiving_name
        paramsMap["receiving_phone"] = receiving_phone
        paramsMap["user_province_id"] = user_province_id
        paramsMap["receiving_address"] = receiving_address
        paramsMap["order_remark"] = order_remark
        paramsMap["product_list"] = product_list
        paramsMap["logistics_company_code"] = logistics_company_code
        paramsMap["product_money"] = product_money
        //商品原价格
        paramsMap["product_money_original"] = product_money_original
        paramsMap["logistics_money"] = logistics_money
        paramsMap["df_money"] = df_money
        // activity_id may be null and is still stored under its key.
        paramsMap["activity_id"] = activity_id
        paramsMap["freight_payment_type"] = freight_payment_type
        // order_position is 2 when the order starts from the cart and 1 otherwise;
        // submitNormalOrder uses the same mapping.
        paramsMap["order_position"] = if (isCart) 2 else 1
        paramsMap["live_id"] = live_id
        return RetrofitUtil.getDefault().submitBookingPreOrder(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(String::class.java))
                .compose(RxSchedulerHepler.io_main())
    }

    override fun getTailOrderInfo(order_number: String, sku_list: String?): Observable<ConfirmInitData> {
        // Uses a one-off map instead of paramsMap, and sku_list may be null. hasEarnest is true
        // here, as in getPreOrderCustomConfirmData, so the totals row is flagged as having earnest
        // money.
        return RetrofitUtil.getDefault().getConfirmPreOrderTailListDetail(getParams(mapOf("order_number" to order_number, "sku_list" to sku_list)))
                .compose(RxResultCompat.handleHttpResultList(ConfirmOrderWarehouseBean::class.java))
                .compose(transformerHttpConfirmOrderList(true))
                .compose(RxSchedulerHepler.io_main())
    }

    override fun submitTailOrder(pre_order_number: String, receiving_name: String, receiving_phone: String, user_province_id: Int, receiving_address: String, logistics_company_code: String, product_money: String, logistics_money: String, df_money: String, order_remark: String, freight_payment_type: Int, product_list: List<*>?): Observable<String> {
        // Assigns a fresh map holding all twelve fields instead of clearing the shared one;
        // product_list may be null.
        paramsMap = mapOf("pre_order_number" to pre_order_number, "receiving_name" to receiving_name, "receiving_phone" to receiving_phone, "user_province_id" to user_province_id, "receiving_address" to receiving_address, "logistics_company_code" to logistics_company_code, "product_money" to product_money, "logistics_money" to logistics_money, "df_money" to df_money, "order_remark" to order_remark, "freight_payment_type" to freight_payment_type, "product_list" to product_list)
        return RetrofitUtil.getDefault().submitTailOrder(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(String::class.java))
                .compose(RxSchedulerHepler.io_main())
    }

    override fun submitNormalOrder(receiving_name: String, receiving_phone: String, user_province_id: Int, receiving_address: String, order_list: List<PostConfirmData>, isCart: Boolean, live_id: String, delivery_mode: String): Observable<String> {
        paramsMap.clear()
        paramsMap["receiving_name"] = receiving_name
        paramsMap["receiving_phone"] = receiving_phone
        paramsMap["user_province_id"] = user_province_id
        paramsMap["receiving_address"] = receiving_address
        paramsMap["order_list"] = order_list
        paramsMap["order_position"] = if (isCart) 2 else 1
        paramsMap["live_id"] = live_id
        // delivery_mode is added only when non-empty, so an empty string leaves the key out of the
        // request rather than sending a blank value.
        if (delivery_mode.isNotEmpty()) {
            paramsMap["delivery_mode"] = delivery_mode
        }
        return RetrofitUtil.getDefault().submitNormalOrder(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(String::class.java))
                .compose(RxSchedulerHepler.io_main())
    }


    override fun getAddressData(): Observable<AddressBean> {
        // Sends only the base params, with no per-call fields.
        return RetrofitUtil.getDefault().getDefaultAddress(params)
                .compose(RxResultCompat.handleBaseResult(AddressBean::class.java))
                .compose(RxSchedulerHepler.io_main())
    }

    override fun getPreOrderData(activity_id: String?, order_sku_ids: String, order_sku_counts: String): Observable<ConfirmInitData> {
        paramsMap.clear()
        // A null activity_id is kept as a null entry.
        paramsMap["activity_id"] = activity_id
        paramsMap["order_sku_ids"] = order_sku_ids
        paramsMap["order_sku_counts"] = order_sku_counts
        return RetrofitUtil.getDefault().getReserveOrderData(getParams(paramsMap))
                .compose(RxResultCompat.handleHttpResultList(ConfirmOrderWarehouseBean::class.java))
                .compose(transformerHttpConfirmOrderList(false))
                .compose(RxSchedulerHepler.io_main())
    }

    override fun getNormalOrderData(confirm_type: Int, order_list: java.util.ArrayList<Parcelable>?): Observable<ConfirmInitData> {
        paramsMap.clear()
        paramsMap["confirm_type"] = confirm_type
        paramsMap["order_list"] = order_list
        // Logs the parameter map as JSON before it goes through getParams.
        LogUtils.d(GsonUtil.getInstance().toJson(paramsMap))
        return RetrofitUtil.getDefault().getConfirmOrderData(getParams(paramsMap))
                .compose(RxResultCompat.handleHttpResultList(ConfirmOrderWarehouseBean::class.java))
                .compose(transformerHttpConfirmOrderList(false))
                .compose(RxSchedulerHepler.io_main())
    }

    override fun getOrderBuyoutConfirmData(sale_product_id: String?): Observable<ConfirmInitData> {
        paramsMap.clear()
        // A null sale_product_id is stored as a null entry.
        paramsMap["sale_product_id"] = sale_product_id
        return RetrofitUtil.getDefault().getAllBuyoutProduct(getParams(paramsMap))
                .compose(RxResultCompat.handleHttpResultList(ConfirmOrderWarehouseBean::class.java))
                .compose(transformerHttpConfirmOrderList(false))
                .compose(RxSchedulerHepler.io_main())
    }

    override fun getPreOrderCustomConfirmData(order_number: String): Observable<ConfirmInitData> {
        return RetrofitUtil.getDefault().getPreOrderCustomTail(getParams(mapOf("order_number" to order_number)))
                .compose(RxResultCompat.handleHttpResultList(ConfirmOrderWarehouseBean::class.java))
                .compose(transformerHttpConfirmOrderList(true))
                .compose(RxSchedulerHepler.io_main())
    }

    override fun getOrderBatchLogistics(requestData: RequestConfirmLogisticsData): Observable<ResponseConfirmLogisticsData> {
        // Unlike the other calls, sends the request object as a body built with the log token
        // instead of a parameter map.
        return RetrofitUtil.getDefault().postOrderBatchLogistics(ParamsUtil.getRequestBody(requestData, getLogToken()))
                .compose(RxResultCompat.handleBaseResult(ResponseConfirmLogisticsData::class.java))
                .compose(RxSchedulerHepler.io_main())
    }

    /**
     * Maps the warehouse list into a flat list for a multi-item adapter. That list holds one
     * StationedUserItemData per distinct stationed user in first-seen order, then an optional
     * ConfirmLackInfo, then a ConfirmOrderTotalInfoBean as the last entry. The response code is
     * kept in the returned ConfirmInitData.
     */
    private fun transformerHttpConfirmOrderList(hasEarnest: Boolean): ObservableTransformer<HttpResult<MutableList<ConfirmOrderWarehouseBean>>, ConfirmInitData> {
        return ObservableTransformer { upstream ->
            upstream.map {
                val list = mutableListOf<com.chad.library.adapter.base.entity.MultiItemEntity>()
                var currentStationData: StationedUserItemData
                // Keyed by the string form of stationed_user_id. A LinkedHashMap lets repeated ids
                // reuse their station, and new stations are also appended to list when first seen.
                val stationedDataMap = LinkedHashMap<String, StationedUserItemData>()
                // hasEarnest only sets the flag on the totals bean; all the sums below are
                // computed the same way either way.
                val bean = ConfirmOrderTotalInfoBean().apply {
                    this.hasEarnestMoney = hasEarnest
                }
                var totalPrice = BigDecimal.ZERO
                var expressPrice = BigDecimal.ZERO
                var dfPrice = BigDecimal.ZERO
                var earnestMoney = BigDecimal.ZERO
                var platformSubsidy = BigDecimal.ZERO
                var totalLackCount = 0
                var totalProductCount = 0
                // Becomes 1 only when some SKU reaches the else branch below with is_outstock 1. A
                // SKU that already matched an error branch does not set it.
                var outStockFlag = 0
                // Example: stationed ids 5, 7, 5 produce two station rows, 5 then 7. Station 5
                // holds the first and third warehouses, and their product_money and product_count
                // are summed.
                it.obj.forEach { warehouse ->
                    if (stationedDataMap.containsKey(warehouse.stationed_user_id.toString())) {
                        currentStationData = stationedDataMap[warehouse.stationed_user_id.toString()]!!
                    } else {
                        currentStationData = StationedUserItemData(stationedUserId = warehouse.stationed_user_id, stationedUserName = warehouse.stationed_company_name)
                        list.add(currentStationData)
                        stationedDataMap[warehouse.stationed_user_id.toString()] = currentStationData
                    }
                    currentStationData.warehouseList.add(warehouse)
                    currentStationData.productMoney = currentStationData.productMoney.add(warehouse.product_money)
                    currentStationData.productCount = currentStationData.productCount + warehouse.product_count
                    val skuIds = StringBuilder()
                    val skuCounts = StringBuilder()
                    // Products with the same itemNumber within one station merge into a single
                    // display entry whose product_count is the sum. The product objects themselves
                    // are still processed one by one.
                    warehouse.product_list.forEach { product ->
                        val productNumber = product.itemNumber
                        var curProduct = ConfirmOrderProductBean()
                        if (currentStationData.showProductData.containsKey(productNumber)) {
                            curProduct = currentStationData.showProductData[productNumber]!!
                            curProduct.product_count += product.product_count
                        } else {
                            curProduct.product_img_url = product.product_img_url
                            curProduct.product_count = product.product_count
                            curProduct.itemNumber = product.itemNumber
                            curProduct.product_name = product.product_name
                            currentStationData.showProductData[productNumber] = curProduct
                        }
                        //重新组装下单数据
                        var product_money = BigDecimal.ZERO
                        val skuIdsCb = StringBuilder()
                        val skuCountsCb = StringBuilder()
                        val skuMoneyCb = StringBuilder()
                        product.product_size_list.forEach { sku ->
                            val count = sku.count
                            // Example: count 3 at price 12.50 adds 37.50 to this product's money.
                            product_money = product_money.add(BigDecimal(count).multiply(sku.product_prize_sale))
                            product.addSubItem(sku)
                            // skuIds and skuCounts collect across the whole warehouse, while the
                            // Cb builders collect for this product only.
                            skuIds.append(sku.product_sku_id).append(",")
                            skuCounts.append(sku.count).append(",")
                            skuIdsCb.append(sku.product_sku_id).append(",")
                            skuCountsCb.append(sku.count).append(",")
                            skuMoneyCb.append(sku.product_prize_sale).append(",")
                            val buyCount = sku.count
                            val skuCount = sku.product_total_count
                            // Only the first matching condition gives a message: invalid SKU, then
                            // too few in stock for an item not marked out of stock, then a
                            // mismatch between the page price and the sale price.
                            val errorMsg = when {
                                sku.valid_flag == 0 -> {
                                    "部分商品已失效"
                                }
                                (buyCount > skuCount && sku.is_outstock == 0) -> {
                                    "部分商品库存不足"
                                }
                                // compareTo ignores BigDecimal scale, so 10.0 and 10.00 count as
                                // equal here, where equals would not.
                                sku.page_product_prize_sale.compareTo(sku.product_prize_sale) != 0 -> {
                                    "部分商品价格异常"
                                }
                                else -> {
                                    if (sku.is_outstock == 1) {
                                        outStockFlag = 1
                                    }
                                    ""
                                }
                            }
                            val resultStr = currentStationData.errorMessage
                            // Each distinct message is added to the station's text once, joined by
                            // 、 in first-seen order, so repeated failures of one kind across SKUs
                            // do not repeat it.
                            if (errorMsg.isNotEmpty() && !resultStr.contains(errorMsg)) {
                                if (resultStr.isNotEmpty()) {
                                    currentStationData.errorMessage = "$resultStr、$errorMsg"
                                } else {
                                    currentStationData.errorMessage = errorMsg
                                }
                            }
                        }
                        //重新组装下单数据
                        product.productMoney = product_money
                        // Drops the trailing comma, so "11,12," becomes "11,12".
                        product.product_sku_ids = skuIdsCb.substring(0, skuIdsCb.length - 1)
                        product.product_sku_counts = skuCountsCb.substring(0, skuCountsCb.length - 1)
                        product.product_sku_moneys = skuMoneyCb.substring(0, skuMoneyCb.length - 1)
                    }
                    // firstProductBean is set only when the warehouse has at least one product.
                    if (warehouse.product_list != null && warehouse.product_list.isNotEmpty()) {
                        warehouse.firstProductBean = warehouse.product_list[0]
                    }
                    ConfirmOrderWarehouseBean().apply {
                        this.warehouse_name = warehouse.warehouse_name
                        this.lack_count = warehouse.lack_count
                        this.product_count = warehouse.product_count
                        // The grand totals collect product count, lack count, product money,
                        // earnest, logistics, df and subsidy from every warehouse across all
                        // stations.
                        totalProductCount += warehouse.product_count
                        totalLackCount += warehouse.lack_count
                        totalPrice = totalPrice.add(warehouse.product_money)
                        earnestMoney = earnestMoney.add(warehouse.earnest_money)
                        expressPrice = expressPrice.add(warehouse.logistics_money)
                        dfPrice = dfPrice.add(warehouse.df_money)
                        // Sets the warehouse's order_sku_ids only when it had at least one SKU,
                        // with the trailing comma removed.
                        if (skuIds.isNotEmpty()) {
                            warehouse.order_sku_ids = skuIds.substring(0, skuIds.length - 1)
                        }
                        if (skuCounts.isNotEmpty()) {
                            warehouse.order_sku_counts = skuCounts.substring(0, skuCounts.length - 1)
                        }
                        platformSubsidy = platformSubsidy.add(warehouse.platform_subsidy)
                    }

                }
                // The lack row appears only when some warehouse reports missing items and at least
                // one SKU passed the checks while marked out of stock.
                if (totalLackCount > 0 && outStockFlag != 0) {
                    list.add(ConfirmLackInfo())
                }
                bean.totalProductPrice = totalPrice
                bean.expressPrice = expressPrice
                bean.dfPrice = dfPrice
                bean.totalProductCount = totalProductCount
                bean.totalProductLackCount = totalLackCount
                bean.earnestMoney = earnestMoney
                bean.platformSubsidy = platformSubsidy
                // Added after any lack row, so the totals bean is always the last entry in the
                // list.
                list.add(bean)
                ConfirmInitData(it.getCode(), list)
            }
        }
    }

}
