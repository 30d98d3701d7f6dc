/*
 * Links the forgot-password step: the presenter's getSMS calls the model's getSMS, whose emitted
 * string reaches the view through loadSendSMS.
 */
package com.vallevel.platform.module.login.contract;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.module.base.IRxBusPresenter;

import io.reactivex.Observable;

/**
 * 忘记密码
 *
 */
public interface LosePwdContract {

    interface Model {

        Observable<String> getSMS(String keyword);

    }

    interface View extends IBaseView {

        void loadSendSMS(String prospective);

    }

    interface Presenter extends IRxBusPresenter<View> {

        void getSMS(String keyword);
    }

}
