/*
 * Declares the SMS-code check in password recovery: the presenter receives phone and code, the
 * model returns an Observable of the check, and LoadVerifySMSCode tells the view the code passed.
 */
package com.vallevel.platform.module.login.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;

import io.reactivex.Observable;

/**
 * 找回密码
 *
 */
public interface RetrievePwdContract {

    interface Model {

        Observable<String> getVerifySMS(String mobilePhone, String verifyCode);

    }

    interface View extends IBaseView {

        void LoadVerifySMSCode();

    }

    interface Presenter extends IBasePresenter<View> {

        void verifySMSCode(String mobilePhone, String verifyCode);
    }

}
