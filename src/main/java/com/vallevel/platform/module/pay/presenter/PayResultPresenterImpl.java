/*
 * Feeds the payment-success screen. getData loads the orders paid under a pay order id through
 * PayModelImpl and hands the list to the view. getCartCount calls the cart-count endpoint directly
 * through Retrofit and passes both counts on. Both chains compose the view's bindToLife and
 * register their subscription with addDisposable.
 */
package com.vallevel.platform.module.pay.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.pay.CartBean;
import com.vallevel.platform.bean.pay.PayOrderListData;
import com.vallevel.platform.module.pay.contract.PayContract;
import com.vallevel.platform.module.pay.contract.PayResultSuccessContract;
import com.vallevel.platform.module.pay.model.PayModelImpl;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class PayResultPresenterImpl extends BasePresenter<PayResultSuccessContract.View> implements PayResultSuccessContract.Presenter {

    private PayContract.PayModel payModel=new PayModelImpl();
    public PayResultPresenterImpl(PayResultSuccessContract.View view) {
        super(view);
    }

    @Override
    public void getData(String payOrder) {
        payModel.getPayOrderList(payOrder)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    // showProgress runs at subscription and hideProgress runs in doFinally, which
                    // fires on success, error or disposal, so the indicator is not left showing if
                    // the request ends any of those ways.
                    getView().showProgress();
                })
                .doFinally(() -> getView().hideProgress())
                .subscribe(new MySubscriber<PayOrderListData>() {
                    @Override
                    public void _onNext(PayOrderListData result) {
                        // Only the order list is passed on; the pay_type list that
                        // PayOrderListData also carries is not used on this screen.
                        getView().loadOrderInfo(result.getOrderList());
                    }
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                    }
                });

    }

    @Override
    public void getCartCount() {
        Map<String, Object> params=new HashMap<>();
        params.put("count_type",2);
        // This request builds its parameters with ParamsUtil.getMapRequest and calls the Retrofit
        // service directly rather than through a model, and its base result is unwrapped into a
        // CartBean.
        RetrofitUtil.getDefault()
                .getUserCartCount(ParamsUtil.getMapRequest(params))
                .compose(RxResultCompat.handleBaseResult(CartBean.class))
                .compose(RxSchedulerHepler.io_main())
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .subscribe(new MySubscriber<CartBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                    }

                    @Override
                    public void _onNext(CartBean cartBean) {
                        // The view receives product_count then pre_product_count, matching the
                        // order of loadCartCount(count, pre_count).
                        getView().loadCartCount(cartBean.getProduct_count(),cartBean.getPre_product_count());
                    }
                });

    }


}
