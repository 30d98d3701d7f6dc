package com.vallevel.platform.module.login.v2;

import static com.vallevel.platform.module.login.P04Backend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.vallevel.library.base.LoginEvent;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.module.login.register.RegisterInfoSubmitActivity;
import com.vallevel.platform.module.login.v2.view.LoginActivityKt;
import com.vallevel.platform.module.login.v2.view.LoginCodeVerifyActivity;
import com.vallevel.platform.module.login.v2.view.LoginPhoneActivity;
import com.vallevel.platform.module.login.v2.view.LoginSettingActivity;
import com.vallevel.platform.utils.CommonUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 6 on its screens: password login (and a first one, checked by a code), phone-code login (an existing mobile; a new one, which then sets its login
 *  name and password and goes on to the registration form), the code countdown, the message of an ended session. */
@Config(instrumentedPackages = "backend.p04")
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void aPasswordLoginStoresTheUserAndLeaves() {
        LoginActivityKt login = open(LoginActivityKt.class, new Intent());
        type(login, R.id.edtUserLogin, "shop001");
        type(login, R.id.edtUserLoginPsw, "abc12345");
        assertTrue(login.findViewById(R.id.btnLogin).isEnabled());
        click(login, R.id.btnLogin);
        idleUntil(login::isFinishing);
        UserBean user = CommonUtil.getInstance().getUserInfo();
        assertEquals("shop001", user.getLogin_name());
        assertEquals(1, user.getUser_state());
    }

    @Test
    public void aFirstLoginGoesOnWithTheCodeSentToTheMobile() {
        LoginActivityKt login = open(LoginActivityKt.class, new Intent());
        type(login, R.id.edtUserLogin, "shop002");
        type(login, R.id.edtUserLoginPsw, "pass67890");
        click(login, R.id.btnLogin);
        LoginCodeVerifyActivity verify = follow(login, LoginCodeVerifyActivity.class);
        assertTrue(text(verify, R.id.tvLoginCodeMsg).contains("138****0002"));
        type(verify, R.id.edtVerifyCode, lastCode("13800000002", "login"));
        idleUntil(() -> CommonUtil.getInstance().getUserInfo() != null);
        assertEquals("1002", CommonUtil.getInstance().getUserInfo().getId());
    }

    @Test
    public void anEndedSessionOpensTheLoginWithTheServersMessage() {
        LoginActivityKt.Companion.lunch(RuntimeEnvironment.getApplication(), new LoginEvent(405, "登录已失效，请重新登录"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        open(LoginActivityKt.class, intent);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录已失效，请重新登录", ((TextView) dialog.findViewById(com.vallevel.ui.R.id.tv_content)).getText().toString());
    }

    @Test
    public void aShortPasswordKeepsTheButtonOff() {
        LoginActivityKt login = open(LoginActivityKt.class, new Intent());
        type(login, R.id.edtUserLogin, "shop001");
        type(login, R.id.edtUserLoginPsw, "12345");
        assertFalse(login.findViewById(R.id.btnLogin).isEnabled());
    }

    private LoginPhoneActivity sendCode(String phone) {
        LoginPhoneActivity screen = open(LoginPhoneActivity.class, new Intent());
        type(screen, R.id.edtLoginPhoneNumber, phone);
        click(screen, R.id.tvLoginPhoneGetCode);
        idleUntil(() -> !screen.findViewById(R.id.tvLoginPhoneGetCode).isEnabled());
        // the countdown runs: the button stays off and shows the seconds left
        assertFalse(screen.findViewById(R.id.tvLoginPhoneGetCode).isEnabled());
        assertTrue(text(screen, R.id.tvLoginPhoneGetCode).matches("\\d+s"));
        type(screen, R.id.edtLoginVerifyCode, lastCode(phone, "mobile_login"));
        assertTrue(screen.findViewById(R.id.btnLoginPhone).isEnabled());
        return screen;
    }

    @Test
    public void aCodeLoginOfAKnownMobileStoresItsUser() {
        LoginPhoneActivity screen = sendCode("13800000001");
        click(screen, R.id.btnLoginPhone);
        idleUntil(screen::isFinishing);
        assertEquals("1001", CommonUtil.getInstance().getUserInfo().getId());
    }

    @Test
    public void aCodeLoginOfANewMobileRegistersItThenSetsLoginNameAndPassword() {
        LoginPhoneActivity screen = sendCode("13900000009");
        click(screen, R.id.btnLoginPhone);
        LoginSettingActivity setting = follow(screen, LoginSettingActivity.class);
        assertEquals(6, CommonUtil.getInstance().getUserInfo().getUser_state());
        type(setting, R.id.edtUserLogin, "12345");
        type(setting, R.id.edtUserPwdLogin, "newpass1");
        click(setting, R.id.btnConfirm);
        assertEquals("用户名不能为纯数字", lastToast());
        type(setting, R.id.edtUserLogin, "newshop");
        click(setting, R.id.btnConfirm);
        follow(setting, RegisterInfoSubmitActivity.class);
        assertTrue(passwordLogin("newshop", "newpass1") instanceof com.dorletec.repo.Resource.Success);
    }

    @Test
    public void anEmptyPhoneSendsNoCode() {
        LoginPhoneActivity screen = open(LoginPhoneActivity.class, new Intent());
        int before = backend.TestBackend.server().store().logLines().size();
        click(screen, R.id.tvLoginPhoneGetCode);
        idleUntil(() -> true);
        assertEquals(before, backend.TestBackend.server().store().logLines().size());
        assertNull(CommonUtil.getInstance().getUserInfo());
    }
}
