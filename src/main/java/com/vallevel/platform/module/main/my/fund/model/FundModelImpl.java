/*
 * Provides the fund queries shared by the fund and withdrawal presenters: account amounts, account
 * credit and bank card binding state. Each request is unwrapped into a typed object and composed
 * with RxSchedulerHepler.io_main. Nothing is sent until a presenter subscribes, and every call
 * returns a new Observable.
 */
package com.vallevel.platform.module.main.my.fund.model;

import com.vallevel.platform.api.FundService;
import com.vallevel.platform.bean.main.my.fund.AccountBean;
import com.vallevel.platform.bean.main.my.fund.BankCardStateInfo;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.fund.contract.FundContract;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 我的资金
 */
public class FundModelImpl extends BaseModel implements FundContract.FundModel {


    @Override
    public Observable<AccountBean> getAccountAmount() {
        return RetrofitUtil.getDefault()
                .getAccountAmount(getParams())
                .compose(RxResultCompat.handleBaseResult(AccountBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Integer> query_account_credit() {
        // The credit is unwrapped as an Integer, which FundPresenterImpl unboxes for
        // loadAccountCredit.
        return RetrofitUtil.getDefault()
                .query_account_credit(getParams())
                .compose(RxResultCompat.handleBaseResult(Integer.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<BankCardStateInfo> queryBankCardState() {
        // Unlike the other two queries, this one goes through a FundService created by
        // RetrofitUtil. It builds its parameters with ParamsUtil from an empty map plus the token
        // from getLogToken.
        return RetrofitUtil.createService(FundService.class)
                .queryBankCardState(ParamsUtil.getMapRequest(new HashMap<>(), getLogToken()))
                .compose(RxResultCompat.handleBaseResult(BankCardStateInfo.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
