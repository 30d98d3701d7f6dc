/*
 * Runs the supplement list screen by loading the first page, fetching further pages, removing a
 * product and cancelling a collection, then reporting results to the view. List and delete calls
 * go to SupplementSheetModelImpl, and cancelling a collection goes to CollectionModelImpl.
 * pageIndex is the only state shared between getData and getMoreData. Each subscription is
 * composed with the view's bindToLife and handed to addDisposable as soon as it starts.
 */
package com.vallevel.platform.module.main.home.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.home.supplement.SupplementProductBean;
import com.vallevel.platform.model.main.my.CollectionModelImpl;
import com.vallevel.platform.module.main.home.contract.SupplementSheetContract;
import com.vallevel.platform.module.main.home.model.SupplementSheetModelImpl;
import com.vallevel.platform.module.main.my.contract.CollectionContract;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class SupplementSheetPresenterImpl extends BasePresenter<SupplementSheetContract.View> implements SupplementSheetContract.Presenter {

    private SupplementSheetContract.SupplementModel model;
    private CollectionContract.Model collectionModel;
    /**
     * Next page to request, starting at 1. It advances only when a page arrives successfully.
     */
    private int pageIndex = 1;

    public SupplementSheetPresenterImpl(SupplementSheetContract.View view) {
        super(view);
        model = new SupplementSheetModelImpl();
        collectionModel = new CollectionModelImpl();
    }

    @Override
    public void getData(int replenish_type) {
        // A fresh load restarts paging. After page 1 arrives, pageIndex becomes 2, so the next
        // getMoreData asks for page 2.
        pageIndex = 1;
        model.getSupplementProductList(replenish_type, 1)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .subscribe(new MySubscriber<List<SupplementProductBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        // pageIndex keeps its value on failure. If the first page fails, it stays
                        // 1, and a later getMoreData would request page 1 again.
                        getView().loadListDataError();
                    }
                    @Override
                    public void _onNext(List<SupplementProductBean> mList) {
                        getView().loadDataList(mList);
                        pageIndex++;
                    }
                });
    }

    @Override
    public void getMoreData(int replenish_type) {
        // Requests whatever pageIndex currently holds. A failure leaves pageIndex unchanged, so if
        // page 3 fails, the next call asks for page 3 again.
        model.getSupplementProductList(replenish_type, pageIndex)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .subscribe(new MySubscriber<List<SupplementProductBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        getView().loadMoreDataError();
                    }
                    @Override
                    public void _onNext(List<SupplementProductBean> mList) {
                        // New items go to loadMoreDataList rather than loadDataList.
                        getView().loadMoreDataList(mList);
                        pageIndex++;
                    }
                });
    }

    @Override
    public void deleteProduct(int replenish_type, String saleProductId) {
        // Success only shows a message. The error handler is empty, so a failure leaves the view
        // untouched.
        model.deleteSupplementProduct(replenish_type,saleProductId)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .subscribe(new MySubscriber<Object>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                    }

                    @Override
                    public void _onNext(Object resultBean) {
                        getView().showMessage("删除成功");
                    }
                });
    }

    @Override
    public void cancelColl(String id) {
        // Uses the collection model rather than the supplement model. As with deletion, only
        // success reaches the view.
        collectionModel.cancelCollection(id)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .subscribe(new MySubscriber<Object>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                    }
                    @Override
                    public void _onNext(Object mList) {
                        getView().showMessage("取消收藏成功");
                    }
                });
    }


}
