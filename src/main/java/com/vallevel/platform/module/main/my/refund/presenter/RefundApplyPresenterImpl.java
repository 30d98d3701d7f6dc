/*
 * Loads the refund items for one order into the refund-apply view, using a model the presenter
 * creates for itself. getRefundApplydata subscribes to the model's stream through the view's
 * bindToLife transformer and registers the subscription with the base presenter. The request is
 * bracketed between a loading state and a content state.
 */
package com.vallevel.platform.module.main.my.refund.presenter;

import com.vallevel.platform.bean.main.my.refund.RefundInfoBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.my.refund.contract.RefundApplyContract;
import com.vallevel.platform.module.main.my.refund.model.RefundApplyModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

public class RefundApplyPresenterImpl extends BaseRxBusPresenter<RefundApplyContract.View> implements RefundApplyContract.Presenter {
    private RefundApplyContract.Model model = new RefundApplyModelImpl();

    public RefundApplyPresenterImpl(RefundApplyContract.View view) {
        super(view);
    }

    @Override
    public void getRefundApplydata(String order_no) {
        model.getRefundApplydata(order_no)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        getView().showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after success, failure or disposal alike, so the loading
                        // state is replaced by the content state on every path.
                        getView().showContent();
                    }
                })
                .subscribe(new MySubscriber<List<RefundInfoBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // On failure the view gets its error callback first and then the failure's
                        // message, and the content state still follows through doFinally.
                        getView().loadRefundError();
                        getView().showMessage(responseThrowable.message);
                    }

                    @Override
                    public void _onNext(List<RefundInfoBean> refundInfoBeans) {
                        // The list is passed on as received, with no empty-list check here.
                        getView().loadRefundData(refundInfoBeans);
                    }
                });
    }
}
