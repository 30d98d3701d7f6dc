/*
 * Drives the refund-cost screen with two requests: one fetches the extra costs for an order from
 * its cost parameters, and the other submits the refund application itself. Both requests come
 * from a model created with the presenter and pass through the view's bindToLife transformer. Both
 * also register their subscription with the base presenter, but only the cost request shows a
 * loading state. Results go back to the view as plain values taken from the response beans, not as
 * the beans themselves.
 */
package com.vallevel.platform.module.main.my.refund.presenter;

import com.vallevel.platform.bean.main.my.exchange.ReturnOrderBean;
import com.vallevel.platform.bean.main.my.refund.OtherCostBean;
import com.vallevel.platform.bean.main.my.refund.RefundCostBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.my.refund.contract.RefundCostContract;
import com.vallevel.platform.module.main.my.refund.model.RefundCostModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class RefundCostPresenterImpl extends BaseRxBusPresenter<RefundCostContract.View> implements RefundCostContract.Presenter {
    private RefundCostContract.Model model = new RefundCostModelImpl();

    public RefundCostPresenterImpl(RefundCostContract.View view) {
        super(view);
    }

    @Override
    public void getOtherCost(String order_no, List<RefundCostBean> parameter_list) {
        // The order number and parameter list go to the model unchanged, with no validation here.
        model.getOtherCost(order_no, parameter_list)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        getView().showLoading();
                    }
                })
                .subscribe(new MySubscriber<OtherCostBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // A failed cost lookup is reported only through loadCostError, without the
                        // failure's message.
                        getView().loadCostError();
                    }

                    @Override
                    public void _onNext(OtherCostBean otherCostBean) {
                        // The view receives two separate values, the return logistics money and
                        // then the df money, in that order.
                        getView().loadcostInfo(otherCostBean.getReturn_logistics_money(), otherCostBean.getDf_money());
                    }
                });
    }

    @Override
    public void applyRefund(String order_no, String apply_reason_id, String contact_name, String contact_number, String return_desc, List<RefundCostBean> df_parameter_list) {
        // Submission shows no loading state; the view gets the new return number and creation date
        // on success, and the failure's message otherwise.
        model.applyRefund(order_no, apply_reason_id, contact_name, contact_number, return_desc, df_parameter_list)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Subscribing only registers the disposable, and the view's state is left
                        // untouched while the application is sent.
                        addDisposable(disposable);
                    }
                })
                .subscribe(new MySubscriber<ReturnOrderBean>() {
                    @Override
                    public void _onNext(ReturnOrderBean returnOrderBean) {
                        getView().loadRefundApplyInfo(returnOrderBean.getReturn_number(), returnOrderBean.getCreate_date());
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                    }
                });
    }
}
