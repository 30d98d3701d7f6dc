/*
 * Fetches the counts and user data shown on the "my" screen and hands each result to its own view
 * callback. Every request goes through the model created in the constructor, is tied to the view's
 * lifecycle and registers its disposable on subscribe. All five error handlers are empty, so on
 * failure the view simply keeps whatever it showed before. getOrderCount starts two separate
 * requests, and their results can arrive in either order.
 */
package com.vallevel.platform.module.main.my.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.bean.main.my.order.OrderCountBean;
import com.vallevel.platform.bean.main.my.preorder.PreOrderCountBean;
import com.vallevel.platform.module.main.my.MyModelImpl;
import com.vallevel.platform.module.main.my.contract.MyContract;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 我的Presenter层实现
 */
public class MyPresenterImpl extends BasePresenter<MyContract.View> implements MyContract.MyPresenter {

    /**
     * Built once in the constructor; no other shared state is kept between calls.
     */
    private MyContract.MyModel myModel;

    /**
     * The model is created here rather than passed in, so this presenter always talks to
     * MyModelImpl.
     */
    @Deprecated
    public MyPresenterImpl(MyContract.View view) {
        super(view);
        myModel = new MyModelImpl();
    }

    @Override
    public void getOrderCount() {
        // This request and the return count request below are subscribed one after the other and
        // are not combined, so loadOrderCount and loadReturnCount may arrive in either order, or
        // only one of them if the other fails.
        myModel.getOrderCount()
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .subscribe(new MySubscriber<List<OrderCountBean>>() {
                    // Nothing happens on error, so the order counts on screen stay as they were.
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {

                    }

                    @Override
                    public void _onNext(List<OrderCountBean> data) {
                        getView().loadOrderCount(data);
                    }
                });

        // Return and refund count, delivered on its own to loadReturnCount.
        myModel.getReturnRefundsCount()
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .subscribe(new MySubscriber<Integer>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                    }

                    @Override
                    public void _onNext(Integer data) {
                        getView().loadReturnCount(data);
                    }
                });
    }

    @Override
    public void getMsgCount() {
        // Unread message count for the view.
        myModel.getMsgCount()
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .subscribe(new MySubscriber<Integer>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                    }

                    @Override
                    public void _onNext(Integer data) {
                        // Only this handler checks for null; the other handlers pass their result
                        // to the view unchecked.
                        if (data != null)
                            getView().loadMessageCount(data);
                    }
                });
    }

    @Override
    public void getPreOrderCount() {
        // Pre-order counts arrive as a single bean rather than a list.
        myModel.getPreOrderCount()
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .subscribe(new MySubscriber<PreOrderCountBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                    }

                    @Override
                    public void _onNext(PreOrderCountBean data) {
                        getView().loadPreOrderCount(data);
                    }
                });
    }

    @Override
    public void getUserInfo() {
        // User profile data; a failure leaves the shown profile unchanged.
        myModel.getUserInfo()
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .subscribe(new MySubscriber<UserBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                    }

                    @Override
                    public void _onNext(UserBean data) {
                        getView().loadUserInfo(data);
                    }
                });
    }
}
