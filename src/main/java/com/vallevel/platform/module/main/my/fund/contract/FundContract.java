/*
 * Ties the fund screen to its presenter and model. getAccountData drives the model's three
 * queries, and their results come back through loadState, loadAccountData and loadAccountCredit.
 */
package com.vallevel.platform.module.main.my.fund.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.fund.AccountBean;
import com.vallevel.platform.bean.main.my.fund.BankCardStateInfo;

import io.reactivex.Observable;

/**
 * 我的资金
 */
public interface FundContract {
    interface View extends IBaseView {
        void loadAccountData(AccountBean bean);

        void loadAccountCredit(int credit);

        void loadState(BankCardStateInfo stateInfo);
    }


    interface Presenter extends IBasePresenter<View> {
        void getAccountData(boolean isRefresh);


    }

    /**
     * FundModelImpl composes each query with RxSchedulerHepler.io_main, so presenters subscribe
     * without adding schedulers of their own.
     */
    interface FundModel {
        Observable<AccountBean> getAccountAmount();

        Observable<Integer> query_account_credit();

        Observable<BankCardStateInfo> queryBankCardState();
    }


}
