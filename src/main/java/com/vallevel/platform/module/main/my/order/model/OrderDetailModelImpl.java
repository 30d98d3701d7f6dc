/*
 * Builds the order detail requests: each method fills the inherited paramsMap, turns it into
 * request parameters with getParams, calls the matching endpoint on the default Retrofit service,
 * unwraps the reply and applies the io_main scheduler transformer. All four methods share that one
 * map, so each call clears it before filling it.
 */
package com.vallevel.platform.module.main.my.order.model;

import com.vallevel.platform.bean.main.my.order.LastExpressBean;
import com.vallevel.platform.bean.main.my.order.OrderDetailBean;
import com.vallevel.platform.bean.main.my.order.RefundResult;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.order.contract.OrderDetailContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

public class OrderDetailModelImpl extends BaseModel implements OrderDetailContract.OrderDetailModel {

    @Override
    public Observable<OrderDetailBean> getOrderDetailData(String orderNumber) {
        // Clearing first keeps keys from an earlier call out of this request; for example,
        // cancel_reason and cancel_remark left by cancelOrder would otherwise be sent with the
        // detail query.
        paramsMap.clear();
        paramsMap.put("order_number", orderNumber);
        return RetrofitUtil.getDefault().getOrderDetail(getParams(paramsMap))
                .compose(RxResultCompat.<OrderDetailBean>handleBaseResult(OrderDetailBean.class))
                .compose(RxSchedulerHepler.<OrderDetailBean>io_main());
    }

    @Override
    public Observable<RefundResult> cancelOrder(String number, String reason, String remark) {
        paramsMap.clear();
        paramsMap.put("order_number", number);
        paramsMap.put("cancel_reason", reason);
        paramsMap.put("cancel_remark", remark);
        return RetrofitUtil.getDefault().cancelOrder(getParams(paramsMap))
                .compose(RxResultCompat.<RefundResult>handleBaseResult(RefundResult.class))
                .compose(RxSchedulerHepler.<RefundResult>io_main());
    }

    @Override
    public Observable<LastExpressBean> getLastExpress(String orderNumber) {
        paramsMap.clear();
        paramsMap.put("order_number", orderNumber);
        return RetrofitUtil.getDefault().getLastExpress(getParams(paramsMap))
                .compose(RxResultCompat.<LastExpressBean>handleBaseResult(LastExpressBean.class))
                .compose(RxSchedulerHepler.<LastExpressBean>io_main());
    }

    @Override
    public Observable<String>  confirmReceipt(String orderNumber) {
        paramsMap.clear();
        paramsMap.put("order_number", orderNumber);
        return RetrofitUtil.getDefault().confirmReceipt(getParams(paramsMap))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.<String>io_main());
    }
}
