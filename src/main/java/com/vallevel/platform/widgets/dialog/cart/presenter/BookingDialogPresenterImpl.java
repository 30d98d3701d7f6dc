/*
 * Submits an order through a ReserveContract.Model and reports the result to a
 * ReserveContract.View. The model call goes through the view's bindToLife transformer, shows
 * progress on subscribe and hides it in doFinally, so the progress display clears on success,
 * error or disposal alike.
 */
package com.vallevel.platform.widgets.dialog.cart.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.shoppingcart.PayEarnestMoneyBean;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.rx.RxBus;
import com.vallevel.platform.utils.rx.event.BookingPreSkuEvent;
import com.vallevel.platform.widgets.dialog.cart.contract.ReserveContract;
import com.vallevel.platform.widgets.dialog.cart.model.ReserveModelImpl;

public class BookingDialogPresenterImpl extends BasePresenter<ReserveContract.View> implements ReserveContract.Presenter {
    private ReserveContract.Model model = new ReserveModelImpl();

    public BookingDialogPresenterImpl(ReserveContract.View view) {
        super(view);
    }

    @Override
    public void getSubmitOrder(String product_no, String skuid, long buy_qty, String exp_delivery_date, String order_remark, int second_kill, final String deleteIds) {
        // The six order fields go to the model unchanged; deleteIds is held only for the success
        // event.
        model.getSubmitOrder(product_no, skuid, buy_qty, exp_delivery_date, order_remark, second_kill)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    // The subscription is registered through addDisposable before progress is
                    // shown.
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> getView().hideProgress())
                .subscribe(new MySubscriber<PayEarnestMoneyBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                    }

                    @Override
                    public void _onNext(PayEarnestMoneyBean bean) {
                        // Posted before submitOrderSuccess, so RxBus subscribers receive the
                        // deleteIds of a successful order before the view reacts; on error nothing
                        // is posted and only responseThrowable.message is shown.
                        RxBus.getIntanceBus().post(new BookingPreSkuEvent(deleteIds));
                        getView().submitOrderSuccess(bean.getOrder_number());
                    }
                });
    }
}
