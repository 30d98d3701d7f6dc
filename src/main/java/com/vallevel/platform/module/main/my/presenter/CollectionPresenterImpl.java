/*
 * Loads a paged list of collection entries into the view and cancels single entries. The field
 * index holds the next page to request and is shared by both list methods. getCollectionList
 * resets it to 1 and getMoreCollectionList reuses it, so a load-more only continues correctly
 * after a successful first load. Each request is tied to the view's lifecycle through bindToLife
 * and registered with addDisposable on subscribe. Results and failures go to different view
 * callbacks for refresh, load-more and cancel.
 */
package com.vallevel.platform.module.main.my.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.my.CollectionBean;
import com.vallevel.platform.model.main.my.CollectionModelImpl;
import com.vallevel.platform.module.main.my.contract.CollectionContract;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

public class CollectionPresenterImpl extends BasePresenter<CollectionContract.View> implements CollectionContract.Presenter {
    /**
     * Next page number to fetch; it only advances after a page arrives, so a failed load-more asks
     * for the same page again next time.
     */
    private int index = 1;
    private CollectionContract.Model model = new CollectionModelImpl();

    public CollectionPresenterImpl(CollectionContract.View view) {
        super(view);
    }

    @Override
    public void getCollectionList() {
        // A refresh always restarts at page 1: after pages 1 to 3 have loaded, index is 4, this
        // sets it back to 1, and a successful reply moves it to 2.
        index = 1;
        model.getCollectionList(index)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    // The loading state is shown only for a full refresh; load-more shows nothing
                    // until it completes or fails.
                    getView().showLoading();
                })
                .subscribe(new MySubscriber<List<CollectionBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        // A refresh failure both shows the message and lets the view end its
                        // refresh state.
                        getView().showError(e.message);
                        getView().refreshError();
                    }

                    @Override
                    public void _onNext(List<CollectionBean> collectionBeans) {
                        getView().loadCollectionList(collectionBeans);
                        index++;
                    }
                });
    }

    @Override
    public void getMoreCollectionList() {
        model.getCollectionList(index)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(new MySubscriber<List<CollectionBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        // A load-more failure shows no message, only tells the view to end its
                        // load-more state.
                        getView().loadMoreError();
                    }

                    @Override
                    public void _onNext(List<CollectionBean> collectionBeans) {
                        getView().loadMoreCollectionList(collectionBeans);
                        index++;
                    }
                });
    }

    @Override
    public void cancelCollection(String id) {
        // The progress shown on subscribe is hidden in doFinally, so it goes away after both
        // success and error; the local list is not changed here, the view decides what
        // cancelSuccess does.
        model.cancelCollection(id)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        getView().showProgress();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<Object>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showMessage(e.message);
                    }

                    @Override
                    public void _onNext(Object o) {
                        getView().cancelSuccess();
                    }
                });
    }
}
