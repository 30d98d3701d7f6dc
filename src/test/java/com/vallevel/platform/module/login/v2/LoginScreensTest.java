/*
 * Drives the login screens against the signed-out test backend and checks what each path stores in
 * CommonUtil's user info. loginScreen is the shared entry: it routes to the password screen
 * through TkNavHelper and types the credentials. codeSent builds on it to reach phone login,
 * request a code and submit it. Codes are read back with lastCode, keyed by mobile and purpose.
 * The last case chains a main screen, an expired session and a request through MySubscriber, and
 * follows the app's way back to login by hand.
 */
package com.vallevel.platform.module.login.v2;

import static com.vallevel.platform.module.login.SignedOutBackend.*;
import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import backend.TestBackend;
import com.dorletec.repo.Resource;
import com.vallevel.platform.R;
import com.vallevel.platform.module.login.register.RegisterInfoSubmitActivity;
import com.vallevel.platform.module.login.v2.view.LoginActivityKt;
import com.vallevel.platform.module.login.v2.view.LoginCodeVerifyActivity;
import com.vallevel.platform.module.login.v2.view.LoginPhoneActivity;
import com.vallevel.platform.module.login.v2.view.LoginSettingActivity;
import com.vallevel.platform.module.main.MainActivity;
import com.vallevel.platform.module.main.TkNavHelper;
import com.vallevel.platform.module.main.my.security.pwd.model.ChangePwdCodeModelImpl;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.RetrofitUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Login on its screens: password login reached by the router while signed out; its input rules and the server's
 *  refusal; a first login checked by a code; phone-code login of a known and of a new mobile (which then sets login
 *  name and password and goes on to the registration form); an ended session sent back to the login screen. */
