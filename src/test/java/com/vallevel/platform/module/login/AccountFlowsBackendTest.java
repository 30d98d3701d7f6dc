/*
 * Calls the test backend through the app's repository to check account rules that the screen tests
 * leave uncovered: when verify codes are required, when they are refused, and which passwords and
 * mobiles are refused. Seed data is reset before each test, and codes are read back from the
 * server log through SignedOutBackend.lastCode. The order of calls inside each test matters,
 * because each code must be checked before the action it unlocks.
 */
package com.vallevel.platform.module.login;

import static com.vallevel.platform.module.login.SignedOutBackend.*;
import static backend.TestBackend.ok;
import static backend.TestBackend.refused;
import static org.junit.Assert.assertEquals;

import backend.TestBackend;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The server rules under the login and account screens that the screen tests don't reach, called through the app's repository with
 *  the models' parameters: a password or the bound mobile changes only after its own checked code, never for a
 *  signed-out user, and not to a short password or a taken mobile; the authentication form, whose photos
 *  go to OSS first, puts the account under review. */
@Config(instrumentedPackages = "backend.account")
@RunWith(RobolectricTestRunner.class)
public class AccountFlowsBackendTest {

    @Before
    public void setUp() {
        // Each test starts from fresh seed data with no session and no stored user.
        reset();
    }

    @After
    public void tearDown() {
        TestBackend.end();
    }

    /**
     * Builds a parameter map from alternating keys and values; a repeated key keeps its last
     * value, and an odd count throws on the missing value.
     */
    private static Map<String, Object> params(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void passwordsAndTheMobileChangeOnlyAfterTheirOwnCheckedCode() {
        // A phone with no account gets 404, while a known phone is sent a code.
        assertEquals(404, refused("/user_info/forget_pwd/get_verify_code", params("forget_pwd_keyword", "13911112222")));
        ok("/user_info/forget_pwd/get_verify_code", params("forget_pwd_keyword", "13800000001"));
        // A reset is refused with 501 because the forget-password code was never checked.
        assertEquals(501, refused("/user_info/forget_pwd/reset", params("mobile_phone", "13800000001", "new_password", "fresh123")));
        // Without a session, asking for a login-password code is refused with 403.
        assertEquals(403, refused("/user_info/login_pwd/get_verify_code", params()));

        signIn("shop001", "abc12345");
        ok("/user_info/login_pwd/get_verify_code", params());
        // An edit is refused with 501 until this purpose's code has been checked; after the check,
        // a 3-character password is refused with 401.
        assertEquals(501, refused("/user_info/login_pwd/edit", params("new_password", "second12")));
        ok("/user_info/login_pwd/check_verify_code", params("verify_code", lastCode("13800000001", "login_pwd")));
        assertEquals(401, refused("/user_info/login_pwd/edit", params("new_password", "123")));

        ok("/user_info/user_phone/get_verify_code", params());
        // The old phone's code must be checked before a new number can be given. A number that
        // already belongs to another account is refused with 404.
        ok("/user_info/user_phone/check_verify_code", params("verify_code", lastCode("13800000001", "old_phone")));
        assertEquals(404, refused("/user_info/user_phone/get_verify_code", params("mobile_phone", "13800000002")));
        ok("/user_info/user_phone/get_verify_code", params("mobile_phone", "13700000001"));
        // The change uses the code sent to the new number for the new_phone purpose. The store
        // then shows that number on user 1001.
        ok("/user_info/user_phone/edit", params("new_phone", "13700000001", "verify_code", lastCode("13700000001", "new_phone")));
        assertEquals("13700000001", TestBackend.server().store().find("users", "id", 1001).get("user_manage_mobilephone").getAsString());
    }

    @Test
    public void theAuthenticationSentGoesUnderReview() {
        signIn("shop004", "pend12345");
        // This account starts with authentication state 1 and no authentication info (404).
        // Sending the form moves the check to 2 and creates info with state 0.
        assertEquals(1, ok("/authentication/check", params()).getAsInt());
        assertEquals(404, refused("/authentication/info", params()));
        ok("/authentication/edit", params("user_real_name", "赵六", "user_manage_cardid", "310101199001011234",
                "user_manage_cardid_img", "https://img.example/id.jpg", "user_company_img", "https://img.example/card.jpg",
                "user_company_address_province", 310000, "user_company_address_city", 310100, "user_company_address_county", 310115,
                "user_company_address_deails", "世纪大道 100 号"));
        assertEquals(2, ok("/authentication/check", params()).getAsInt());
        JsonObject info = ok("/authentication/info", params()).getAsJsonObject();
        assertEquals(0, info.get("state").getAsInt());
        assertEquals("赵六", info.get("user_real_name").getAsString());
    }
}
