/*
 * Presenter for the cart activity screen that asks the model for version update information and
 * passes the outcome to the view. checkVersion subscribes to the model's Observable through the
 * view's bindToLife transformer. A successful UpdateBean goes to loadUpdateInfo, and a failure's
 * message goes to showError.
 */
package com.vallevel.platform.module.main.shoppingcart.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.login.UpdateBean;
import com.vallevel.platform.module.main.shoppingcart.contract.CartActivityContract;
import com.vallevel.platform.module.main.shoppingcart.model.CartActivityModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

public class CartActivityPresenterImpl extends BasePresenter<CartActivityContract.View> implements CartActivityContract.Presenter {
    /**
     * Each presenter builds its own model instance here; no model is passed in from outside.
     */
    private CartActivityContract.Model model = new CartActivityModelImpl();

    public CartActivityPresenterImpl(CartActivityContract.View view) {
        super(view);
    }


    @Override
    public void checkVersion(String platform, String version) {
        model.checkVersion(platform,version).compose(getView().bindToLife()).subscribe(new MySubscriber<UpdateBean>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable error) {
                getView().showError(error.message);
            }

            @Override
            public void _onNext(UpdateBean result) {
                getView().loadUpdateInfo(result);
            }
        });
    }
}
