/*
 * Sets out the contract every presenter follows. attachView and detachView bound the view's
 * lifetime, addDisposable registers a request, and unDisposable cancels all registered requests
 * while leaving the presenter open for new ones.
 */
package com.vallevel.library.base.presenter;

import io.reactivex.disposables.Disposable;

/**
 * Presenter side of the MVP screens: it holds the view between attachView and detachView and
 * keeps the subscriptions it starts, so the screen can cancel them (unDisposable) when the user
 * cancels a progress dialog or the screen goes away.
 */
public interface IBasePresenter<V> {

    void attachView(V view);

    /**
     * Called when the screen is destroyed; the presenter lets go of the view and its requests.
     */
    void detachView();

    void addDisposable(Disposable subscription);

    /**
     * Disposes every subscription added so far; the presenter stays usable for new ones.
     */
    void unDisposable();
}
