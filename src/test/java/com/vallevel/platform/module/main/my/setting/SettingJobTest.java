/*
 * Drives the settings screen inside Robolectric. The main activity is built and idled, the
 * personal tab is selected, and the intent started by the settings icon is built into a real
 * SettingActivity. The started helper drains the application's queue of started activities until
 * it meets the wanted class, so any earlier intents in the queue are consumed and lost. Logout is
 * checked three ways: the local login flag, the backend's log line, and the login screen started
 * once the main activity receives a new intent. Each test starts SignedInBackend itself, and
 * tearDown always ends it.
 */
package com.vallevel.platform.module.main.my.setting;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.SignedInBackend;
import backend.TestBackend;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.vallevel.platform.R;
import com.vallevel.platform.module.login.v2.view.LoginActivityKt;
import com.vallevel.platform.module.main.MainActivity;
import com.vallevel.platform.utils.CommonUtil;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The settings screen (from the 我的 tab's settings icon) tells of the newer release the server offers; logging out ends the session on the
 *  server, and the main screen then forgets the user and opens the login screen. The avatar picker lists the server's avatars and sends the one picked. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {
    @After
    public void tearDown() {
        TestBackend.end();
    }

    @Test
    public void updateNoticeAndLogout() {
        SignedInBackend.start();
        // The activity is taken all the way to visible so that its views are laid out and can take
        // clicks.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().visible();
        TestBackend.idle(); // the screen is drawn before the user taps a tab
        ((BottomNavigationBar) main.get().findViewById(R.id.bottom_navigation_bar)).selectTab(4); // 我的
        main.get().findViewById(R.id.ivPersonalSetting).performClick();
        // The settings screen is built from the intent the icon click queued, so it receives the
        // same extras the real navigation passes.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
        TextView version = setting.findViewById(R.id.checkVerNameTv);
        String upToDate = setting.getString(R.string.new_version_check);
        // The version label first shows nothing or the up-to-date text. The wait passes only once
        // some other text appears, which is the server's newer release being reported.
        waitFor(() -> version.getText().length() > 0 && !upToDate.contentEquals(version.getText()));

        setting.findViewById(R.id.tvLoginOut).performClick();
        waitFor(() -> !CommonUtil.getInstance().isLogin());
        assertTrue(SignedInBackend.store().logLines().contains("user 1001 logged out"));
        // Delivering the main activity's own intent is what makes it react to the cleared login;
        // the assertion below depends on this step.
        main.newIntent(started(MainActivity.class)); // the main screen comes back to the front, logged out
        // started returns null when no login intent was queued, so a missing redirect fails with a
        // NullPointerException rather than an assertion message.
        assertEquals(LoginActivityKt.class.getName(), started(LoginActivityKt.class).getComponent().getClassName());
    }

    @Test
    public void anAvatarPickedFromTheServersListIsSent() {
        SignedInBackend.start();
        // Built directly without an intent, since this test needs only the screen and not the
        // route to it.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rlHeadSetting).performClick();
        TestBackend.idle();
        HeadSettingFragment picker = (HeadSettingFragment) setting.getSupportFragmentManager().findFragmentByTag("head");
        RecyclerView heads = picker.requireView().findViewById(R.id.rvHeadList);
        TestBackend.until(() -> heads.getChildCount() == 4);
        // Clicks the second avatar row. The expected URL is built from TestBackend.url(), so the
        // check follows whatever address the backend runs at.
        heads.getChildAt(1).performClick();
        String picked = TestBackend.url() + "/files/avatar.png?style=2";
        // The locally stored user must carry the picked URL first, and then the server's users row
        // is checked for the same value.
        waitFor(() -> picked.equals(CommonUtil.getInstance().getUserInfo().getUser_head_imgurl()));
        assertEquals(picked, SignedInBackend.row("users", "id", 1001).get("user_head_imgurl").getAsString());
    }

    private static Intent started(Class<?> screen) {
        Intent next;
        // getNextStartedActivity removes each intent it returns, so skipped intents are gone for
        // good; when the queue runs out the loop ends and null is returned.
        do next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !screen.getName().equals(next.getComponent().getClassName()));
        return next;
    }
}
