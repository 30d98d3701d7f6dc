/*
 * MVP contract for the registration step. It covers checking whether a user field value already
 * exists, sending an SMS code and verifying it. The view receives the results, the presenter
 * issues the requests, and the model returns observables.
 */
package com.vallevel.platform.module.login.register.contract;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.module.base.IRxBusPresenter;

import io.reactivex.Observable;

public interface RegisterActivityContract {

    interface View extends IBaseView {
        void loadVerifyUserName(String username, Integer mobilePhone);

        void loadSendSMS();

        void sendSmsCodeError();

        void loadVerifySmsSuccess();
    }

    interface Presenter extends IRxBusPresenter<View> {

        void getInfoExist(String key, String value);

        void getSMS(String mobilePhone);

        void getVerifySMS(String mobilePhone, String verifyCode);
    }

    interface Model {

        /**
         * The model builds the request from the key and value passed here and unwraps the response
         * to an Integer.
         */
        Observable<Integer> getUserExist(String key, String value);

        Observable<String> getSMS(String mobilePhone);

        Observable<String> getVerifySMS(String mobilePhone, String verifyCode);
    }
}
