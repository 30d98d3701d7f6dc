/*
 * Sets out what presenters may ask of a screen: show or hide progress, switch the status display,
 * and show messages. The returned LifecycleTransformer is composed into a presenter's streams, so
 * emissions stop at the chosen activity or fragment event instead of reaching a screen that has
 * ended.
 */
package com.vallevel.library.base.view;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * View side of the MVP screens: progress dialog, the multiple-status view (content, loading,
 * empty, error, no network), toasts, and the RxLifecycle bindings presenters compose into their
 * requests so a request ends with the screen.
 */
public interface IBaseView {

    void showProgress();

    void hideProgress();

    /**
     * Ends the stream at the lifecycle event opposite to the current one (e.g. DESTROY after
     * CREATE).
     */
    <T> LifecycleTransformer<T> bindToLife();

    <T> LifecycleTransformer<T> bindToUntilFragmentEvent(FragmentEvent event);

    <T> LifecycleTransformer<T> bindToUntilActivityEvent(ActivityEvent event);

    void showContent();

    void showLoading();

    void showEmpty(String msg);

    void showError(String msg);

    void showNoNetwork();

    void showMessage(String msg);
}
