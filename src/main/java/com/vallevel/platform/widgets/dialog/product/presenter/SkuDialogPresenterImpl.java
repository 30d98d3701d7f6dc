/*
 * Chains two requests for a product sheet. It loads base info and shows it on the view, then uses
 * that info's activity type to load activity info, which is shown last. The second request cannot
 * start until base info arrives, and a failure in either one reaches the single error handler. The
 * inner and the outer stream are each bound to the view through bindToLife.
 */
package com.vallevel.platform.widgets.dialog.product.presenter;

import com.vallevel.platform.bean.product.ProductActivityInfoBean;
import com.vallevel.platform.bean.product.ProductDetailsHomeBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.widgets.dialog.product.contract.SkuDialogContract;
import com.vallevel.platform.widgets.dialog.product.model.SkuDialogModelImpl;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

@Deprecated
public class SkuDialogPresenterImpl extends BaseRxBusPresenter<SkuDialogContract.View> implements SkuDialogContract.Presenter {

    private SkuDialogContract.Model model;
    public SkuDialogPresenterImpl(SkuDialogContract.View view) {
        super(view);
        model = new SkuDialogModelImpl();
    }

    @Override
    public void getProductBaseInfo(final String sale_product_id) {
        model.getProductBaseInfo(sale_product_id)
                .flatMap(new Function<ProductDetailsHomeBean, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(ProductDetailsHomeBean productDetailsHomeBean) throws Exception {
                        // Base info reaches the view inside the first flatMap, before the activity
                        // request is made, so the view is updated even if the later request fails.
                        getView().loadProductBaseInfo(productDetailsHomeBean);
                        // Only the activity type is passed on. For example, a base result with
                        // activity_type 2 leads to getProductActivity(sale_product_id, 2).
                        return  Observable.just(productDetailsHomeBean.getActivity_type());
                    }
                })
                .flatMap(new Function<Integer, Observable< ProductActivityInfoBean>>() {
                    @Override
                    public Observable<ProductActivityInfoBean> apply(Integer integer) throws Exception {
                        return model.getProductActivity(sale_product_id,integer)
                                .compose(getView().<ProductActivityInfoBean>bindToLife());
                    }
                })
                .compose(getView().<ProductActivityInfoBean>bindToLife())
                .subscribe(new MySubscriber<ProductActivityInfoBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        // Because of these checks, an error without a message shows nothing on the
                        // view.
                        if(e!=null&&e.message!=null){
                            getView().showMessage(e.message);
                        }
                    }

                    @Override
                    public void _onNext(ProductActivityInfoBean activityInfo) {
                        getView().loadSkuProductActivity(activityInfo);
                    }
                });


    }
}
