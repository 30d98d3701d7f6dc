/*
 * Builds request parameters in the shared paramsMap, fetches order data through the default
 * Retrofit service, unwraps each response with RxResultCompat and returns an Observable scheduled
 * by io_main. The two list methods and repurchaseOrder clear paramsMap first, so each request
 * starts from an empty map. check instead posts a request body and folds the per-order pay checks
 * into a single CheckOrderPayStatBack.
 */
package com.vallevel.platform.module.main.my.order.model

import com.blankj.utilcode.util.StringUtils
import com.vallevel.platform.bean.main.my.order.CheckOrderPayStatBack
import com.vallevel.platform.bean.main.my.order.MergeOrderResponseInfo
import com.vallevel.platform.bean.main.my.order.OrderBean
import com.vallevel.platform.bean.main.my.order.OrderPayCheckInfo
import com.vallevel.platform.bean.main.my.order.PostOrderParams
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.module.main.my.order.contract.OrderContract
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.HttpResult
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler

import io.reactivex.Observable

class OrderModelImpl : BaseModel(), OrderContract.OrderModel {

    override fun getOrderList(
        index: Int, order_state: Int, keyword: String
    ): Observable<List<OrderBean>> {
        // The map is reused across calls; without clearing it, an order_state or keyword from an
        // earlier request would be sent again.
        paramsMap.clear()
        paramsMap["index"] = index
        // Page size is fixed at 10, and index selects the page.
        paramsMap["pageSize"] = 10
        // An order_state of 0 means no state filter, so the key is left out.
        if (order_state!=0) {
            paramsMap["order_state"] = order_state
        }
        // A null or empty keyword is left out rather than sent as a blank value.
        if (!StringUtils.isEmpty(keyword)) {
            paramsMap["keyword"] = keyword
        }
        return RetrofitUtil.getDefault().getOrderList(getParams(paramsMap))
            .compose(RxResultCompat.handleBaseListResult(OrderBean::class.java))
            .compose(RxSchedulerHepler.io_main())
    }


    /**
     * Filters the same way as getOrderList, but uses the page_index and page_size keys and returns
     * a single MergeOrderResponseInfo instead of a list.
     */
    override fun getMergeOrderList(index: Int, order_state: Int, keyword: String?): Observable<MergeOrderResponseInfo> {
        paramsMap.clear()
        paramsMap["page_index"] = index
        paramsMap["page_size"] = 10
        if (order_state!=0) {
            paramsMap["order_state"] = order_state
        }
        if (!StringUtils.isEmpty(keyword)) {
            paramsMap["keyword"] = keyword
        }
        return RetrofitUtil.getDefault().getMergeOrderList(getParams(paramsMap))
            .compose(RxResultCompat.handleBaseResult(MergeOrderResponseInfo::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    override fun repurchaseOrder(order_number: String): Observable<HttpResult<String>> {
        paramsMap.clear()
        paramsMap["order_number"] = order_number
        // Returns the HttpResult wrapper rather than only its String data.
        return RetrofitUtil.getDefault().repurchaseOrder(getParams(paramsMap))
            .compose(RxResultCompat.handleHttpResult(String::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    /**
     * Posts the order numbers, then scans every pay check result. A non-retail order that can't be
     * paid sets a cancelled or paid message, and a retail order whose buyer hasn't paid sets a
     * retail message. Each failing order overwrites the previous message of its kind, so only the
     * last one is reported. An empty list passes both checks.
     */
    override fun check(orderNumberList: String): Observable<CheckOrderPayStatBack> {
        val params = PostOrderParams(orderNumberList)
        return RetrofitUtil.getDefault().checkNormalOrderPay(ParamsUtil.getRequestBody(params))
            .compose(RxResultCompat.handleBaseListResult(OrderPayCheckInfo::class.java))
            .flatMap { list ->
                var isNormalCanPay = true
                var isRetailCanPay = true
                var normalMessage = ""
                var retailMessage = ""
                for (orderPayCheckInfo in list) {
                    if (!orderPayCheckInfo.isRetailOrder()) {
                        if (!orderPayCheckInfo.isNormalOrderCanPay()) {
                            val stateText =
                                if (orderPayCheckInfo.order_state == -1) "已取消" else "已支付"
                            normalMessage =
                                "订单${orderPayCheckInfo.order_number}${stateText}"
                            isNormalCanPay = false
                        }
                    }
                    if (orderPayCheckInfo.isRetailOrder() && orderPayCheckInfo.isRetailCanNotPay()) {
                        retailMessage =
                            "订单${orderPayCheckInfo.order_number}零售买家未付款"
                        isRetailCanPay = false
                    }
                }
                // A normal-order failure takes priority over a retail one, and the third value is
                // false only in that case. For example, A normal and payable plus B retail and
                // unpaid gives false, B's retail message, true and orderNumberList.
                if (isNormalCanPay) {
                    if (isRetailCanPay) {
                        Observable.just(
                            CheckOrderPayStatBack(
                                true,
                                "",
                                true,
                                orderNumberList
                            )
                        )
                    } else {
                        Observable.just(
                            CheckOrderPayStatBack(
                                false,
                                retailMessage,
                                true,
                                orderNumberList
                            )
                        )
                    }
                } else {
                    Observable.just(
                        CheckOrderPayStatBack(
                            false,
                            normalMessage,
                            false,
                            orderNumberList
                        )
                    )
                }
            }.compose(RxSchedulerHepler.io_main())
    }


}
