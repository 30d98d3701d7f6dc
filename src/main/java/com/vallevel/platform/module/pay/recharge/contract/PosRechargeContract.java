/*
 * Contract for the POS payment screen. The presenter checks an order by its number, and the view
 * receives success or a failure message.
 */
package com.vallevel.platform.module.pay.recharge.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;

public interface PosRechargeContract {

    interface View extends IBaseView {

        /**
         * 支付成功
         */
        void loadPaySuccess();


        /**
         * 支付失败
         */
        void loadPayFail(String message);
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * 获取当前的支付信息
         */
        void getPersonalChargeCheckLoad(String orderNum);

    }
}
