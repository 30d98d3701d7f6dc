/*
 * Runs the verification-code step for login and pay passwords: each method subscribes to one
 * ChangePwdCodeModelImpl request, shows progress while it runs and forwards the outcome to the
 * view. The send methods report success through sendCodeSuccess and failure through sendCodeFaild.
 * The check methods call checkCodeSuccess on success and on failure only show the error message.
 * The login and pay variants share the same view callbacks, so the callbacks themselves do not say
 * which kind finished.
 */
package com.vallevel.platform.module.main.my.security.pwd.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.module.main.my.security.pwd.ChangePwdCodeContract;
import com.vallevel.platform.module.main.my.security.pwd.model.ChangePwdCodeModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

public class ChangePwdCodePresenterImpl extends BasePresenter<ChangePwdCodeContract.View>
        implements ChangePwdCodeContract.Presenter {


    private ChangePwdCodeContract.ChangePwdCodeModel changePwdModel;

    public ChangePwdCodePresenterImpl(ChangePwdCodeContract.View view) {
        super(view);
        // The presenter builds its own model, and that model keeps its own paramsMap.
        changePwdModel = new ChangePwdCodeModelImpl();
    }

    @Override
    public void getPwdVerifyCode() {

        changePwdModel.getPwdVerifyCode()
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    // The disposable is registered with the base presenter before progress is
                    // shown, which is the reverse of the order in ChangeMobilePresenterImpl.
                    // doFinally then hides progress whether the request completes, fails or is
                    // disposed.
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> getView().hideProgress())
                .subscribe(new MySubscriber<Object>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        // Send failure calls sendCodeFaild before showing the message;
                        // getPayPwdVerifyCode makes the same two calls in the opposite order.
                        getView().sendCodeFaild();
                        getView().showMessage(throwable.message);
                    }

                    @Override
                    public void _onNext(Object result) {
                        // The Object reply is not read; reaching _onNext is itself the success
                        // signal.
                        getView().sendCodeSuccess();
                    }
                });
    }

    @Override
    public void checkPwdVeriftyCode(String verifyCode) {
        changePwdModel.checkPwdVeriftyCode(verifyCode)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> getView().hideProgress())
                .subscribe(new MySubscriber<Object>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        // A failed check only shows the message. The view gets no failure
                        // callback, so any state it set for the check stays as it was.
                        getView().showMessage(throwable.message);
                    }

                    @Override
                    public void _onNext(Object result) {
                        getView().checkCodeSuccess();
                    }
                });

    }

    @Override
    public void getPayPwdVerifyCode() {

        changePwdModel.getPayPwdVerifyCode()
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
                        getView().sendCodeFaild();
                    }

                    @Override
                    public void _onNext(Object result) {
                        getView().sendCodeSuccess();
                    }
                });
    }

    @Override
    public void checkPayPwdVeriftyCode(String verifyCode) {

        changePwdModel.checkPayPwdVeriftyCode(verifyCode)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> getView().hideProgress())
                .subscribe(new MySubscriber<Object>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        // As with the login check, failure only shows the message and no view
                        // callback fires.
                        getView().showMessage(throwable.message);
                    }

                    @Override
                    public void _onNext(Object result) {
                        getView().checkCodeSuccess();
                    }
                });
    }
}
