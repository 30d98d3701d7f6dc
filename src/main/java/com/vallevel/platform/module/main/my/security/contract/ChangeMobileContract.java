/*
 * Declares the three roles of the change-mobile flow. The view receives the send-code and change
 * results, the presenter is called by the view with user input, and each model method returns an
 * observable that emits the server's reply as a string.
 */
package com.vallevel.platform.module.main.my.security.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;

import io.reactivex.Observable;

public interface ChangeMobileContract {

    interface View extends IBaseView {

        void sendCodeSuccess();

        void sendCodeFaild();

        void changeSuccess();

        void changeFaild();


    }

    interface Presenter extends IBasePresenter<ChangeMobileContract.View> {

        void getVerifyCode(String mobilePhone);

        void checkVerifyCode(String verifyCode);

        void bindNewMobilePhone(String newPhone, String verifyCode);

    }

    /**
     * Each method maps to one network request. The presenter subscribes to the returned observable
     * and turns its outcome into View callbacks.
     */
    interface ChangeMobileModel {

        Observable<String> getChangeMobileVerifyCode(String mobilePhone);

        Observable<String> checkVerifyCode(String verifyCode);

        Observable<String> bindNewMobilePhone(String newPhone, String verifyCode);

    }

}
