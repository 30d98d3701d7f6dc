/*
 * Drives verification-code login and code resending for VerifyContract.View. checkVerify chains
 * two requests: CoderVerifyModelImpl checks the code, and the returned user is stored through
 * CommonUtil. LoginModelImpl then fetches the full user info, which is stored again before
 * checkSuccess. Both methods pass their Disposable to addDisposable, show progress on subscribe
 * and hide it in doFinally. As a result, the progress indicator is cleared whether the stream
 * completes, fails or is disposed.
 */
package com.vallevel.platform.module.login.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.module.login.contract.LoginContract;
import com.vallevel.platform.module.login.contract.VerifyContract;
import com.vallevel.platform.module.login.model.CoderVerifyModelImpl;
import com.vallevel.platform.module.login.model.LoginModelImpl;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class VerifyPresenterImpl extends BasePresenter<VerifyContract.View> implements VerifyContract.Presenter {
    private VerifyContract.Model model;
    private LoginContract.LoginModel loginModel;

    public VerifyPresenterImpl(VerifyContract.View view) {
        super(view);
        model = new CoderVerifyModelImpl();
        loginModel = new LoginModelImpl();
    }

    /**
     * 校验验证码
     *
     * @param name
     * @param code
     */
    @Override
    public void checkVerify(String name, String code) {
        model.checkVerify(name, code)
                .flatMap(new Function<UserBean, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(UserBean bean) throws Exception {
                        // The user from the check is saved before getUserInfo runs. If that second
                        // request fails, this first save stays in place and checkSuccess is not
                        // called.
                        CommonUtil.getInstance().saveUserInfo(bean);
                        return loginModel.getUserInfo();
                    }

                })
                .compose(getView().<Object>bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        getView().showProgress();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<Object>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        getView().showMessage(throwable.message);
                    }

                    @Override
                    public void _onNext(Object result) {
                        // getUserInfo is typed Object, so only a UserBean counts as success; any
                        // other emission is ignored without saving or notifying the view.
                        if (result instanceof UserBean) {
                            CommonUtil.getInstance().saveUserInfo((UserBean) result);
                            getView().checkSuccess();
                        }
                    }
                });
    }

    /**
     * 重置验证码
     *
     * @param name
     */
    @Override
    public void resetVerify(String name) {
        // Requests a new code for name; the same progress handling as in checkVerify wraps this
        // single request.
        model.resetVerify(name).compose(getView().<String>bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        getView().showProgress();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<Object>() {

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        // On failure the view gets resetCodeError and then the error text; on
                        // success it shows the server's String and then gets resetCodeSuccess.
                        getView().resetCodeError();
                        getView().showMessage(throwable.message);
                    }

                    @Override
                    public void _onNext(Object result) {
                        // The cast holds because resetVerify emits a String from
                        // handleBaseResult(String.class); only the subscriber is typed Object.
                        getView().showMessage((String) result);
                        getView().resetCodeSuccess();
                    }
                });
    }
}
