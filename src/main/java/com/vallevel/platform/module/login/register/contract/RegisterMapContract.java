/*
 * MVP contract for the map screen that declares no methods; unlike the other contracts, its
 * presenter extends IBasePresenter.
 */
package com.vallevel.platform.module.login.register.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;

public interface RegisterMapContract {

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter<View> {
    }

    interface Model {

    }
}
