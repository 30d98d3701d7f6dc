/*
 * Declares the reset-password step: the presenter takes a phone number and new password, the model
 * returns an Observable for that request, and the view's loadResetLoginPwd reports success without
 * data.
 */
package com.vallevel.platform.module.login.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;

import io.reactivex.Observable;

//重置登录密码
public interface ResetLoginPwdContract {

    interface Model {

        Observable<String> resetLoginPwd(String mobilePhone, String password);

    }

    interface View extends IBaseView {

        void loadResetLoginPwd();

    }

    interface Presenter extends IBasePresenter<View> {

        void resetLoginPwd(String mobilePhone, String newPassword);
    }

}
