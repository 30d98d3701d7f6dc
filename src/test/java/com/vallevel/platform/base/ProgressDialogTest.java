/*
 * Exercises the shared loading dialog that ProgressUtil attaches to an activity, and the loading
 * dialog plus presenter lifetime of BaseDialogFragment. The first test shows, cancels, hides and
 * re-shows the dialog on one HostActivity, checking that a single dialog instance is reused and
 * that destroying the activity dismisses it. The second test hosts a minimal dialog fragment whose
 * presenter owns one disposable, and binds a subject to the fragment's life. It then removes the
 * fragment and expects both the stream to complete and the disposable to be disposed.
 */
package com.vallevel.platform.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import backend.TestBackend;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseDialogFragment;
import com.vallevel.platform.v2.utils.ProgressUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

/**
 * The loading dialog of the base screens: one per screen, cancelling it drops the pending
 * requests, and it never outlives its screen; a dialog fragment's presenter requests end with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgressDialogTest {

    /**
     * A bare AppCompat host: the AppCompat theme has to be set before super.onCreate, because
     * AppCompatActivity rejects non-AppCompat themes. The content is a single empty FrameLayout.
     */
    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(android.R.id.custom);
            setContentView(container);
        }
    }

    @After
    public void tearDown() {
        TestBackend.end();
    }

    @Test
    public void oneDialogPerScreenClosedWhenTheScreenIsDestroyed() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        // The cancel count is kept in an array so that the lambda can increment it.
        int[] cancels = {0};

        ProgressUtil.Companion.showProgressDialog(activity, activity, () -> cancels[0]++);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Asking again while the dialog is already showing does not open a second dialog; the
        // shown count stays at 1.
        ProgressUtil.Companion.showProgressDialog(activity, activity, null);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Cancel callbacks are posted to the main looper, so the looper is idled before the count
        // is read.
        dialog.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(1, cancels[0]);

        // After a cancel, the same Dialog object is shown again, which proves the instance is
        // reused rather than recreated.
        ProgressUtil.Companion.showProgressDialog(activity, activity, null);
        assertTrue(dialog.isShowing());
        ProgressUtil.Companion.hideProgress(activity);
        assertFalse(dialog.isShowing());

        ProgressUtil.Companion.showProgressDialog(activity, activity, null);
        // Destroying the screen with the dialog still up must dismiss it, so the dialog never
        // outlives its activity.
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }

    interface PageView extends IBaseView {
    }

    static class PagePresenter extends BasePresenter<PageView> {
        PagePresenter(PageView view) {
            super(view);
        }
    }

    /**
     * A minimal BaseDialogFragment: createPresenter registers request with the presenter, and
     * loads counts how many times the base class calls getData.
     */
    public static class PageDialog extends BaseDialogFragment<IBasePresenter> implements PageView {
        /**
         * This disposable belongs to the presenter once it is registered in createPresenter; the
         * test expects it to be disposed when the fragment goes away.
         */
        final Disposable request = Disposables.empty();
        int loads;

        @Override
        protected int attachLayoutRes() {
            return R.layout.tk_layout_status_loading;
        }

        @Override
        protected IBasePresenter createPresenter() {
            PagePresenter presenter = new PagePresenter(this);
            presenter.addDisposable(request);
            return presenter;
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected void refreshView(Bundle savedInstanceState) {
        }

        @Override
        protected void getData() {
            loads++;
        }
    }

    @Test
    public void dialogFragmentProgressAndRequestsEndWithIt() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        PageDialog page = new PageDialog();
        // showNow commits synchronously, so the base class has already run its load once by the
        // next line.
        page.showNow(activity.getSupportFragmentManager(), "page");
        assertEquals(1, page.loads);
        PublishSubject<String> source = PublishSubject.create();
        // The subject is bound to the fragment's lifecycle through bindToLife, and the observer
        // records whether the stream completes.
        TestObserver<String> observer = source.compose(page.<String>bindToLife()).test();

        page.showProgress();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        page.hideProgress();
        assertFalse(loading.isShowing());

        // commitNow removes the fragment immediately, and idling the looper runs any teardown that
        // was posted. After that, the bound stream has completed and the presenter's disposable is
        // gone.
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        ShadowLooper.idleMainLooper();

        observer.assertComplete();
        assertTrue(page.request.isDisposed());
    }
}
