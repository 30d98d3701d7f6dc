/*
 * Loads filter options from the model and hands them to the view. Loading is shown on subscribe;
 * on success the view gets the data and then its content state, and on failure it gets both a
 * message and the error state. The subscription is bound to the view's lifecycle and also
 * registered through addDisposable. The model is created in the constructor rather than passed in.
 */
package com.vallevel.platform.module.main.category.filter.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.category.ProductFilterBean;
import com.vallevel.platform.module.main.category.filter.contract.FilterContract;
import com.vallevel.platform.module.main.category.filter.model.FilterModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterPresenterImpl extends BasePresenter<FilterContract.FilterView> implements FilterContract.FilterPresenter {

   private FilterContract.FilterModel filterModel;

    public FilterPresenterImpl(FilterContract.FilterView mView) {
        super(mView);
        this.filterModel = new FilterModelImpl();
    }

    @Override
    public void getFilterList() {
        filterModel.getFilterList()
                .compose(this.getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        FilterPresenterImpl.this.addDisposable(disposable);
                        FilterPresenterImpl.this.getView().showLoading();
                    }
                }).subscribe(new MySubscriber<List<ProductFilterBean>>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable e) {
                FilterPresenterImpl.this.getView().showMessage(e.message);
                FilterPresenterImpl.this.getView().showError(e.message);
            }

            @Override
            public void _onNext(List<ProductFilterBean> filterBeans) {

                // Builds a lookup from key to bean; if two beans share a key, the map keeps only
                // the later one, while the list keeps both.
                Map<String, ProductFilterBean> filterBeanMap = new HashMap<>();

                for (ProductFilterBean filterBean : filterBeans) {
                    filterBeanMap.put(filterBean.getKey(), filterBean);
                }


                // Data is delivered before showContent, so the list is already filled when the
                // content state appears.
                FilterPresenterImpl.this.getView().loadFilterList(filterBeans, filterBeanMap);

                FilterPresenterImpl.this.getView().showContent();
            }
        });

    }
}
