/*
 * Queries the user's auth state and account details together and passes both to the view.
 * checkAuth zips the two model requests from AuthModelImpl, so the view is called only after both
 * have emitted. A failure in either request ends the whole check in _onError.
 */
package com.vallevel.platform.module.main.my.account.presenter;

import com.apkfuns.logutils.LogUtils;
import com.vallevel.platform.bean.main.my.auth.AuthAccountBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.my.account.AuthContract;
import com.vallevel.platform.module.main.my.account.AuthInfoContract;
import com.vallevel.platform.module.main.my.account.model.AuthModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

/**
 * 查询认证状态及认证账户信息
 */

public class AuthPresenterImpl extends BaseRxBusPresenter<AuthContract.View> implements AuthContract.Presenter {

    /**
     * Same model type as AuthInfoPresenterImpl; this presenter uses only two of its read requests.
     */
    private AuthInfoContract.AuthInfoModel authInfoModel = new AuthModelImpl();

    public AuthPresenterImpl(AuthContract.View authView) {
        super(authView);
    }


    @Override
    public void checkAuth() {

        // zip pairs the first item from each source; if either one completes without emitting, no
        // _onNext reaches the view.
        Observable.zip(
                authInfoModel.checkAuthAccount(),
                authInfoModel.getAuthAccount(),
                new BiFunction<Integer, AuthAccountBean, AuthAccountBean>() {
                    @Override
                    public AuthAccountBean apply(Integer integer, AuthAccountBean authAccountBean) throws Exception {
                        // The state integer is copied into the bean's local_auth_type, so a single
                        // object carries both results; _onNext then reads it back as the view's
                        // second argument.
                        authAccountBean.setLocal_auth_type(integer);
                        return authAccountBean;
                    }
                })
                .compose(getView().<AuthAccountBean>bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on completion, error or disposal of the zipped chain.
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<AuthAccountBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        LogUtils.e(responseThrowable);
                        // Errors are logged and shown as a message, and authSuccess is not called.
                        getView().showMessage(responseThrowable.message);
                    }

                    @Override
                    public void _onNext(AuthAccountBean authAccountBean) {
                        getView().authSuccess(authAccountBean, authAccountBean.getLocal_auth_type());
                    }
                });
    }
}
