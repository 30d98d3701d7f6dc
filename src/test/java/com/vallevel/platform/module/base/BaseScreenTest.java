/*
 * Drives a minimal BaseActivity subclass whose presenter is a bare BasePresenter, and checks what
 * the base class wires up. A cancelled progress dialog disposes the presenter's requests, and
 * destroying the activity closes the dialog, disposes later requests and detaches the view. A
 * second test checks the MultipleStatusView from the base status layout, covering how error text
 * is shortened and how the error view's click reruns getData.
 */
package com.vallevel.platform.module.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import backend.TestBackend;
import com.classic.common.MultipleStatusView;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.R;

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

/**
 * The MVP base activity: progress dialog and status view states, a cancelled progress dropping
 * the presenter's requests, and the presenter let go with its requests disposed on destroy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseScreenTest {

    interface PageView extends IBaseView {
    }

    static class PagePresenter extends BasePresenter<PageView> {
        PagePresenter(PageView view) {
            super(view);
        }
    }

    /**
     * loads counts how many times the base class calls getData, which lets the tests observe both
     * the initial load and a retry.
     */
    public static class PageActivity extends BaseActivity<PagePresenter> implements PageView {
        int loads;

        @Override
        protected void initViews() {
        }

        @Override
        protected void getData() {
            loads++;
        }

        @Override
        protected int attachLayoutRes() {
            return R.layout.tk_layout_base_status_page;
        }

        @Override
        protected PagePresenter createPresenter() {
            return new PagePresenter(this);
        }
    }

    @After
    public void tearDown() {
        TestBackend.end();
    }

    @Test
    public void progressCancelAndDestroyEndThePresentersRequests() {
        // Created only: resuming reaches the analytics agent, whose classes the test JVM rejects.
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class).create();
        PageActivity activity = controller.get();
        // The base activity has already built the presenter during create; the test adds
        // disposables to it directly.
        PagePresenter presenter = activity.mPresenter;
        Disposable first = Disposables.empty();
        presenter.addDisposable(first);

        activity.showProgress();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Cancelling the progress dialog disposes whatever the presenter holds, once the looper
        // has run the cancel callback.
        progress.cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(first.isDisposed());

        // A new request registered after the cancel must still be disposed on destroy. This shows
        // the presenter keeps working after the first clear.
        Disposable second = Disposables.empty();
        presenter.addDisposable(second);
        activity.showProgress();
        // The activity was only created, so it is destroyed straight away, without pause or stop.
        controller.destroy();

        // The same dialog instance was re-shown by the second showProgress, so it is the one that
        // destroy must close.
        assertFalse(progress.isShowing());
        assertTrue(second.isDisposed());
        // Destroy also detaches the view from the presenter.
        assertNull(presenter.getView());
    }

    @Test
    public void statusViewShowsErrorsShortenedAndRetriesTheLoad() {
        // Created only: resuming reaches the analytics agent, whose classes the test JVM rejects.
        PageActivity activity = Robolectric.buildActivity(PageActivity.class).create().get();
        // Creating the activity triggers exactly one load.
        assertEquals(1, activity.loads);
        MultipleStatusView status = activity.findViewById(R.id.multipleStatusView);

        // A long plain message is cut so that the error text is 30 characters long.
        activity.showError("服务器开小差了，请稍后再试，如果一直出现这个提示请联系客服处理谢谢您的耐心");
        assertEquals(MultipleStatusView.STATUS_ERROR, status.getViewStatus());
        TextView errorText = status.findViewById(R.id.error_view_tv);
        assertEquals(30, errorText.getText().length());
        ((android.view.View) errorText.getParent()).performClick();
        assertEquals(2, activity.loads);

        // A message that starts with a "Code:" prefix is shown with its end intact, unlike the
        // plain message that was cut above.
        activity.showError("Code:1001 请求失败，请检查登录状态后重新进入此页面再试一次谢谢");
        assertTrue(errorText.getText().toString().endsWith("谢谢"));

        activity.showContent();
        assertEquals(MultipleStatusView.STATUS_CONTENT, status.getViewStatus());
    }
}
