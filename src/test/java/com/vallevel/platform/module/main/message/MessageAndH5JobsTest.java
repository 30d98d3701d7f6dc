/*
 * Runs the message center and the H5 bridge against the server's store without
 * TestBackend.start(). setUp resets the store, binds the repositories through
 * RepositoryInitializer at most once, and clears the session, so each test begins signed out. The
 * message test signs in through SignedOutBackend and saves the user before routing, while the
 * bridge test stays a visitor. waitUntil steps the paused main looper itself, in bounded rounds.
 */
package com.vallevel.platform.module.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import backend.TestBackend;
import com.dorletec.repo.Resource;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.initializer.RepositoryInitializer;
import com.vallevel.platform.module.login.SignedOutBackend;
import com.vallevel.platform.module.main.TkNavHelper;
import com.vallevel.platform.module.main.h5.CustomBarWebActivity;
import com.vallevel.platform.module.main.h5.CustomWebJavascriptInterface;
import com.vallevel.platform.module.main.home.search.SearchActivity;
import com.vallevel.platform.module.main.message.d.OldMessageActivity;
import com.vallevel.platform.module.main.news.NewsCenterActivity;
import com.vallevel.platform.utils.CommonUtil;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedLooper;

/** The message center (router type 12) and the H5 pages' JS bridge routing, from the app's start
 *  providers through the app's screens to the backend stand-in. */
@Config(instrumentedPackages = "backend.feed")
@RunWith(RobolectricTestRunner.class)
public class MessageAndH5JobsTest {
    /**
     * Static, so it lasts across this class's tests in the same class loader and the provider is
     * set up only the first time.
     */
    private static boolean started;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestBackend.server().store().reset();
        // the app's start provider binds the repositories once per class loader
        try {
            // A provider already bound by another test class in the sandbox throws
            // IllegalStateException, which the catch absorbs.
            if (!started) Robolectric.setupContentProvider(RepositoryInitializer.class, "com.vallevel.platform.repository-initializer");
        } catch (IllegalStateException alreadyBound) {
            // another test of this sandbox bound them first ("Has initialized"), to the same stand-in
        }
        // Set even after the exception, since the repositories are bound either way.
        started = true;
        // Clearing the session keeps a sign-in from an earlier test from carrying into this one.
        com.dorletec.repo.source.remote.SessionManager.Companion.get().updateSession(null);
    }

    @After
    public void tearDown() {
        TestBackend.end();
    }

    /** A signed-in user opens the messages (router type 12) and sees the server's rows with their unread counts. */
    @Test
    public void theMessageCenterShowsTheServersMessages() {
        Resource<UserBean> login = SignedOutBackend.passwordLogin("shop001", "abc12345");
        assertNotNull(login.getData());
        // Saving the user lets the router treat the app as signed in, so type 12 opens the
        // messages instead of login.
        CommonUtil.getInstance().saveUserInfo(login.getData());

        TkNavHelper.navToNativePage(app, "{\"businessType\":12}");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OldMessageActivity.class.getName(), next.getComponent().getClassName());

        // The activity is taken only through create, start and postCreate, which is enough for its
        // list to load.
        OldMessageActivity activity = Robolectric.buildActivity(OldMessageActivity.class, next).create().start().postCreate(null).get();
        RecyclerView list = activity.findViewById(R.id.msgCenterRecycler);
        waitUntil(() -> list.getAdapter() != null && ((MsgCenterFragment.MsgCenterAdapter) list.getAdapter()).getData().size() == 3);
        MsgCenterFragment.MsgCenterAdapter adapter = (MsgCenterFragment.MsgCenterAdapter) list.getAdapter();
        assertEquals("柠檬茶整箱直降 5 元，点击查看", adapter.getData().get(0).getMessage_content());
        // 4 is the unread total over the three rows.
        assertEquals(4, adapter.totalUnread());
    }

    /** What a page calls on the bridge opens the app's screens: navigateTo through TkNavHelper, search, news detail URL. */
    @Test
    public void theJsBridgeRoutesThePagesCallsToTheAppsScreens() {
        CustomWebJavascriptInterface bridge = new CustomWebJavascriptInterface(
                Robolectric.buildActivity(android.app.Activity.class).setup().get(), new View(app));
        bridge.navigateTo("{\"businessType\":33}");
        assertEquals(NewsCenterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        bridge.platClassify();
        assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        bridge.newsDetail("7");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomBarWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.example/home/newsdetail.html?id=7", page.getStringExtra(CustomBarWebActivity.TK_WEB_H5_URL));
        // a type that needs a session goes to login for a visitor instead of the messages
        bridge.navigateTo("{\"businessType\":12}");
        Intent login = shadowOf(app).getNextStartedActivity();
        // Passes whether nothing or some other screen was started. It only rules out the messages.
        assertTrue(login == null || !OldMessageActivity.class.getName().equals(login.getComponent().getClassName()));
    }

    /** Runs the main looper task by task (a bounded number: animations post frames without end) until the condition holds. */
    private static void waitUntil(BooleanSupplier condition) {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // At most 2000 rounds of up to 50 tasks each, because animations keep the looper from
        // going idle. The 5 ms sleep lets work on other threads post its results back.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            for (int t = 0; t < 50 && !looper.isIdle(); t++) looper.runOneTask();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a timeout fails with a message instead of returning
        // quietly.
        assertTrue("not reached in time", condition.getAsBoolean());
    }
}
