/*
 * Walks the password-reset screens from the login screen's lose-password link, one screen at a
 * time, using SignedOutBackend to type, click and follow each started activity. The success test
 * then checks the result against the server by logging in with both the old and new passwords. The
 * failure test enters a code that differs from the sent one, waits for the server's toast, and
 * checks that nothing changed.
 */
package com.vallevel.platform.module.login;

import static com.vallevel.platform.module.login.SignedOutBackend.*;
import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import backend.TestBackend;
import com.dorletec.repo.Resource;
import com.vallevel.platform.R;
import com.vallevel.platform.module.login.v2.view.LoginActivityKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Password reset on its screens, from the login screen's link: phone, the code sent to it, a new password, and the old one no longer logs in. */
@Config(instrumentedPackages = "backend.account")
@RunWith(RobolectricTestRunner.class)
public class PasswordResetScreensTest {

    @Before
    public void setUp() {
        reset();
    }

    @After
    public void tearDown() {
        TestBackend.end();
    }

    /**
     * Opens the login screen, follows its link to LosePwdActivity, enters the phone and goes on to
     * the code screen. The Next button must already be enabled once a phone is typed.
     */
    private ResetLoginPwdCodeActivity codeScreen(String phone) {
        click(open(LoginActivityKt.class, new Intent()), R.id.edtLoginLosePsw);
        LosePwdActivity lose = follow(LosePwdActivity.class);
        type(lose, R.id.edt_phone, phone);
        assertTrue(lose.findViewById(R.id.btn_next).isEnabled());
        click(lose, R.id.btn_next);
        return follow(ResetLoginPwdCodeActivity.class);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToTheMobile() {
        ResetLoginPwdCodeActivity code = codeScreen("13800000001");
        // The phone is shown masked, with only its first three and last four digits visible.
        assertTrue(text(code, R.id.tvNumberMessage).contains("138****0001"));
        type(code, R.id.etSmsCode, lastCode("13800000001", "forget_pwd"));
        click(code, R.id.btnNext);
        ResetLoginPwdActivity reset = follow(ResetLoginPwdActivity.class);
        // A 5-character password keeps Confirm disabled; the 8-character one below enables it.
        type(reset, R.id.edtNewPassword, "12345");
        assertFalse(reset.findViewById(R.id.btnConfirm).isEnabled());
        type(reset, R.id.edtNewPassword, "fresh123");
        click(reset, R.id.btnConfirm);
        follow(ResetLoginPwdSuccessActivity.class);
        // After the reset, the old password no longer logs in and the new one does.
        assertFalse(passwordLogin("shop001", "abc12345") instanceof Resource.Success);
        assertTrue(passwordLogin("shop001", "fresh123") instanceof Resource.Success);
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStays() {
        ResetLoginPwdCodeActivity code = codeScreen("13800000001");
        String right = lastCode("13800000001", "forget_pwd");
        // Picks a six-digit code that is guaranteed to differ from the one actually sent.
        type(code, R.id.etSmsCode, right.equals("123456") ? "654321" : "123456");
        click(code, R.id.btnNext);
        // Waits for a toast other than the one shown when the code was sent, which is the server's
        // rejection message.
        waitFor(() -> lastToast() != null && !lastToast().contains("已发送"));
        assertFalse(code.isFinishing());
        // The screen stays open and the password is unchanged.
        assertTrue(passwordLogin("shop001", "abc12345") instanceof Resource.Success);
    }
}
