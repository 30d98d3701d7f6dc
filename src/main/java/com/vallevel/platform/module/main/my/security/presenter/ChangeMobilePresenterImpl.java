/*
 * Drives the change-mobile screen: each method subscribes to one ChangeMobileModelImpl request,
 * shows progress while it runs and maps the outcome onto View callbacks. Sending a code reports
 * through sendCodeSuccess or sendCodeFaild. Checking a code and binding the new number both report
 * through changeSuccess or changeFaild, so the view cannot tell those two replies apart by
 * callback alone. Only bindNewMobilePhone checks its input before calling the server.
 */
package com.vallevel.platform.module.main.my.security.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.module.main.my.security.contract.ChangeMobileContract;
import com.vallevel.platform.module.main.my.security.model.ChangeMobileModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

public class ChangeMobilePresenterImpl extends BasePresenter<ChangeMobileContract.View> implements ChangeMobileContract.Presenter {

    private ChangeMobileContract.ChangeMobileModel mChangeModel;

    public ChangeMobilePresenterImpl(ChangeMobileContract.View view) {
        super(view);
        // The model is created here rather than passed in, so each presenter instance owns its own
        // model and that model's paramsMap.
        mChangeModel = new ChangeMobileModelImpl();
    }

    @Override
    public void getVerifyCode(String mobilePhone) {

        // bindToLife from the view ties the request to the view's lifecycle. doOnSubscribe shows
        // progress and hands the disposable to the base presenter, and doFinally hides progress
        // whether the request completes, fails or is disposed.
        mChangeModel.getChangeMobileVerifyCode(mobilePhone)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    getView().showProgress();
                    addDisposable(disposable);
                })
                .doFinally(() -> getView().hideProgress())
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        // Failure calls sendCodeFaild first and then shows the message carried by
                        // the ResponseThrowable.
                        getView().sendCodeFaild();
                        getView().showMessage(throwable.message);
                    }

                    @Override
                    public void _onNext(String result) {
                        getView().sendCodeSuccess();
                    }
                });
    }

    @Override
    public void checkVerifyCode(String verifyCode) {

        mChangeModel.checkVerifyCode(verifyCode)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    getView().showProgress();
                    addDisposable(disposable);
                })
                .doFinally(() -> getView().hideProgress())
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        getView().showMessage(throwable.message);
                        getView().changeFaild();
                    }

                    @Override
                    public void _onNext(String result) {
                        getView().changeSuccess();
                    }
                });

    }

    @Override
    public void bindNewMobilePhone(String newPhone, String verifyCode) {

        // A null or empty code stops here with a prompt asking for the code, so no request is
        // sent. newPhone is not checked and goes to the server as given.
        if (StringUtils.isEmpty(verifyCode)) {
            getView().showMessage("请输入验证码");
            return;
        }

        mChangeModel.bindNewMobilePhone(newPhone, verifyCode)
                .doOnSubscribe(disposable -> {
                    getView().showProgress();
                    addDisposable(disposable);
                })
                .doFinally(() -> getView().hideProgress())
                .compose(getView().bindToLife())
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        getView().showMessage(throwable.message);
                        getView().changeFaild();
                    }

                    @Override
                    public void _onNext(String result) {
                        getView().changeSuccess();
                    }
                });
    }

}
