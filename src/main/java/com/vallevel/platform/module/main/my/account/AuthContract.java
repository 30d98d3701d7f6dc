/*
 * Pairs a presenter that runs the authentication check with a view that receives the account bean
 * and its numeric auth state in one callback.
 */
package com.vallevel.platform.module.main.my.account;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.auth.AuthAccountBean;
import com.vallevel.platform.module.base.IRxBusPresenter;

public interface AuthContract {

    interface Presenter extends IRxBusPresenter<View> {
        void checkAuth();
    }

    interface View extends IBaseView {
        void authSuccess(AuthAccountBean authAccountBean, int state);
    }
}
