/*
 * Declares the verification-code step for login and pay passwords. The presenter requests or
 * checks a code for each kind, and the view learns whether a code was sent and whether a check
 * passed.
 */
package com.vallevel.platform.module.main.my.security.pwd;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;

import io.reactivex.Observable;

public interface ChangePwdCodeContract {

    interface View extends IBaseView {

        void sendCodeSuccess();

        void sendCodeFaild();

        void checkCodeSuccess();

    }

    interface Presenter extends IBasePresenter<ChangePwdCodeContract.View> {

        void getPwdVerifyCode();

        void checkPwdVeriftyCode(String verifyCode);

        void getPayPwdVerifyCode();

        void checkPayPwdVeriftyCode(String verifyCode);
    }

    /**
     * The send methods take no phone number, unlike the change-mobile model, and every observable
     * emits an untyped Object reply.
     */
    interface ChangePwdCodeModel {

        Observable<Object> getPwdVerifyCode();

        Observable<Object> checkPwdVeriftyCode(String verifyCode);

        Observable<Object> getPayPwdVerifyCode();

        Observable<Object> checkPayPwdVeriftyCode(String verifyCode);
    }
}
