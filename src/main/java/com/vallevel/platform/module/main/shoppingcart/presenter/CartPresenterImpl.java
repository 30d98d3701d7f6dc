/*
 * Presenter that fetches a member's cart item count and hands it to the cart view. getCartCount
 * subscribes to the model's Observable through the view's bindToLife transformer. A CartCountBean
 * goes to loadCartCount, and a failure's message is shown with showMessage.
 */
package com.vallevel.platform.module.main.shoppingcart.presenter;

import com.vallevel.platform.bean.main.shoppingcart.CartCountBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.shoppingcart.contract.CartContract;
import com.vallevel.platform.module.main.shoppingcart.model.CartModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

public class CartPresenterImpl extends BaseRxBusPresenter<CartContract.View> implements CartContract.Presenter {
    private CartContract.Model model = new CartModelImpl();

    public CartPresenterImpl(CartContract.View view) {
        super(view);
    }

    @Override
    public void getCartCount(int member_id) {
        // member_id goes to the model as given, and the request starts when this call subscribes.
        model.getCartCount(member_id).compose(getView().bindToLife()).subscribe(
                new MySubscriber<CartCountBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable error) {
                        getView().showMessage(error.message);
                    }

                    @Override
                    public void _onNext(CartCountBean bean) {
                        getView().loadCartCount(bean);
                    }
                }
        );
    }
}
