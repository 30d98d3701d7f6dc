package com.vallevel.platform.utils.rx;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 应用内事件总线：post 发出事件，doSubscribe 按事件类型订阅（回调在主线程），
 * 订阅按持有者（一般是 presenter）登记，unSubscribe 一次取消该持有者的全部订阅。
 */
public class RxBus {

    private static volatile RxBus sInstance;

    /** 已序列化的 Subject，可在任意线程 post。 */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    private final Map<Object, CompositeDisposable> mSubscriptions = new HashMap<>();

    private RxBus() {
    }

    public static RxBus getIntanceBus() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    /**
     * 发出事件；只有此刻已订阅该类型的订阅者会收到。
     */
    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * 订阅某一类型的事件，回调在主线程执行。
     */
    public <T> Disposable doSubscribe(Class<T> eventType, Consumer<T> next, Consumer<Throwable> error) {
        return mBus.ofType(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, error);
    }

    /**
     * 把订阅登记到持有者名下。
     */
    public void addSubscription(Object owner, Disposable disposable) {
        synchronized (mSubscriptions) {
            CompositeDisposable disposables = mSubscriptions.get(owner);
            if (disposables == null) {
                disposables = new CompositeDisposable();
                mSubscriptions.put(owner, disposables);
            }
            disposables.add(disposable);
        }
    }

    /**
     * 取消持有者名下的全部订阅。
     */
    public void unSubscribe(Object owner) {
        CompositeDisposable disposables;
        synchronized (mSubscriptions) {
            disposables = mSubscriptions.remove(owner);
        }
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
