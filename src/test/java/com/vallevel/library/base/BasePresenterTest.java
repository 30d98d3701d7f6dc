/*
 * Checks how the presenter ends its registered requests, using a bare subclass. Both unDisposable
 * and detachView must dispose everything added through addDisposable. The tests tell the two apart
 * by what is left afterwards: whether the view is still there, and whether newly added requests
 * stay alive.
 */
package com.vallevel.library.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vallevel.library.base.presenter.BasePresenter;

import org.junit.Test;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/** A presenter's requests end when the user cancels the progress dialog or the screen goes away. */
public class BasePresenterTest {

    /**
     * A bare subclass so the tests can construct a presenter with any Object as its view.
     */
    private static class Presenter extends BasePresenter<Object> {
        Presenter(Object view) {
            super(view);
        }
    }

    @Test
    public void cancellingDisposesTheRequestsButKeepsThePresenterUsable() {
        Object view = new Object();
        Presenter presenter = new Presenter(view);
        Disposable first = Disposables.empty();
        presenter.addDisposable(first);

        // This ends only the registered requests. The second addDisposable below shows that the
        // presenter still accepts new ones without disposing them, and the view reference is left
        // as it was.
        presenter.unDisposable();
        assertTrue(first.isDisposed());

        Disposable second = Disposables.empty();
        presenter.addDisposable(second);
        assertFalse(second.isDisposed());
        assertSame(view, presenter.getView());
    }

    @Test
    public void detachingDisposesTheRequestsAndDropsTheView() {
        Presenter presenter = new Presenter(new Object());
        Disposable request = Disposables.empty();
        presenter.addDisposable(request);

        // Unlike unDisposable, this also clears the view reference, so getView answers null
        // afterwards.
        presenter.detachView();

        assertTrue(request.isDisposed());
        assertNull(presenter.getView());
    }
}
