/*
 * Declares the MVP contract for a details screen: the Model returns Observables for version
 * checking, cart count and customer-service data, the View receives each result, and the Presenter
 * starts the matching requests.
 */
package com.vallevel.platform.module.productdatails.contract;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.login.UpdateBean;
import com.vallevel.platform.bean.main.category.NtalkerBean;
import com.vallevel.platform.module.base.IRxBusPresenter;

import io.reactivex.Observable;

public interface DetailsActivityContract {

    interface Model {
        Observable<UpdateBean> checkVersion(String version, String system);
        Observable<String> getCartCount();
        Observable<NtalkerBean> getCustomService();
    }

    interface View extends IBaseView{
        void loadUpdateInfo(UpdateBean bean);
        /**
         * Takes two plain strings, not the NtalkerBean that the Model's getCustomService emits.
         */
        void loadCustomServiceParams(String userId, String userFullId);
        void loadCartCount(String cartCount);
        void loadAddCollect();
        void loadRemoveCollect();
    }

    interface Presenter extends IRxBusPresenter<View> {
        void checkVersion(String version, String system);
        void getCartCount();
        void getCustomService();
    }
}
