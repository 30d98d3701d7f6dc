/*
 * Presenter contract that adds event-bus registration for a given event class and a matching
 * unregister call.
 */
package com.vallevel.platform.module.base;

import com.vallevel.library.base.presenter.IBasePresenter;

import io.reactivex.functions.Consumer;

public interface IRxBusPresenter<V> extends IBasePresenter<V> {


    <T> void registerRxBus(Class<T> eventClass, Consumer<T> consumer);

    void unregisterRxBus();
}
