package com.vallevel.platform.module.login.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vallevel.platform.bean.login.LoginState;
import com.vallevel.platform.module.login.P04Backend;
import com.vallevel.platform.module.login.v2.view.LoginViewModel;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 6, password login (LoginActivityKt's view model; the screen itself in LoginScreensTest): a wrong password
 *  gives the server's message; and the input rules that send nothing. */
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
    public void aWrongPasswordShowsTheServersMessage() {
        LoginState state = login("shop001", "wrong-pass");
        assertTrue(state instanceof LoginState.LoginFail);
        assertEquals("帐号或密码错误", ((LoginState.LoginFail) state).getErrorMessage());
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
