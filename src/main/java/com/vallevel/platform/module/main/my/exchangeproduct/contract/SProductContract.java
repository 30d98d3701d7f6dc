/*
 * Declares the View and Presenter for picking a product to return. It has no Model. Both presenter
 * calls take a type and a sale product id. The returnable products come back as a list through
 * loadProductInfo, and the one picked comes back with its details through returnProductDetail.
 */
package com.vallevel.platform.module.main.my.exchangeproduct.contract;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.ProductBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean;
import com.vallevel.platform.module.base.IRxBusPresenter;

import java.util.List;

/**
 * Picking a product to return: the products of a sale product that can go back, then the SKU
 * detail of the one picked.
 */
public interface SProductContract {

    interface View extends IBaseView {
        void loadProductInfo(List<ProductBean> productBeans);

        void returnProductDetail(ReturnProductBean productBean);
    }

    interface Presenter extends IRxBusPresenter<View> {
        void getReturnProduct(int type, String sale_product_id);

        void getProductDetail(int type, String sale_product_id);
    }
}
