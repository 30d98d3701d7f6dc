/*
 * Declares the verification-code login step: the model checks a name and code, emitting a
 * UserBean, or asks for a new code, and the view gets separate callbacks for check success and for
 * reset success or failure.
 */
package com.vallevel.platform.module.login.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.module.base.IBaseModel;

import io.reactivex.Observable;

public interface VerifyContract {

    interface Model extends IBaseModel {
        Observable<UserBean> checkVerify(String name, String code);

        Observable<String> resetVerify(String name);
    }

    interface View extends IBaseView {
        void checkSuccess();

        void resetCodeSuccess();

        void resetCodeError();
    }

    interface Presenter extends IBasePresenter<View> {

        void checkVerify(String name, String code);

        void resetVerify(String name);

    }

}
