/*
 * Defines the order detail screen's contract. The presenter takes an order number for each action.
 * The model turns those numbers into RxJava Observables of the server's replies. The view receives
 * the loaded detail, the latest express entry, the payment-check reply and the outcome of a cancel
 * or a receipt confirmation.
 */
package com.vallevel.platform.module.main.my.order.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.order.CheckOrderPayStatBack;
import com.vallevel.platform.bean.main.my.order.LastExpressBean;
import com.vallevel.platform.bean.main.my.order.OrderDetailBean;
import com.vallevel.platform.bean.main.my.order.RefundResult;

import io.reactivex.Observable;

public interface OrderDetailContract {

    interface Presenter extends IBasePresenter<OrderDetailContract.View> {

        void getData(String orderNumber);

        /**
         * orderType has no counterpart in the model's cancelOrder; the presenter uses it only to
         * choose the message shown after success.
         */
        void cancelOrder(String orderNumber, String cancelReason, String cancelRemark, int orderType);

        void getLastExpress(String orderNumber);

        void confirmReceipt(String order_number);

        void  checkPayOrderInfo(String orderNumber);
    }

    interface View extends IBaseView {

        void confirmReceiptSuccess();

        void cancelSuccess(RefundResult result);

        void cancelError();

        //订单数据加载
        void loadOrderData(OrderDetailBean bean);

        void loadLastExpress(LastExpressBean bean);

        void checkPayReturn(CheckOrderPayStatBack back);

    }

    interface OrderDetailModel {

        Observable<OrderDetailBean> getOrderDetailData(String number);

        Observable<RefundResult> cancelOrder(String number, String reason, String remark);

        Observable<LastExpressBean> getLastExpress(String number);

        Observable<String> confirmReceipt(String number);
    }

}
