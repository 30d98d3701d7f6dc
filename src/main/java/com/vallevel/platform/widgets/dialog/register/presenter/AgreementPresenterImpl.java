/*
 * Loads the agreement through the login module's model and moves the view through its loading,
 * content and error states around that single request. The subscription is composed with the
 * view's bindToLife, and its disposable is handed to the base presenter's addDisposable.
 */
package com.vallevel.platform.widgets.dialog.register.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.register.ProtocolBean;
import com.vallevel.platform.module.login.v2.LoginContract;
import com.vallevel.platform.module.login.v2.model.LoginModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.widgets.dialog.register.contract.AgreementContract;

/**
 * Fetches the service agreement (/common/protocol, the same one the phone login shows) for the dialog.
 */
public class AgreementPresenterImpl extends BasePresenter<AgreementContract.View> implements AgreementContract.Presenter {

    private final LoginContract.Model model = new LoginModelImpl();

    public AgreementPresenterImpl(AgreementContract.View view) {
        super(view);
    }

    @Override
    public void getAgreement() {
        model.getProtocol()
                .compose(getView().<ProtocolBean>bindToLife())
                .doOnSubscribe(d -> {
                    addDisposable(d);
                    getView().showLoading();
                })
                .subscribe(new MySubscriber<ProtocolBean>() {
                    @Override
                    public void _onNext(ProtocolBean protocol) {
                        // showContent runs before loadProtocol, so the content area is already
                        // visible when the title and text are filled in.
                        getView().showContent();
                        getView().loadProtocol(protocol);
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showError(e.message);
                    }
                });
    }
}
