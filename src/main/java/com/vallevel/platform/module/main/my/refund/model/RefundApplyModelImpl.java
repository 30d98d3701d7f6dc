/*
 * Fetches the refundable items for an order as a list of RefundInfoBean. The request sends the
 * order number and decodes the list result. Results are scheduled so the work runs on IO and
 * observers run on the main thread.
 */
package com.vallevel.platform.module.main.my.refund.model;

import com.vallevel.platform.bean.main.my.refund.RefundInfoBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.refund.contract.RefundApplyContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundApplyModelImpl extends BaseModel implements RefundApplyContract.Model {

     @Override
     public Observable<List<RefundInfoBean>> getRefundApplydata(String orderNumber) {
        // Uses a fresh local map rather than the inherited paramsMap, so this call cannot share
        // parameters with another request.
        Map<String, Object> params = new HashMap<>();
        params.put("order_number", orderNumber);
        return RetrofitUtil
                .getDefault()
                .apply_product(getParams(params))
                .compose(RxResultCompat.<RefundInfoBean>handleBaseListResult(RefundInfoBean.class))
                .compose(RxSchedulerHepler.<List<RefundInfoBean>>io_main());
    }
}
