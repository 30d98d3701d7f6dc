/*
 * Loads a refund-only order's detail or revokes its refund, keyed by return number. Both methods
 * clear the shared paramsMap, set return_number and send the request with IO work and main-thread
 * delivery. The detail call decodes a RefundDetailBean; the revoke call keeps only an untyped
 * result.
 */
package com.vallevel.platform.module.main.my.refund.model;

import com.vallevel.platform.bean.main.my.refund.RefundDetailBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.refund.contract.RefundDetailContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

public class RefundDetailModelImpl extends BaseModel implements RefundDetailContract.Model {

    @Override
    public Observable<RefundDetailBean> getReturnOrderDetail(String return_number) {
        paramsMap.clear();
        paramsMap.put("return_number", return_number);
        return RetrofitUtil
                .getDefault()
                .only_refunds_detail(getParams(paramsMap))
                .compose(RxResultCompat.<RefundDetailBean>handleBaseResult(RefundDetailBean.class))
                .compose(RxSchedulerHepler.<RefundDetailBean>io_main());
    }

    @Override
    public Observable<Object> cancelRefundORder(String return_number) {
        // Clearing also removes any keys left by an earlier call on this instance.
        paramsMap.clear();
        paramsMap.put("return_number", return_number);
        return RetrofitUtil
                .getDefault()
                .revoke_refunds_apply(getParams(paramsMap))
                .compose(RxResultCompat.handleResult())
                .compose(RxSchedulerHepler.<Object>io_main());
    }
}
