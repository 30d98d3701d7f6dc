/*
 * Declares the password-change step: the presenter takes a new password with its confirmation, and
 * the view is told only when the change succeeds.
 */
package com.vallevel.platform.module.main.my.security.pwd;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;

import io.reactivex.Observable;

public interface ChangePwdContract {

    interface View extends IBaseView {
        void changePwdSuccess();
    }

    interface Presenter extends IBasePresenter<View> {

        void changePwd(String password, String confirmPassword);

        void changePayPwd(String password, String confirmPassword);

    }

    /**
     * The model receives a single password, because the presenter compares it with the
     * confirmation before calling.
     */
    interface Model {
        Observable<Object> changePwd(String password);

        Observable<Object> changePayPwd(String password);
    }
}
