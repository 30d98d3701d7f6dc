/*
 * Declares the product list screen's model, view and presenter. The model returns one list of
 * ProductBean for an index, category id, sort, filter map and platform flag. The view is a generic
 * list view of ProductBean. getData and getMoreData take the same query arguments, and getData
 * adds isSwitchList.
 */
package com.vallevel.platform.module.main.category.contract;

import com.vallevel.library.base.view.IBaseListView;
import com.vallevel.platform.bean.main.ProductBean;
import com.vallevel.platform.module.base.IRxBusPresenter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface ProductListContract {

    interface Model {

        Observable<List<ProductBean>> getProductList(int index, String cid, String sort, Map<String, Object> paramList, boolean isPlatformSwitch);
    }

    interface View extends IBaseListView<ProductBean> {
    }

    interface Presenter extends IRxBusPresenter<View> {

        void getData(boolean isSwitchList, String cid, String sort, Map<String, Object> paramsList, boolean isPlatformSwitch);

        void getMoreData(String cid, String sort, Map<String, Object> paramsList, boolean isPlatformSwitch);

    }

}
