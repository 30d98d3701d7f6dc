/*
 * Declares the point-of-sale payment contract: the presenter loads order details for a pay id and
 * checks its payment status, and the view is told of loaded orders, failed loading, and payment
 * success or failure.
 */
package com.vallevel.platform.module.pay.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.pay.PayOrderListData;

public interface PosPayContract {
    interface PosPresenter extends IBasePresenter<PosView> {
        void getOrderInfo(String payId);

        void getPosPayInfo(String payId);
    }


    interface PosView extends IBaseView {

        void loadOrderInfo(PayOrderListData result);

        void payFail();

        void paySuccess();

        void loadOrderFail();
    }
}
