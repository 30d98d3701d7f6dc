/*
 * Connects the withdrawal screen to its presenter. getData fills the view with account data and
 * the bank card list, and withdrawCash submits a request and calls withdrawCashSuccess when the
 * server accepts it.
 */
package com.vallevel.platform.module.main.my.fund.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.fund.AccountBean;
import com.vallevel.platform.bean.main.my.fund.BankCardBean;

import java.util.List;

public interface WithdrawCashContract {
    interface View extends IBaseView {

        void loadWithCashData(AccountBean accountBean);

        void loadBankCardData(List<BankCardBean> bankCardBeans);

        void withdrawCashSuccess();


    }

    interface Presenter extends IBasePresenter<View> {
        void getData();

        /**
         * count is sent as the withdrawal amount, and remark is sent only when it is non-empty.
         */
        void withdrawCash(String count, int bindType, String card, String password, String code, String remark);
    }


}
