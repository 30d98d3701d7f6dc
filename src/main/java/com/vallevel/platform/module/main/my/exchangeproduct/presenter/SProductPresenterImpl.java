/*
 * Loads the products for a return or exchange application by calling the Retrofit service
 * directly, not through a model. Both methods refill the shared objectMap with return_type and
 * sale_product_id and turn it into request parameters. Each unwraps the response into beans,
 * switches threads and binds to the view's lifecycle. getReturnProduct loads a product list, while
 * getProductDetail loads a single ReturnProductBean from the SKU endpoint.
 */
package com.vallevel.platform.module.main.my.exchangeproduct.presenter;

import com.vallevel.platform.bean.main.ProductBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.my.exchangeproduct.contract.SProductContract;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SProductPresenterImpl extends BaseRxBusPresenter<SProductContract.View> implements SProductContract.Presenter {

    /**
     * One parameter map is shared by both methods, and each call clears it before filling it.
     */
    private Map<String, Object> objectMap=new HashMap<>();

    public SProductPresenterImpl(SProductContract.View view) {
        super(view);
    }

    @Override
    public void getReturnProduct(int type, String sale_product_id) {
        // Clearing the map first means no keys from an earlier call are sent. The type is sent as
        // text, so 2 becomes "2".
        objectMap.clear();
        objectMap.put("return_type", String.valueOf(type));
        objectMap.put("sale_product_id", sale_product_id);
        RetrofitUtil.getDefault().return_apply_product(ParamsUtil.getMapRequest(objectMap))
                .compose(RxResultCompat.handleBaseListResult(ProductBean.class))
                .compose(RxSchedulerHepler.io_main())
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> getView().hideProgress())
                .subscribe(new MySubscriber<List<ProductBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        getView().showMessage(throwable.message);
                    }

                    @Override
                    public void _onNext(List<ProductBean> productBeans) {
                        getView().loadProductInfo(productBeans);
                    }
                });


    }

    @Override
    public void getProductDetail(int type, String sale_product_id) {
        objectMap.clear();
        objectMap.put("return_type", String.valueOf(type));
        objectMap.put("sale_product_id", sale_product_id);
        // handleBaseResult unwraps the response into a single ReturnProductBean, unlike the list
        // form used in getReturnProduct.
        RetrofitUtil.getDefault().return_apply_product_sku(ParamsUtil.getMapRequest(objectMap))
                .compose(RxResultCompat.handleBaseResult(ReturnProductBean.class))
                .compose(RxSchedulerHepler.io_main())
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .subscribe(new MySubscriber<ReturnProductBean>() {

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        // There is no doFinally in this chain, so each callback hides the progress
                        // itself before reporting to the view.
                        getView().hideProgress();
                        getView().showMessage(throwable.message);
                    }

                    @Override
                    public void _onNext(ReturnProductBean productBean) {
                        getView().hideProgress();
                        getView().returnProductDetail(productBean);
                    }
                });
    }
}
