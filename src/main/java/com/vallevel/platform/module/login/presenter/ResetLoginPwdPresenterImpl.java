/*
 * Submits the new password at the end of recovery: resetLoginPwd passes phone and password to its
 * own ResetLoginPwdModelImpl, composes the view's bindToLife transformer and maps the outcome to
 * view calls.
 */
package com.vallevel.platform.module.login.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.module.login.contract.ResetLoginPwdContract;
import com.vallevel.platform.module.login.model.ResetLoginPwdModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

public class ResetLoginPwdPresenterImpl extends BasePresenter<ResetLoginPwdContract.View>
        implements ResetLoginPwdContract.Presenter {

    public ResetLoginPwdModelImpl model;

    public ResetLoginPwdPresenterImpl(ResetLoginPwdContract.View view) {
        super(view);
        model = new ResetLoginPwdModelImpl();
    }

    @Override
    public void resetLoginPwd(String phoneNo, String new_password) {
        // No empty check is made here, and the emitted string is ignored: success only calls
        // loadResetLoginPwd, while any failure shows throwable.message.
        model.resetLoginPwd(phoneNo, new_password).compose(getView().<String>bindToLife())
                .subscribe(new MySubscriber<String>() {

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        getView().showMessage(throwable.message);
                    }

                    @Override
                    public void _onNext(String result) {
                        getView().loadResetLoginPwd();
                    }


                });
    }

}
