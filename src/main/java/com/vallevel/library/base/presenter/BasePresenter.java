/*
 * Holds the view between attach and detach and gathers every subscription the presenter starts in
 * one CompositeDisposable. detachView first cancels all of them and then drops the view reference,
 * so no pending request calls back into a screen that is gone. Subclasses read mView and pass each
 * request to addDisposable.
 */
package com.vallevel.library.base.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base presenter: keeps the view given to the constructor in mView and collects the requests it
 * starts (addDisposable) so they can be cancelled together.
 */
public abstract class BasePresenter<V> implements IBasePresenter<V> {

    protected V mView;

    /**
     * Lives as long as the presenter: unDisposable only empties it, so it keeps accepting
     * subscriptions after a clear.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * The view is attached in the super constructor, so mView is already set when a subclass
     * constructor body runs.
     */
    public BasePresenter(V view) {
        attachView(view);
    }

    @Override
    public void attachView(V view) {
        mView = view;
    }

    /**
     * The attached view, or null after detachView.
     */
    public V getView() {
        return mView;
    }

    /**
     * Pending requests are disposed before the view is dropped, so none of them reaches a view
     * that is gone.
     */
    @Override
    public void detachView() {
        unDisposable();
        mView = null;
    }

    @Override
    public void addDisposable(Disposable subscription) {
        // A null subscription is skipped rather than handed to the composite.
        if (subscription != null) {
            mCompositeDisposable.add(subscription);
        }
    }

    /**
     * clear, not dispose: the set stays open, so requests started after a cancelled progress
     * dialog are still tracked.
     */
    @Override
    public void unDisposable() {
        mCompositeDisposable.clear();
    }
}
