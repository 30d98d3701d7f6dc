/*
 * Declares the roles for a product sheet: the model fetches a product's base info and, separately,
 * its activity info for a given activity type, and the view has one callback for each result.
 */
package com.vallevel.platform.widgets.dialog.product.contract;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.product.ProductActivityInfoBean;
import com.vallevel.platform.bean.product.ProductDetailsHomeBean;
import com.vallevel.platform.module.base.IRxBusPresenter;

import io.reactivex.Observable;

public interface SkuDialogContract {


    interface Model{

        Observable<ProductActivityInfoBean> getProductActivity(String sale_product_id,int activity_type);

        Observable<ProductDetailsHomeBean> getProductBaseInfo(String sale_product_id);

    }
    interface View extends IBaseView {

        void loadSkuProductActivity(ProductActivityInfoBean productActivityInfoBean);

        void loadProductBaseInfo(ProductDetailsHomeBean homeBean);


    }

    /**
     * Only the base-info fetch is exposed, so activity info is reached through it rather than
     * requested directly.
     */
    interface Presenter extends IRxBusPresenter<View> {
        void getProductBaseInfo(String sale_product_id);

    }


}
