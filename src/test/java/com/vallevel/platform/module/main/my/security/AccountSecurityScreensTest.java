/*
 * Drives account security through the SignedOutBackend helpers against a store that is reset, with
 * shop001 signed in before each test. The router call with business type 7 opens the security
 * screen, and follow takes up each activity it starts. Each change goes through a code sent to a
 * number, read back with lastCode for that number and its purpose. The results are checked by
 * logging in with the password or by reading the users row and the cached user info.
 */
package com.vallevel.platform.module.main.my.security;

import static com.vallevel.platform.module.login.SignedOutBackend.*;
import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.TestBackend;
import com.dorletec.repo.Resource;
import com.vallevel.library.base.LoginEvent;
import com.vallevel.platform.R;
import com.vallevel.platform.module.main.TkNavHelper;
import com.vallevel.platform.module.main.my.security.pwd.view.ChangePwdActivity;
import com.vallevel.platform.module.main.my.security.pwd.view.ChangePwdCodeActivity;
import com.vallevel.platform.module.main.my.security.pwd.view.ChangePwdSuccessActivity;
import com.vallevel.platform.module.main.my.security.view.ChangeMobileActivity;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.rx.RxBus;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Account security on its screens, reached by the router (business type 7): the screen shows the bound mobile; the login password changes through the code
 *  sent to it; the new password's rules (both entries alike, 6 characters or more); the bound mobile changes through a code to it, then one to the new
 *  (a number another account has is refused with its message, the user staying signed in). */
@Config(instrumentedPackages = "backend.account")
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityScreensTest {

    @Before
    public void setUp() {
        reset();
        signIn("shop001", "abc12345");
    }

    @After
    public void tearDown() {
        TestBackend.end();
    }

    /**
     * The shared path to the new-password screen: the security screen shows 13800000001 masked as
     * 138****0001, the code screen sends a code, and that code is typed in under the purpose
     * "login_pwd".
     */
    private ChangePwdActivity newPasswordScreen() {
        TkNavHelper.navToNativePage(host(), "{\"businessType\":7}");
        SecurityManagerActivity security = follow(SecurityManagerActivity.class);
        assertEquals("138****0001", text(security, R.id.tv_security_mobile));
        click(security, R.id.tv_security_login_pwd);
        ChangePwdCodeActivity code = follow(ChangePwdCodeActivity.class);
        assertTrue(text(code, R.id.tv_now_phone).contains("138****0001"));
        click(code, R.id.tv_verify_code);
        // The send button's label turning into a countdown ending in "s" is taken as the code
        // having been sent.
        waitFor(() -> text(code, R.id.tv_verify_code).endsWith("s"));
        type(code, R.id.edt_verify_code, lastCode("13800000001", "login_pwd"));
        click(code, R.id.btnNext);
        return follow(ChangePwdActivity.class);
    }

    @Test
    public void theLoginPasswordChangesAfterTheCode() {
        ChangePwdActivity change = newPasswordScreen();
        type(change, R.id.edt_new_pwd_1, "second12");
        type(change, R.id.edt_new_pwd_2, "second12");
        click(change, R.id.tv_commit);
        follow(ChangePwdSuccessActivity.class);
        // After the change, the old password must fail and the new one succeed. passwordLogin
        // returns a Resource, and only Success counts.
        assertFalse(passwordLogin("shop001", "abc12345") instanceof Resource.Success);
        assertTrue(passwordLogin("shop001", "second12") instanceof Resource.Success);
    }

    @Test
    public void aPasswordThatDiffersOrIsShortIsRefusedOnTheScreen() {
        ChangePwdActivity change = newPasswordScreen();
        type(change, R.id.edt_new_pwd_1, "second12");
        type(change, R.id.edt_new_pwd_2, "second13");
        click(change, R.id.tv_commit);
        // The first commit has two different 8-character entries and is refused as a mismatch. The
        // second has two equal entries of 5 characters, one short of the 6 required.
        assertEquals("两次密码不一致", lastToast());
        type(change, R.id.edt_new_pwd_1, "12345");
        type(change, R.id.edt_new_pwd_2, "12345");
        click(change, R.id.tv_commit);
        assertEquals("密码长度6-20位字符串", lastToast());
        // Neither refused commit changed the stored password.
        assertTrue(passwordLogin("shop001", "abc12345") instanceof Resource.Success);
    }

    @Test
    public void theBoundMobileChangesThroughCodesToTheOldAndTheNew() {
        TkNavHelper.navToNativePage(host(), "{\"businessType\":7}");
        SecurityManagerActivity security = follow(SecurityManagerActivity.class);
        click(security, R.id.ll_security_mobile);
        ChangeMobileActivity change = follow(ChangeMobileActivity.class);
        assertTrue(text(change, R.id.tv_now_phone).contains("138****0001"));
        click(change, R.id.tv_verify_code);
        waitFor(() -> text(change, R.id.tv_verify_code).endsWith("s"));
        // The first code goes to the current number under the purpose "old_phone".
        type(change, R.id.edt_verify_code, lastCode("13800000001", "old_phone"));
        click(change, R.id.btnNext);
        // btnNext keeps the same activity and reveals the new-number field for the second step.
        waitFor(() -> change.findViewById(R.id.edt_new_phone).isShown());
        // The subscription is made before the refused send, so any sign-out event caused by the
        // refusal would be recorded. It is disposed once the check is done.
        List<LoginEvent> signOuts = new ArrayList<>(); // what MainActivity signs the user out on
        Disposable watch = RxBus.getIntanceBus().doSubscribe(LoginEvent.class, signOuts::add, e -> { });
        type(change, R.id.edt_new_phone, "13800000002"); // shop002's
        click(change, R.id.tv_verify_code);
        // A refused send leaves the failure text on the button instead of a countdown, and the
        // server's message is shown as a toast.
        waitFor(() -> "发送失败".equals(text(change, R.id.tv_verify_code)));
        assertEquals("该手机号已被绑定", lastToast());
        assertTrue(signOuts.isEmpty());
        watch.dispose();
        type(change, R.id.edt_new_phone, "13900000009");
        click(change, R.id.tv_verify_code);
        waitFor(() -> text(change, R.id.tv_verify_code).endsWith("s"));
        // The second code goes to the free new number under the purpose "new_phone".
        type(change, R.id.edt_verify_code, lastCode("13900000009", "new_phone"));
        click(change, R.id.btnNext);
        waitFor(change::isFinishing);
        // Both the server's users row and the locally cached user info must hold the new number.
        assertEquals("13900000009", backend.TestBackend.server().store().find("users", "id", 1001).get("user_manage_mobilephone").getAsString());
        assertEquals("13900000009", CommonUtil.getInstance().getUserInfo().getUser_manage_mobilephone());
    }
}
