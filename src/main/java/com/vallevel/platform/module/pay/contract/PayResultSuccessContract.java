/*
 * Declares the payment-success screen contract: the presenter fetches the orders paid under a pay
 * order id and the cart counts, and the view receives the order list and two cart counts.
 */
package com.vallevel.platform.module.pay.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.pay.PayOrderBean;

import java.util.List;

public interface PayResultSuccessContract {
    interface Presenter extends IBasePresenter<View> {
        void getData(String payOrder);

        void getCartCount();
    }

    interface View extends IBaseView {
        void loadOrderInfo(List<PayOrderBean> orderList);

        void loadCartCount(int count, int pre_count);
    }
}
