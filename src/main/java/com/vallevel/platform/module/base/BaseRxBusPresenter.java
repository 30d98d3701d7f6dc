/*
 * Presenter base that ties event-bus subscriptions to the presenter instance. registerRxBus
 * subscribes on the shared RxBus and files the resulting disposable under this presenter.
 * unregisterRxBus hands the same presenter to RxBus.unSubscribe, so views register during setup
 * and must unregister on teardown.
 */
package com.vallevel.platform.module.base;

import com.apkfuns.logutils.LogUtils;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.utils.rx.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class BaseRxBusPresenter<V extends IBaseView> extends BasePresenter<V> implements IRxBusPresenter<V>{


    public BaseRxBusPresenter(V view) {
        super(view);


    }

    @Override
    public <T> void registerRxBus(Class<T> eventClass, Consumer<T> consumer) {
        // Errors from the event stream are only logged here, and the caller's consumer never
        // receives them.
        Disposable disposable = RxBus.getIntanceBus().doSubscribe(eventClass,consumer, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e(throwable);
            }
        });
        RxBus.getIntanceBus().addSubscription(this, disposable);
    }

    @Override
    public void unregisterRxBus() {
        RxBus.getIntanceBus().unSubscribe(this);
    }
}
