/*
 * Drives the order detail screen: each presenter method subscribes to one model Observable,
 * records the subscription with addDisposable and forwards the result or error to the view.
 * Detail, cancel, express and receipt calls go to OrderDetailModelImpl, while the payment check
 * uses OrderModelImpl. Only getData, getLastExpress and confirmReceipt are tied to the view's
 * lifecycle. cancelOrder and checkPayOrderInfo hide their progress indicator by hand in both the
 * success and error branches.
 */
package com.vallevel.platform.module.main.my.order.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.my.order.CheckOrderPayStatBack;
import com.vallevel.platform.bean.main.my.order.LastExpressBean;
import com.vallevel.platform.bean.main.my.order.OrderDetailBean;
import com.vallevel.platform.bean.main.my.order.RefundResult;
import com.vallevel.platform.module.main.my.order.contract.OrderContract;
import com.vallevel.platform.module.main.my.order.contract.OrderDetailContract;
import com.vallevel.platform.module.main.my.order.model.OrderDetailModelImpl;
import com.vallevel.platform.module.main.my.order.model.OrderModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class OrderDetailPresenterImpl extends BasePresenter<OrderDetailContract.View> implements OrderDetailContract.Presenter {

    /**
     * Each presenter creates its own model instances; the detail model clears and refills one
     * parameter map per call.
     */
    private OrderDetailContract.OrderDetailModel orderDetailModel = new OrderDetailModelImpl();
    /**
     * Used only by checkPayOrderInfo for the payment-status request.
     */
    private OrderContract.OrderModel orderModel = new OrderModelImpl();

    public OrderDetailPresenterImpl(OrderDetailContract.View view) {
        super(view);
    }

    @Override
    public void getLastExpress(String orderNumber) {
        orderDetailModel.getLastExpress(orderNumber)
                .compose(getView().bindToUntilActivityEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Unlike getData, subscribing here shows no loading or progress state.
                        addDisposable(disposable);
                    }
                })
                .subscribe(new MySubscriber<LastExpressBean>() {
                    @Override
                    public void _onNext(LastExpressBean lastExpressBean) {
                        getView().loadLastExpress(lastExpressBean);
                    }

                    // A failure here leaves the view unchanged and shows no message.
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }

    @Override
    public void confirmReceipt(String order_number) {
        orderDetailModel.confirmReceipt(order_number)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .subscribe(new MySubscriber<String>() {
                    // The String payload is ignored; success is signalled in onComplete instead.
                    @Override
                    public void _onNext(String s) {

                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().showMessage("确认收货成功");
                        getView().confirmReceiptSuccess();
                    }
                });
    }

    @Override
    public void getData(String orderNumber) {
        orderDetailModel.getOrderDetailData(orderNumber)
                .compose(getView().bindToUntilActivityEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        //展示加载动画
                        getView().showLoading();
                    }
                })
                .subscribe(new MySubscriber<OrderDetailBean>() {
                    @Override
                    public void _onNext(OrderDetailBean bean) {
                        //加载订单数据
                        getView().loadOrderData(bean);
                        //展示详细内容
                        getView().showContent();
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                        // On failure the same message goes to showMessage and to showError, the
                        // counterpart of showContent on success.
                        getView().showError(responseThrowable.message);
                    }
                });
    }

    @Override
    public void cancelOrder(String orderNumber, String cancelReason, String cancelRemark, int orderType) {
        // Unlike getData, this request is not bound to the view's lifecycle; it is tracked only
        // through addDisposable.
        orderDetailModel.cancelOrder(orderNumber, cancelReason, cancelRemark)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        getView().showProgress();
                    }
                })
                .subscribe(new MySubscriber<RefundResult>() {
                    @Override
                    public void _onNext(RefundResult result) {
                        // Without doFinally, hideProgress must be called in both _onNext and
                        // _onError or the indicator would stay up.
                        getView().hideProgress();
                        // orderType 2 gets the message that the request will be reviewed; any
                        // other value, say 1, gets the plain cancel-success message. cancelSuccess
                        // receives the RefundResult either way.
                        if (orderType == 2) {
                            getView().showMessage("提交成功，我们将尽快为您审核~");
                        } else {
                            getView().showMessage("取消订单成功");
                        }
                        getView().cancelSuccess(result);
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().hideProgress();
                        getView().showMessage(responseThrowable.message);
                        getView().cancelError();
                    }
                });
    }

    @Override
    public void checkPayOrderInfo(String orderNumber) {
        // The payment check reuses OrderModel.check, which is not part of OrderDetailModel.
        orderModel.check(orderNumber)
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    // The progress indicator is raised on subscribe and lowered in both branches
                    // below.
                    getView().showProgress();
                })
                .subscribe(new MySubscriber<CheckOrderPayStatBack>() {
                    @Override
                    public void _onNext(CheckOrderPayStatBack back) {
                        getView().hideProgress();
                        getView().checkPayReturn(back);
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        getView().hideProgress();
                        // This branch shows responseMessage, while the other handlers in this
                        // class show message.
                        getView().showMessage(throwable.responseMessage);
                    }
                });
    }
}
