/*
 * Implements the after-sales (return and exchange) data model behind ExchangeDetailContract.Model.
 * Each method puts its arguments into a HashMap and wraps it with BaseModel's getParams. It then
 * calls the matching endpoint on RetrofitUtil.getDefault() and composes two transformers. An
 * RxResultCompat transformer unwraps the response into a bean, a list of beans or a String, and
 * RxSchedulerHepler.io_main() supplies the threading. The class keeps no state between calls, so
 * callers may invoke the methods in any order.
 */
package com.vallevel.platform.module.main.my.exchangeproduct.model

import com.vallevel.platform.bean.main.my.exchange.ExchangeDetailBean
import com.vallevel.platform.bean.main.my.exchange.ProductImgBean
import com.vallevel.platform.bean.main.my.exchange.ReturnLogisticsBean
import com.vallevel.platform.bean.main.my.exchange.ReturnReasonBean
import com.vallevel.platform.bean.main.my.order.ExpressBean
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.module.main.my.exchangeproduct.contract.ExchangeDetailContract
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler

import io.reactivex.Observable

import java.util.HashMap

class ExchangeModelImpl : BaseModel(), ExchangeDetailContract.Model {

    /**
     * 获取售后 详情
     */
    override fun getDetailInfo(return_number: String): Observable<ExchangeDetailBean> {
        val map: HashMap<String, Any> = HashMap()
        map["return_number"] = return_number
        // handleBaseResult is given the bean class so the response data comes out as an
        // ExchangeDetailBean, not a raw body.
        return RetrofitUtil.getDefault().returnRefundsDetail(getParams(map))
                .compose(RxResultCompat.handleBaseResult(ExchangeDetailBean::class.java))
                .compose(RxSchedulerHepler.io_main())
    }
    /**
     * 获取退货理由（多个）
     */
    override fun getReturnReason(return_number: String, product_sku: String): Observable<MutableList<ReturnReasonBean>> {
        val map: HashMap<String, Any> = HashMap()
        map["return_number"] = return_number
        map["product_sku"] = product_sku
        // The map carries both the service number and the SKU. handleBaseListResult is used
        // because this endpoint answers with several reasons, giving a
        // MutableList<ReturnReasonBean> rather than one bean.
        return RetrofitUtil.getDefault().getReturnReason(getParams(map))
                .compose(RxResultCompat.handleBaseListResult(ReturnReasonBean::class.java))
                .compose(RxSchedulerHepler.io_main())
    }
    /**
     * 撤销服务单号
     */
    override fun revokeReturnApply(return_number: String): Observable<String> {
        val map: HashMap<String, Any> = HashMap()
        map["return_number"] = return_number
        // handleResult<String>() takes no class argument, so the caller receives a String instead
        // of a bean.
        return RetrofitUtil.getDefault().revoke_return_apply(getParams(map))
                .compose(RxResultCompat.handleResult<String>())
                .compose(RxSchedulerHepler.io_main())
    }

    /**
     * 添加物流信息
     */
    override fun addLogistics(return_number: String,
                              return_logistics_company: String,
                              return_logistics_number: String,
                              return_logistics_remark: String,
                              logistic_image_list: List<ProductImgBean>): Observable<String> {
        val map: HashMap<String, Any> = HashMap()
        map["return_number"] = return_number
        map["return_logistics_company"] = return_logistics_company
        map["return_logistics_number"] = return_logistics_number
        // An empty remark is left out of the map, so the key is absent rather than sent blank.
        // Company and number are put in whatever their value, even when empty.
        if (return_logistics_remark.isNotEmpty()) {
            map["return_logistics_remark"] = return_logistics_remark
        }
        // The ProductImgBean objects go into the map as they are, with no conversion here. An
        // empty list is still sent under this key.
        map["logistic_image_list"] = logistic_image_list
        return RetrofitUtil.getDefault().add_logistics(getParams(map))
                .compose(RxResultCompat.handleResult<String>())
                .compose(RxSchedulerHepler.io_main())
    }

    /**
     * 物流信息
     */
    override fun getLogisticsInfo(return_number: String): Observable<ReturnLogisticsBean> {
        val map: HashMap<String, Any> = HashMap()
        map["return_number"] = return_number
        return RetrofitUtil.getDefault().getLogisticsInfo(getParams(map))
                .compose(RxResultCompat.handleBaseResult(ReturnLogisticsBean::class.java))
                .compose(RxSchedulerHepler.io_main())
    }
    /**
     * Unlike the other methods this one is keyed by express_number, not return_number. It calls
     * the order express endpoint and so reuses ExpressBean from the order package.
     */
    override fun getLogisticsExpress(express_number: String): Observable<ExpressBean> {
        val map: HashMap<String, Any> = HashMap()
        map["express_number"] = express_number
        return RetrofitUtil.getDefault().getOrderExpress(getParams(map))
                .compose(RxResultCompat.handleBaseResult(ExpressBean::class.java))
                .compose(RxSchedulerHepler.io_main())
    }
}
