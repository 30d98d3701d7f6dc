/*
 * Contract for fetching a cart count: getCartCount takes an int count_type, the model returns an
 * Observable<CartCountBean>, and the view receives it in loadCartCount.
 */
package com.vallevel.platform.module.main.shoppingcart.contract;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.shoppingcart.CartCountBean;
import com.vallevel.platform.module.base.IRxBusPresenter;

import io.reactivex.Observable;

public interface CartContract {

    interface Model {

        Observable<CartCountBean> getCartCount(int count_type);
    }

    interface View extends IBaseView {

        void loadCartCount(CartCountBean result);
    }

    interface Presenter extends IRxBusPresenter<View> {

        void getCartCount(int count_type);
    }
}
