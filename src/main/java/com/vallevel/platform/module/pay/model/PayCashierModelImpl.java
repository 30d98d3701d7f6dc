/*
 * Requests a pay id for a set of orders from the default Retrofit service, unwrapping the base
 * result into a String and applying the io_main scheduler transformer.
 */
package com.vallevel.platform.module.pay.model;

import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.pay.contract.PayCashierContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.List;

public class PayCashierModelImpl extends BaseModel implements PayCashierContract.Model {

    @Override
    public Observable<String> getPayId(List<String> orderList) {
        // The inherited paramsMap is reused across calls on this instance, so it is cleared first
        // to keep keys from an earlier request out of this one.
        paramsMap.clear();
        paramsMap.put("order_list", orderList);
        return RetrofitUtil.getDefault().getPayId(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(String.class))
                .compose(RxSchedulerHepler.io_main());
    }

}
