/*
 * Drives a paged record list. getData resets to page one and replaces the list, while getMoreData
 * requests the next page and appends it. Both bind to the view lifecycle and record the
 * subscription with addDisposable, but only getData changes the loading and content states.
 */
package com.vallevel.platform.module.main.my.fund.presenter;

import com.vallevel.platform.bean.main.my.fund.RecordBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.my.fund.contract.RecordContract;
import com.vallevel.platform.module.main.my.fund.model.RecordModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

public class RecordPresenterImpl extends BaseRxBusPresenter<RecordContract.View> implements RecordContract.Presenter {
    private RecordContract.RecordModel recordModel;
    /**
     * Holds the page number of the last request, set to 1 by getData. Because it starts at 0, a
     * getMoreData call with no prior getData requests page 1.
     */
    private int pageIndex;

    public RecordPresenterImpl(RecordContract.View view) {
        super(view);
        recordModel = new RecordModelImpl();
    }

    @Override
    public void getData(String recordType, boolean isRefresh) {
        // Resetting here means a refresh after several loads returns to page 1, and the next
        // getMoreData asks for page 2.
        pageIndex = 1;
        recordModel.getRecordDataList(pageIndex, recordType)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The loading state appears only when isRefresh is false; a refresh leaves
                        // the screen as it is.
                        if (!isRefresh) {
                            getView().showLoading();
                        }
                        addDisposable(disposable);
                    }
                }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                // doFinally runs after the subscriber's success or error handling, so showContent
                // follows loadListDataError as well, and it also runs if the stream is disposed.
                getView().showContent();
            }
        })
                .subscribe(new MySubscriber<List<RecordBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().loadListDataError();
                    }

                    @Override
                    public void _onNext(List<RecordBean> recordBeans) {
                        getView().loadDataList(recordBeans);
                    }
                });
    }


    @Override
    public void getMoreData(String recordType) {
        // The counter advances before the request, so the first call after getData fetches page 2.
        pageIndex++;
        recordModel.getRecordDataList(pageIndex, recordType)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                }).subscribe(new MySubscriber<List<RecordBean>>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                getView().loadMoreDataError();
            }

            @Override
            public void _onNext(List<RecordBean> recordBeans) {
                getView().loadMoreDataList(recordBeans);
            }
        });
    }
}
