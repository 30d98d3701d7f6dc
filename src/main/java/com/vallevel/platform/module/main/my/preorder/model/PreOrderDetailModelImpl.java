/*
 * Builds the request for each pre-order call and returns it as an Observable already passed
 * through result handling and the io_main transformer. Both methods reuse the paramsMap inherited
 * from BaseModel, clearing it first so a request carries only its own keys, and getParams turns
 * the map into what the RetrofitUtil service takes.
 */
package com.vallevel.platform.module.main.my.preorder.model;

import com.vallevel.platform.bean.main.my.preorder.PreDetailBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.preorder.contract.PreDetailContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

/**
 * 预售订单 M 层实现
 */
public class PreOrderDetailModelImpl extends BaseModel implements PreDetailContract.Model {

    @Override
    public Observable<PreDetailBean> getPreOrderDetail(String number) {
        // Without this clear, a detail request made after a cancel would also send cancel_reason
        // and cancel_remark.
        paramsMap.clear();
        paramsMap.put("order_number", number);
        return RetrofitUtil.getDefault().getPreOrderDetail(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(PreDetailBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<String> cancelPreOrder(String number, String cancelReason, String cancelRemark) {
        paramsMap.clear();
        paramsMap.put("order_number", number);
        paramsMap.put("cancel_reason", cancelReason);
        paramsMap.put("cancel_remark", cancelRemark);
        return RetrofitUtil.getDefault().cancelPreOrder(getParams(paramsMap))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }
}
