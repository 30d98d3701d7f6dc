/*
 * Builds the two collection requests, a paged list fetch and a cancel, each from the paramsMap
 * inherited from BaseModel, sends it through the default Retrofit service, then composes a result
 * handler and a scheduler transformer onto the returned Observable.
 */
package com.vallevel.platform.model.main.my;

import com.vallevel.platform.bean.main.my.CollectionBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.contract.CollectionContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.List;

public class CollectionModelImpl extends BaseModel implements CollectionContract.Model {

    @Override
    public Observable<List<CollectionBean>> getCollectionList(int index) {
        // Both methods share this map, so it is cleared first to keep keys from an earlier request
        // out of this one; pages are fixed at 10 items.
        paramsMap.clear();
        paramsMap.put("index", index);
        paramsMap.put("pageSize", 10);
        return RetrofitUtil.getDefault()
                .list_collected_product(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseListResult(CollectionBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Object> cancelCollection(String saleProductId) {
        paramsMap.clear();
        paramsMap.put("sale_product_id", saleProductId);
        return RetrofitUtil.getDefault()
                .cancelCollected(getParams(paramsMap))
                .compose(RxResultCompat.handleResult())
                .compose(RxSchedulerHepler.io_main());
    }
}
