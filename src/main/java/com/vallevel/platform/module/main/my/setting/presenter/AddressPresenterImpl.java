/*
 * Drives the address list by calling AddressModelImpl and reporting each result to the view.
 * pageIndex is the only state: a refresh resets it to 1 and a load-more advances it. getAddress
 * must therefore run before getMoreAddress for paging to start at the first page. Every request is
 * bound to the view's lifecycle and passed to addDisposable when subscribed.
 */
package com.vallevel.platform.module.main.my.setting.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.my.AddressBean;
import com.vallevel.platform.module.main.my.setting.contract.AddressContract;
import com.vallevel.platform.module.main.my.setting.model.AddressModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

public class AddressPresenterImpl extends BasePresenter<AddressContract.View> implements AddressContract
        .Presenter {
    /**
     * Number of the last page requested; after a refresh and two successful load-mores it is 3.
     */
    private int pageIndex = 1;
    private AddressContract.AddressModel addressModel = new AddressModelImpl();

    public AddressPresenterImpl(AddressContract.View view) {
        super(view);
    }

    @Override
    public void getAddress(int type, final boolean isRefresh) {
        // Resetting before the request means the next load-more asks for page 2 even if this
        // refresh fails.
        pageIndex = 1;
        addressModel.getAddressData(type, pageIndex)
                .compose(getView().<List<AddressBean>>bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The subscription goes to addDisposable before the request runs; progress
                        // shows only when isRefresh is true.
                        addDisposable(disposable);
                        if (isRefresh) {
                            getView().showProgress();
                        }
                    }
                }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                // Runs on completion, error or disposal, so hideProgress is called even when
                // showProgress was skipped.
                getView().hideProgress();
            }
        }).subscribe(new MySubscriber<List<AddressBean>>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                // A failed first page is reported through loadListDataError; pageIndex already
                // stays at 1.
                getView().loadListDataError();
            }

            @Override
            public void _onNext(List<AddressBean> data) {
                getView().loadDataList(data);
            }
        });
    }

    @Override
    public void getMoreAddress(int type) {
        // The counter advances before the request and is rolled back on error, so a failed
        // load is asked for again on the next attempt.
        pageIndex++;
        addressModel.getAddressData(type, pageIndex)
                .compose(getView().<List<AddressBean>>bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                }).subscribe(new MySubscriber<List<AddressBean>>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                // Example: with pageIndex at 2 a load-more sends 3; on failure this sets it back
                // to 2, so the retry sends 3 again.
                pageIndex--;
                getView().loadMoreDataError();
            }

            @Override
            public void _onNext(List<AddressBean> data) {
                getView().loadMoreDataList(data);
            }
        });
    }

    @Override
    public void editDefaultAddress(int id, final int index) {
        addressModel.editDefaultAddress(id)
                .compose(getView().<String>bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        // Setting the default always shows progress, and doFinally hides it
                        // whatever the outcome.
                        getView().showProgress();
                    }
                }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                getView().hideProgress();
            }
        }).subscribe(new MySubscriber<String>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                // The row index goes back with the error, followed by the message taken from the
                // ResponseThrowable.
                getView().editDefaultError(index);
                getView().showMessage(throwable.message);
            }

            @Override
            public void _onNext(String s) {
                // The response string is ignored; its arrival alone marks the row at index as the
                // new default.
                getView().editDefaultSuccess(index);
            }
        });
    }

    @Override
    public void deleteAddress(int id, final int index) {
        addressModel.deleteAddress(id)
                .compose(getView().<String>bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        getView().showProgress();
                    }
                }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                getView().hideProgress();
            }
        }).subscribe(new MySubscriber<String>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                // The error callback receives the row index first, and then the failure message is
                // shown.
                getView().deleteAddressError(index);
                getView().showMessage(throwable.message);
            }

            @Override
            public void _onNext(String s) {
                // index is the value passed in by the caller and is not looked up again. It
                // therefore names the row as it stood when the delete was requested.
                getView().deleteAddressSuccess(index);
            }
        });
    }
}
