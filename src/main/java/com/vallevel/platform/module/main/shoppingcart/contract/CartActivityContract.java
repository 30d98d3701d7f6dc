/*
 * Contract for a version check: the model turns version and system strings into an
 * Observable<UpdateBean>, the presenter triggers it, and the view receives the result in
 * loadUpdateInfo.
 */
package com.vallevel.platform.module.main.shoppingcart.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.login.UpdateBean;

import io.reactivex.Observable;

public interface CartActivityContract {

    interface Model {

        Observable<UpdateBean> checkVersion(String version, String system);
    }

    interface View extends IBaseView {

        void loadUpdateInfo(UpdateBean result);
    }

    interface Presenter extends IBasePresenter<CartActivityContract.View> {

        void checkVersion(String version, String system);
    }
}
