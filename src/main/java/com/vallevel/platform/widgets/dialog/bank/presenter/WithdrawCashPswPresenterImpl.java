/*
 * Asks the server to send an SMS verification code for a withdrawal and reports the outcome to the
 * view. The request uses only the base parameters, unwraps a single String result, and is tied to
 * the view's lifecycle.
 */
package com.vallevel.platform.widgets.dialog.bank.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;
import com.vallevel.platform.widgets.dialog.bank.WithdrawPswContract;

public class WithdrawCashPswPresenterImpl extends BasePresenter<WithdrawPswContract.View> implements WithdrawPswContract.Presenter {

    public WithdrawCashPswPresenterImpl(WithdrawPswContract.View view) {
        super(view);
    }

    @Override
    public void sendSmsCode() {
        RetrofitUtil.getDefault().getCapitalVerify(ParamsUtil.getBaseMapRequest())
                .compose(RxResultCompat.handleBaseResult(String.class))
                .compose(RxSchedulerHepler.io_main())
                .compose(getView().bindToLife())
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onNext(String id) {
                        // The string returned by the server is passed on as the verification event
                        // id.
                        getView().sendCodeSuccess(id);
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable t) {
                        // The failure's message goes to the view, which decides how to show it.
                        getView().sendCodeFaild(t.message);
                    }
                });
    }
}
