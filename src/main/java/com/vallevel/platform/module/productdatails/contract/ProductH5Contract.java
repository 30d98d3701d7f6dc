/*
 * The Model fetches a ProductH5Bean for a sale product id, the View receives it through
 * loadProductH5Data, and the Presenter both starts that fetch and takes a list of image strings
 * for downloadImg.
 */
package com.vallevel.platform.module.productdatails.contract;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.product.ProductH5Bean;
import com.vallevel.platform.module.base.IRxBusPresenter;

import io.reactivex.Observable;

import java.util.List;

/**
 * 产品描述H5Activity
 */
public interface ProductH5Contract {
    interface Model {
        Observable<ProductH5Bean> getProductH5Data(String saleProductId);
    }

    interface View extends IBaseView {
        void loadProductH5Data(ProductH5Bean bean);
    }

    interface Presenter extends IRxBusPresenter<View> {
        void getProductH5Data(String saleProductId);
        void downloadImg(List<String> list);
    }
}
