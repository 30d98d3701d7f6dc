/*
 * Contract for two independent lists about one sale product, its parameters and its inner-length
 * data; each Model method returns an Observable list, each Presenter method starts the matching
 * request, and the View has one load callback per list.
 */
package com.vallevel.platform.module.productdatails.contract;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.product.ProductInnerLengthBean;
import com.vallevel.platform.bean.product.ProductParameterBean;
import com.vallevel.platform.module.base.IRxBusPresenter;

import io.reactivex.Observable;

import java.util.List;

public interface ProductParameterContract {
    interface View extends IBaseView {
        void loadProductParameterData(List<ProductParameterBean> list);
        void loadInnerLengthData(List<ProductInnerLengthBean> list);
    }

    interface Model {
        Observable<List<ProductParameterBean>> getProductParameter(String saleProductId);
        Observable<List<ProductInnerLengthBean>> getInnerLengthData(String saleProductId);
    }

    interface Presenter extends IRxBusPresenter<View> {
        void getProductParameterData(String saleProductId);
        void getInnerLengthData(String saleProductId);
    }
}
