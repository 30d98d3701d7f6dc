/*
 * Builds the transaction record request for one sale product and index, turning the response into
 * a TradingRecodesBean with handleBaseResult and then applying io_main().
 */
package com.vallevel.platform.module.productdatails.model;

import com.vallevel.platform.bean.product.TradingRecodesBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.productdatails.contract.RecordTransactionContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

public class RecordTransacionModelImpl extends BaseModel implements RecordTransactionContract.Model {

    @Override
    public Observable<TradingRecodesBean> getRecordTransacionInfo(String saleProductId, int index) {
        // Puts sale_product_id and the int index into the inherited paramsMap; both keys are
        // overwritten on each call, and getParams receives the map as it then stands.
        paramsMap.put("sale_product_id", saleProductId);
        paramsMap.put("index", index);

        return RetrofitUtil.getDefault()
                .getRecordTransacionInfo(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(TradingRecodesBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
