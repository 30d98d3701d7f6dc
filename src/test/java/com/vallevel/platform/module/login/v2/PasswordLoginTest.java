package com.vallevel.platform.module.login.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorletec.repo.source.remote.SessionManager;
import com.google.gson.JsonObject;
import com.vallevel.platform.bean.login.LoginState;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.module.login.P04Backend;
import com.vallevel.platform.module.login.v2.view.LoginViewModel;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 6, password login (LoginActivityKt's view model) against the backend stand-in: a good password gives the
 *  user and the session, a wrong one the server's message, a first login the code check; and the input rules
 *  that send nothing. */
@Config(instrumentedPackages = "backend.p04")
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    private LoginViewModel vm;

    @Before
    public void setUp() {
        P04Backend.reset();
        vm = new LoginViewModel();
    }

    private LoginState login(String name, String pwd) {
        LoginState before = vm.getLoginLiveData().getValue();
        vm.login(name, pwd);
        return P04Backend.awaitValue(vm.getLoginLiveData(), s -> s != before);
    }

    @Test
    public void theRightPasswordGivesTheUserAndStoresTheSession() {
        LoginState state = login("shop001", "abc12345");
        assertTrue(state instanceof LoginState.LoginSuccess);
        UserBean user = ((LoginState.LoginSuccess) state).getUserData();
        assertEquals("1001", user.getId());
        assertEquals("shop001", user.getLogin_name());
        assertEquals(1, user.getUser_state());
        assertEquals("im_1001", user.getIdentifier());
        assertEquals(1400000000, user.getSdkAppId());
        String session = SessionManager.Companion.get().getCurrent();
        assertTrue(session != null && !session.isEmpty() && !SessionManager.Companion.get().isInvalid(session));
        assertEquals(Boolean.FALSE, vm.getLoadingState().getValue());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginState state = login("shop001", "wrong-pass");
        assertTrue(state instanceof LoginState.LoginFail);
        assertEquals("帐号或密码错误", ((LoginState.LoginFail) state).getErrorMessage());
    }

    @Test
    public void aFirstLoginAsksForTheCodeSentToTheMobileThenLogsIn() {
        LoginState state = login("shop002", "pass67890");
        assertTrue(state instanceof LoginState.FirstLogin);
        assertEquals("shop002", ((LoginState.FirstLogin) state).getLoginName());
        assertTrue(((LoginState.FirstLogin) state).getMessage().contains("138****0002"));

        Map<String, Object> check = new HashMap<>();
        check.put("login_name", "shop002");
        String code = P04Backend.lastCode("13800000002", "login");
        check.put("verify_code", code.equals("123456") ? "654321" : "123456");
        assertEquals(501, P04Backend.refusal("/check/verify", check));
        // a wrong code used nothing up: the right one still passes
        check.put("verify_code", code);
        JsonObject user = P04Backend.call("/check/verify", check).getAsJsonObject();
        assertEquals("李四", user.get("user_manage_name").getAsString());

        assertTrue(login("shop002", "pass67890") instanceof LoginState.LoginSuccess);
    }

    private String toastAfterLogin(String name, String pwd) {
        vm.login(name, pwd);
        P04Backend.idleUntil(() -> true);
        return vm.getToastMessageLiveData().getValue();
    }

    @Test
    public void emptyOrMalformedInputIsRefusedWithoutARequest() {
        int before = backend.TestBackend.server().store().logLines().size();
        assertEquals("请输入账号", toastAfterLogin("", "abc12345"));
        assertEquals("请输入密码", toastAfterLogin("shop001", ""));
        assertEquals("请输入正确密码", toastAfterLogin("shop001", "12345"));
        assertEquals("请输入正确的用户名", toastAfterLogin("shop 001!", "abc12345"));
        assertFalse(backend.TestBackend.server().store().logLines().size() > before);
        assertEquals(null, vm.getLoginLiveData().getValue());
    }
}
