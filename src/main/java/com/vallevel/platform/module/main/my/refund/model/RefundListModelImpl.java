/*
 * Requests one page of refund-only orders. Each call clears the shared paramsMap and sends the
 * page index with a fixed page size. It adds a return-number filter when one is given, then
 * decodes a list of RefundOrderBean.
 */
package com.vallevel.platform.module.main.my.refund.model;

import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.bean.main.my.refund.RefundOrderBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.refund.contract.RefundListContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.List;

public class RefundListModelImpl extends BaseModel implements RefundListContract.RefundListPresenterModel {

    @Override
    public Observable<List<RefundOrderBean>> getRefundOrderData(String return_number, int index) {
        paramsMap.clear();
        paramsMap.put("index", index);
        // The page size is fixed at 10, so a page shorter than 10 can tell the caller no more
        // pages follow.
        paramsMap.put("pageSize", 10);
        // A null or empty filter sends no return_number key, which requests the list unfiltered.
        if(!StringUtils.isEmpty(return_number)){
            paramsMap.put("return_number", return_number);
        }
        return RetrofitUtil
                .getDefault()
                .only_refunds_list(getParams(paramsMap))
                .compose(RxResultCompat.<RefundOrderBean>handleBaseListResult(RefundOrderBean.class))
                .compose(RxSchedulerHepler.<List<RefundOrderBean>>io_main());
    }
}