@Config(instrumentedPackages = "backend.account")
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    @Before
    public void setUp() {
        reset();
    }

    @After
    public void tearDown() {
        TestBackend.end();
    }

    private static LoginActivityKt loginScreen(String name, String pwd) {
        // This route, opened from the host while signed out, is expected to start LoginActivityKt,
        // which follow returns.
        TkNavHelper.navToNativePage(host(), "{\"businessType\":28}");
        LoginActivityKt login = follow(LoginActivityKt.class);
        type(login, R.id.edtUserLogin, name);
        type(login, R.id.edtUserLoginPsw, pwd);
        return login;
    }

    @Test
    public void aPasswordLoginStoresTheUserAndOpensTheMainScreen() {
        LoginActivityKt login = loginScreen("shop001", "abc12345");
        click(login, R.id.btnLogin);
        // Success starts MainActivity and finishes the login screen; id 1001 is the stored user of
        // shop001.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("1001", CommonUtil.getInstance().getUserInfo().getId());
        assertFalse(CommonUtil.getInstance().isVisitor());
    }

    @Test
    public void badInputSendsNothingAndAWrongPasswordShowsTheServersMessage() {
        // The backend's log size before any input; it must be the same after the refused attempts
        // below.
        int before = logSize();
        LoginActivityKt login = loginScreen("shop001", "12345");
        // With the five-character password 12345 the button stays disabled, so no request can go
        // out.
        assertFalse(login.findViewById(R.id.btnLogin).isEnabled());
        type(login, R.id.edtUserLogin, "shop 001!");
        type(login, R.id.edtUserLoginPsw, "abc12345");
        // The name shop 001! has a space and a punctuation mark, and the click is refused on the
        // device with a toast.
        click(login, R.id.btnLogin);
        assertEquals("请输入正确的用户名", lastToast());
        LoginPhoneActivity phone = open(LoginPhoneActivity.class, new Intent());
        // Asking for a code with no mobile typed must also send nothing.
        click(phone, R.id.tvLoginPhoneGetCode);
        waitFor(() -> true);
        // An unchanged log size shows that none of the three attempts reached the backend.
        assertEquals(before, logSize());

        type(login, R.id.edtUserLogin, "shop001");
        type(login, R.id.edtUserLoginPsw, "wrong-pass");
        click(login, R.id.btnLogin);
        // This time a request is sent; the toast carries the server's message, and no user is
        // stored.
        waitFor(() -> "帐号或密码错误".equals(lastToast()));
        assertEquals("帐号或密码错误", lastToast());
        assertNull(CommonUtil.getInstance().getUserInfo());
    }

    @Test
    public void aFirstLoginGoesOnWithTheCodeSentToTheMobile() {
        click(loginScreen("shop002", "pass67890"), R.id.btnLogin);
        LoginCodeVerifyActivity verify = follow(LoginCodeVerifyActivity.class);
        // The mobile of shop002 is shown masked: 13800000002 appears as 138****0002.
        assertTrue(text(verify, R.id.tvLoginCodeMsg).contains("138****0002"));
        // The code is the backend's last one for that mobile with purpose login. There is no
        // button tap after typing it, so the test waits for the user to be stored.
        type(verify, R.id.edtVerifyCode, lastCode("13800000002", "login"));
        waitFor(() -> CommonUtil.getInstance().getUserInfo() != null);
        assertEquals("1002", CommonUtil.getInstance().getUserInfo().getId());
    }

    private static LoginPhoneActivity codeSent(String phone) {
        // Empty credentials are typed only to reach the screen; the tap goes to the phone-login
        // link.
        click(loginScreen("", ""), R.id.tvLoginPhone);
        LoginPhoneActivity screen = follow(LoginPhoneActivity.class);
        type(screen, R.id.edtLoginPhoneNumber, phone);
        click(screen, R.id.tvLoginPhoneGetCode);
        // the countdown runs: the button stays off and shows the seconds left
        waitFor(() -> text(screen, R.id.tvLoginPhoneGetCode).matches("\\d+s"));
        assertFalse(screen.findViewById(R.id.tvLoginPhoneGetCode).isEnabled());
        // The code sent to this mobile for purpose mobile_login.
        type(screen, R.id.edtLoginVerifyCode, lastCode(phone, "mobile_login"));
        click(screen, R.id.btnLoginPhone);
        return screen;
    }

    @Test
    public void aCodeLoginOfAKnownMobileStoresItsUser() {
        LoginPhoneActivity screen = codeSent("13800000001");
        // A known mobile signs in and the phone screen finishes; 13800000001 belongs to user 1001.
        waitFor(screen::isFinishing);
        assertEquals("1001", CommonUtil.getInstance().getUserInfo().getId());
    }

    @Test
    public void aCodeLoginOfANewMobileSetsLoginNameAndPasswordThenGoesToTheForm() {
        codeSent("13900000009");
        LoginSettingActivity setting = follow(LoginSettingActivity.class);
        // The user of the new mobile has state 6 before the setting screen is filled.
        assertEquals(6, CommonUtil.getInstance().getUserInfo().getUser_state());
        // 12345 is all digits, which the setting screen refuses before sending anything.
        type(setting, R.id.edtUserLogin, "12345");
        type(setting, R.id.edtUserPwdLogin, "newpass1");
        click(setting, R.id.btnConfirm);
        assertEquals("用户名不能为纯数字", lastToast());
        type(setting, R.id.edtUserLogin, "newshop");
        click(setting, R.id.btnConfirm);
        // Only the login name changes here; the password newpass1 typed earlier is kept.
        follow(RegisterInfoSubmitActivity.class);
        // A password login that succeeds with the new name and password shows that the setting
        // screen saved both.
        assertTrue(passwordLogin("newshop", "newpass1") instanceof Resource.Success);
    }

    @Test
    public void anEndedSessionTakesTheUserFromTheMainScreenToTheLoginWithTheServersMessage() {
        signIn("shop001", "abc12345");
        // created and resumed but not laid out (the home tab's own layout is not under test here)
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        waitFor(() -> true);
        // Drains every activity started so far, so that the next started intent read below is the
        // one caused by the ended session.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        // Ends every session in the backend store, so the next request of the signed-in user is
        // refused.
        TestBackend.server().store().expireSessions();
        // a request of the signed-in user (account security's code request) answered 405, through MySubscriber
        RetrofitUtil.executeResult(new ChangePwdCodeModelImpl().getPwdVerifyCode(), new MySubscriber<Object>() {
            // Both callbacks are empty; the asserts below look only at what the app starts and
            // clears.
            @Override public void _onError(ExceptionHandle.ResponseThrowable e) { }
            @Override public void _onNext(Object o) { }
        });
        // The refusal restarts MainActivity with the MAIN_LOGIN_EVENT extra and clears the stored
        // user.
        Intent back = nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertNull(CommonUtil.getInstance().getUserInfo());
        // what MainActivity.onNewIntent then does (run by hand: its tab reselect needs the home tab laid out)
        IntentUtil.lunchLogin(main.get(), back.getParcelableExtra(MainActivity.MAIN_LOGIN_EVENT));
        // lunchLogin opens the login screen, which shows the server's message in a dialog.
        follow(LoginActivityKt.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录已失效，请重新登录", ((TextView) dialog.findViewById(com.vallevel.ui.R.id.tv_content)).getText().toString());
    }
}
