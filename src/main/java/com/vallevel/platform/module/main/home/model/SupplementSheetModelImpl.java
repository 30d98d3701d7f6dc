/*
 * Builds request parameters for fetching the supplement list and removing a product. It returns
 * Retrofit Observables whose responses are unwrapped by RxResultCompat and scheduled through
 * RxSchedulerHepler.io_main.
 */
package com.vallevel.platform.module.main.home.model;

import com.vallevel.platform.bean.main.home.supplement.SupplementProductBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.home.contract.SupplementSheetContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.List;

public class SupplementSheetModelImpl extends BaseModel implements SupplementSheetContract.SupplementModel {

    @Override
    public Observable<List<SupplementProductBean>> getSupplementProductList(int replenish_type, int pageIndex) {
        // paramsMap is inherited and reused by both methods, so it is cleared first to keep keys
        // from an earlier request out of this one.
        paramsMap.clear();
        paramsMap.put("replenish_type",replenish_type);
        paramsMap.put("pageIndex",pageIndex);
        // Page size is fixed at 10 items per request.
        paramsMap.put("pageSize",10);
        // handleBaseListResult parses the list response into SupplementProductBean items, while
        // deletion goes through handleResult and yields an untyped Object.
        return RetrofitUtil.getDefault()
                .getSocialReplenish(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseListResult(SupplementProductBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Object> deleteSupplementProduct(int replenish_type, String saleProductId) {
        paramsMap.clear();
        paramsMap.put("replenish_type",replenish_type);
        paramsMap.put("sale_product_id",saleProductId);
        return RetrofitUtil.getDefault()
                .remove_replenish_product(getParams(paramsMap))
                .compose(RxResultCompat.handleResult())
                .compose(RxSchedulerHepler.io_main());
    }
}
