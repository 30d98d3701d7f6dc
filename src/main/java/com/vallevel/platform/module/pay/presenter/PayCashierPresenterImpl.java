/*
 * Turns a comma-separated string of selected order ids into a list, asks PayCashierModelImpl for a
 * pay id, and passes either the pay id or the error message to the view. The subscription is
 * handed to addDisposable as soon as the request is subscribed.
 */
package com.vallevel.platform.module.pay.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.module.pay.contract.PayCashierContract;
import com.vallevel.platform.module.pay.model.PayCashierModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Arrays;

public class PayCashierPresenterImpl extends BasePresenter<PayCashierContract.View> implements PayCashierContract.Presenter {


    /**
     * Each presenter creates its own model, so the model's reused paramsMap is not shared with
     * other presenters.
     */
    private PayCashierContract.Model model= new PayCashierModelImpl();
    public PayCashierPresenterImpl(PayCashierContract.View view) {
        super(view);
    }

    @Override
    public void getPayId(String selOrderIds) {
        // String.split drops trailing empty parts, so "12,34," gives ["12", "34"]; an empty string
        // gives one empty id, and a null argument throws before any request is made.
        String[] orderIds=selOrderIds.split(",");
        model.getPayId(Arrays.asList(orderIds))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                    }

                    @Override
                    public void _onNext(String payid) {
                        getView().loadPayId(payid);
                    }
                });
    }
}
