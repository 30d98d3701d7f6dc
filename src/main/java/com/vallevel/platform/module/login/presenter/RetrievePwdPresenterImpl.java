/*
 * Verifies the SMS code in password recovery: verifySMSCode forwards phone and code to its own
 * RetrievePwdModelImpl, composes the view's bindToLife transformer and subscribes with a
 * MySubscriber that turns the result into view calls.
 */
package com.vallevel.platform.module.login.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.module.login.contract.RetrievePwdContract;
import com.vallevel.platform.module.login.model.RetrievePwdModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

/**
 * 找回密码验证
 *
 */
public class RetrievePwdPresenterImpl extends BasePresenter<RetrievePwdContract.View>
        implements RetrievePwdContract.Presenter {

    private RetrievePwdModelImpl model;

    public RetrievePwdPresenterImpl(RetrievePwdContract.View view) {
        super(view);
        model = new RetrievePwdModelImpl();
    }


    @Override
    public void verifySMSCode(String mobilePhone, String verifyCode) {
        model.getVerifySMS(mobilePhone, verifyCode).compose(getView().<String>bindToLife())
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        getView().showMessage(throwable.message);
                    }

                    @Override
                    public void _onNext(String prospective) {
                        // The server string is discarded; reaching _onNext is itself the signal
                        // that the code passed, so the view moves on via LoadVerifySMSCode.
                        getView().LoadVerifySMSCode();
                    }

                });
    }

}
