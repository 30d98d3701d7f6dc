/*
 * Checks a new login or pay password locally, then submits it through ChangePwdModelImpl and tells
 * the view when it succeeds. Both methods run the same two checks in the same order and stop with
 * a message at the first one that fails, so no request is made for rejected input.
 */
package com.vallevel.platform.module.main.my.security.pwd.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.module.main.my.security.pwd.ChangePwdContract;
import com.vallevel.platform.module.main.my.security.pwd.model.ChangePwdModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

public class ChangePwdPresenterImpl extends BasePresenter<ChangePwdContract.View> implements ChangePwdContract.Presenter {

    private ChangePwdContract.Model model;

    public ChangePwdPresenterImpl(ChangePwdContract.View view) {
        super(view);
        model = new ChangePwdModelImpl();
    }

    @Override
    public void changePwd(String password, String confirmPassword) {

        // The match is checked first, and password must not be null because equals is called on
        // it. For example, "abc" against "abd" shows the mismatch message even though both are
        // also too short.
        if (!password.equals(confirmPassword)) {
            getView().showMessage("两次密码不一致");
            return;
        }

        // A length below 6 is rejected here. "abc12" typed twice passes the match check and stops
        // at this one, while a six-character password goes on to the server.
        if (password.length() < 6) {
            getView().showMessage("密码长度6-20位字符串");
            return;
        }

        model.changePwd(password)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> getView().hideProgress())
                .subscribe(new MySubscriber<Object>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        // Failure only shows the message; changePwdSuccess is the view's only
                        // callback.
                        getView().showMessage(throwable.message);
                    }

                    @Override
                    public void _onNext(Object result) {
                        getView().changePwdSuccess();
                    }
                });

    }

    @Override
    public void changePayPwd(String password, String confirmPassword) {

        // Applies the same checks and messages as changePwd to the pay password.
        if (!password.equals(confirmPassword)) {
            getView().showMessage("两次密码不一致");
            return;
        }

        if (password.length() < 6) {
            getView().showMessage("密码长度6-20位字符串");
            return;
        }

        model.changePayPwd(password)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> getView().hideProgress())
                .subscribe(new MySubscriber<Object>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        getView().showMessage(throwable.message);
                    }

                    @Override
                    public void _onNext(Object result) {
                        getView().changePwdSuccess();
                    }
                });

    }

}
