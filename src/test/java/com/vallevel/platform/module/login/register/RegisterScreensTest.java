package com.vallevel.platform.module.login.register;

import static com.vallevel.platform.module.login.P04Backend.*;
import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import backend.TestBackend;
import com.vallevel.platform.R;
import com.vallevel.platform.utils.CommonUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 8 and 9 on their screens, reached by the app's member-state check: the review state of a registration (pending, rejected with its reason), and a
 *  rejected registration sent again through the form, which puts it back under review. */
@Config(instrumentedPackages = "backend.p04")
@RunWith(RobolectricTestRunner.class)
public class RegisterScreensTest {

    @Before
    public void setUp() {
        reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        TestBackend.end();
    }

    private UserStateActivity stateScreen(String name, String pwd) {
        signIn(name, pwd);
        // where a job needs an approved member (cart, product detail, live), the app checks the state
        assertFalse(CommonUtil.getInstance().checkUserState(host()));
        UserStateActivity screen = follow(UserStateActivity.class);
        waitFor(() -> text(screen, R.id.tvStateTitle).startsWith("审核"));
        return screen;
    }

    @Test
    public void aPendingRegistrationShowsItIsUnderReview() {
        UserStateActivity screen = stateScreen("shop004", "pend12345");
        assertEquals("审核中", text(screen, R.id.tvStateTitle));
        assertTrue(screen.findViewById(R.id.btnSubmit).isEnabled());
    }

    @Test
    public void aRejectedRegistrationShowsTheReasonAndIsSentAgainThroughTheForm() {
        UserStateActivity screen = stateScreen("shop005", "back12345");
        assertEquals("审核未通过", text(screen, R.id.tvStateTitle));
        assertEquals("营业执照照片不清晰", text(screen, R.id.tvStateMsg));
        click(screen, R.id.btnSubmit);

        RegisterInfoSubmitActivity form = follow(RegisterInfoSubmitActivity.class);
        waitFor(() -> text(form, R.id.etRealName).length() > 0);
        assertTrue(text(form, R.id.tvCompanyAddress).length() > 0);
        type(form, R.id.etDetailAddress, "富强街 7 号");
        click(form, R.id.btnSubmitAudit);
        follow(RegisterSuccessActivity.class);

        assertEquals(0, TestBackend.server().store().find("users", "id", 1005).get("user_state").getAsInt());
        assertEquals("富强街 7 号", TestBackend.server().store().find("users", "id", 1005)
                .get("user_company_address_deails").getAsString());
    }
}
