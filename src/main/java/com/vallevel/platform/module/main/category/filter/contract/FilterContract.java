/*
 * Declares the three roles of the filter screen. The view receives the loaded options both as a
 * list and as a map keyed by each option's key. The presenter triggers the load, and the model
 * supplies the options as an Observable list.
 */
package com.vallevel.platform.module.main.category.filter.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.category.ProductFilterBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface FilterContract {

    interface FilterView extends IBaseView {
        /**
         * 加载完成后的数据返回
         *
         * @param filterBeans 筛选结果列表
         * @param filterBeanMap 筛选结果
         */
        void loadFilterList(List<ProductFilterBean> filterBeans, Map<String, ProductFilterBean> filterBeanMap);

    }

   interface FilterPresenter extends IBasePresenter<FilterView> {
        /**
         * 获取产品列表筛选参数
         */
        void getFilterList();
    }

   interface FilterModel {

        Observable<List<ProductFilterBean>> getFilterList();

    }


}
