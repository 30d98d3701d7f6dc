/*
 * Declares the category screen as a model, view and presenter triple. The model returns product
 * groups, ad items and products as RxJava Observables. The view receives those lists and has
 * separate callbacks for errors. The view drives the presenter, which also edits filter parameter
 * lists of MultiItemEntity by group or parent position and can clear them.
 */
package com.vallevel.platform.module.main.category.contract;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.ProductBean;
import com.vallevel.platform.bean.main.category.AdItemBean;
import com.vallevel.platform.bean.main.category.ProductGroupBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface CategoryContract {

    interface CategoryModel {

        Observable<List<ProductGroupBean>> getProductGroupList();

        Observable<List<AdItemBean>> getAdData();

        /**
         * The products come from a filter map plus an int index, unlike the two parameterless
         * calls above.
         */
        Observable<List<ProductBean>> getProductData(Map<String, Object> paramsList, int index);

    }

    interface View extends IBaseView {

        void loadGroupList(List<ProductGroupBean> groupData);

        void loadAdData(List<AdItemBean> resultList);

        void loadProductData(List<ProductBean> data);

        /**
         * A separate callback for further products lets the view add to its list instead of
         * replacing the first load given to loadProductData.
         */
        void loadProductMoreData(List<ProductBean> data);

        void loadMoreDataError();

        void loadGroupError();
    }

    interface Presenter extends IBasePresenter<View> {

        void checkParamsList(List<MultiItemEntity> paramsList, int groupPosition, boolean isCheck);

        void cleanParamsList(List<MultiItemEntity> paramsList);

        void checkParentParamsList(List<MultiItemEntity> paramsList, int position, boolean isChecked);

        void getProductData(String cateId, String sort);

        /**
         * Takes no arguments, unlike getProductData(cateId, sort), so the category and sort for
         * follow-up loads have to be held by the implementation.
         */
        void getMoreProductData();

        void getGroupList(boolean isLoading);

        void getAdData();

    }

}
