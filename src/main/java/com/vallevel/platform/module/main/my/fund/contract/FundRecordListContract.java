/*
 * Declares a view that receives account data as an AccountBean, and a presenter method that takes
 * a credit value as an int.
 */
package com.vallevel.platform.module.main.my.fund.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.fund.AccountBean;

public interface FundRecordListContract {
    interface View extends IBaseView {
        void loadAccountData(AccountBean accountBean);
    }
    interface Presenter extends IBasePresenter<View> {
        void loadAccountCredit(int credit);
    }
}
