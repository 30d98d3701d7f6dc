/*
 * Groups the view, presenter and model interfaces of the supplement list screen. The view receives
 * paged SupplementProductBean lists and delete results, and the presenter declares list, paging,
 * delete and uncollect actions. The model exposes the server calls as Observables that take a
 * replenish type and, for the list, a page index.
 */
package com.vallevel.platform.module.main.home.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseListView;
import com.vallevel.platform.bean.main.home.supplement.SupplementProductBean;

import io.reactivex.Observable;

import java.util.List;

public interface SupplementSheetContract {



    interface View extends IBaseListView<SupplementProductBean> {

        void deleteProductSuccess();
    }

    interface Presenter extends IBasePresenter<View> {
        void getData(int replenish_type);

        void getMoreData(int replenish_type);

        void deleteProduct(int replenish_type, String saleProductId);

        void cancelColl(String id);
    }

    interface SupplementModel {
        Observable<List<SupplementProductBean>> getSupplementProductList(int replenish_type, int pageIndex);

        Observable<Object> deleteSupplementProduct(int replenish_type, String saleProductId);
    }

}
