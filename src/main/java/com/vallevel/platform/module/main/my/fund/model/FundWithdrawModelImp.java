/*
 * Fetches one page of withdrawal records, ten per page, and unwraps the response into a list of
 * WithdrawBean.
 */
package com.vallevel.platform.module.main.my.fund.model;

import com.vallevel.platform.bean.main.my.fund.WithdrawBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.fund.contract.WithdrawContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.List;

/**
 * 我的资金
 */
public class FundWithdrawModelImp extends BaseModel implements WithdrawContract.Model {

    @Override
    public Observable<List<WithdrawBean>> getWithList(int index) {
        // paramsMap is instance state inherited from BaseModel and reused on every call, so it is
        // cleared first to drop keys left by an earlier request.
        paramsMap.clear();
        paramsMap.put("index", index);
        paramsMap.put("pageSize", 10);
        return RetrofitUtil.getDefault()
                .getWithdrawList(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseListResult(WithdrawBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

}
