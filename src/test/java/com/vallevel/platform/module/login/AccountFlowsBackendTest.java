package com.vallevel.platform.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dorletec.repo.Resource;
import com.dorletec.repo.source.remote.SessionManager;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.repository.util.Encrypt;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The server side of P04's jobs, called through the app's repository with the parameters the models send:
 *  password login with its first-login code and phone-code login that registers a new mobile (job 6), forgotten password (7), registration and its review
 *  state (8, 9), authentication (43), change of login password and bound mobile (44); with the refusals the
 *  screens show (wrong code, no checked code, password rule, taken mobile). */
@Config(instrumentedPackages = "backend.p04")
@RunWith(RobolectricTestRunner.class)
public class AccountFlowsBackendTest {

    @Before
    public void setUp() {
        P04Backend.reset();
    }

    private static Map<String, Object> params(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static boolean loggedIn(String name, String pwd) {
        return P04Backend.passwordLogin(name, pwd) instanceof Resource.Success;
    }

    @Test
    public void aPasswordLoginGivesTheUserOrTheServersRefusal() {
        Resource<UserBean> ok = P04Backend.passwordLogin("shop001", "abc12345");
        assertTrue(ok instanceof Resource.Success);
        assertEquals("1001", ok.getData().getId());
        assertEquals(1, ok.getData().getUser_state());
        assertEquals("im_1001", ok.getData().getIdentifier());
        String session = SessionManager.Companion.get().getCurrent();
        assertTrue(session != null && !session.isEmpty() && !SessionManager.Companion.get().isInvalid(session));

        Resource<UserBean> wrong = P04Backend.passwordLogin("shop001", "wrong-pass");
        assertEquals(504, P04Backend.codeOf(wrong));
        assertEquals("帐号或密码错误", P04Backend.messageOf(wrong));

        // first login: 500 (LoginViewModel's FirstLogin) and a code to the mobile, which /check/verify takes
        Resource<UserBean> first = P04Backend.passwordLogin("shop002", "pass67890");
        assertEquals(500, P04Backend.codeOf(first));
        assertTrue(P04Backend.messageOf(first).contains("138****0002"));
        String code = P04Backend.lastCode("13800000002", "login");
        assertEquals(501, P04Backend.refusal("/check/verify", params("login_name", "shop002", "verify_code", code.equals("123456") ? "654321" : "123456")));
        JsonObject user = P04Backend.call("/check/verify", params("login_name", "shop002", "verify_code", code)).getAsJsonObject();
        assertEquals("李四", user.get("user_manage_name").getAsString());
        assertTrue(loggedIn("shop002", "pass67890"));
    }

    @Test
    public void aNewMobileRegistersByCodeThenSetsItsLoginNameAndPassword() {
        P04Backend.call("/get_verify_code", params("mobile_phone", "13900000009"));
        assertEquals(501, P04Backend.refusal("/mobile_login", params("mobile_phone", "13900000009", "verify_code", "12")));
        String code = P04Backend.lastCode("13900000009", "mobile_login");
        // 500 with state true: registered (LoginPhonePresenterImpl -> LoginSettingActivity); the repository
        // hands it on as a refusal with code 500
        assertEquals(500, P04Backend.refusal("/mobile_login", params("mobile_phone", "13900000009", "verify_code", code)));
        // LoginSettingActivity's request, signed in by the new session
        P04Backend.call("/get_verify_code", params("mobile_phone", "13900000009"));
        Map<String, Object> login = params("mobile_phone", "13900000009", "verify_code", P04Backend.lastCode("13900000009", "mobile_login"));
        JsonObject user = P04Backend.call("/mobile_login", login).getAsJsonObject();
        assertEquals(6, user.get("user_state").getAsInt());
        assertEquals(505, P04Backend.refusal("/user_info/update_login_pwd",
                params("login_name", "shop001", "user_pwd", Encrypt.INSTANCE.encrypt2Md5String("newpass1").toLowerCase())));
        P04Backend.call("/user_info/update_login_pwd",
                params("login_name", "newshop", "user_pwd", Encrypt.INSTANCE.encrypt2Md5String("newpass1").toLowerCase()));
        assertTrue(loggedIn("newshop", "newpass1"));
    }

    @Test
    public void aForgottenPasswordIsResetAfterTheCodeCheck() {
        assertEquals(404, P04Backend.refusal("/user_info/forget_pwd/get_verify_code", params("forget_pwd_keyword", "13911112222")));
        P04Backend.call("/user_info/forget_pwd/get_verify_code", params("forget_pwd_keyword", "13800000001"));
        // no checked code: no reset
        assertEquals(501, P04Backend.refusal("/user_info/forget_pwd/reset", params("mobile_phone", "13800000001", "new_password", "fresh123")));
        P04Backend.call("/user_info/forget_pwd/check_verify_code",
                params("mobile_phone", "13800000001", "verify_code", P04Backend.lastCode("13800000001", "forget_pwd")));
        P04Backend.call("/user_info/forget_pwd/reset", params("mobile_phone", "13800000001", "new_password", "fresh123"));
        assertFalse(loggedIn("shop001", "abc12345"));
        assertTrue(loggedIn("shop001", "fresh123"));
    }

    @Test
    public void aRegistrationGoesUnderReviewAndARejectedOneShowsItsReason() {
        assertTrue(loggedIn("shop005", "back12345"));
        JsonObject state = P04Backend.call("/user_info/state_info", params()).getAsJsonObject();
        assertEquals(3, state.get("user_state").getAsInt());
        assertEquals("营业执照照片不清晰", state.get("rejected_reason").getAsString());

        JsonArray types = P04Backend.call("/user/company/type", params()).getAsJsonArray();
        assertEquals(3, types.get(0).getAsJsonObject().get("type_id").getAsInt());
        P04Backend.call("/user_info/update_data", params("user_manage_name", "钱七", "user_manage_sex", "女",
                "user_company_address_province", 320000, "user_company_address_city", 320100, "user_company_address_county", 320106,
                "user_company_address_deails", "中山路 5 号", "user_longitude", "118.78", "user_latitude", "32.07",
                "user_company_location_address", "鼓楼区中山路", "user_company_type", 4));
        state = P04Backend.call("/user_info/state_info", params()).getAsJsonObject();
        assertEquals(0, state.get("user_state").getAsInt());
        JsonObject form = P04Backend.call("/user_info/user_data", params()).getAsJsonObject();
        assertEquals("鼓楼区中山路", form.get("user_company_location_address").getAsString());
        assertEquals(4, form.get("user_company_type").getAsInt());
    }

    @Test
    public void theAuthenticationIsSentAndThenUnderReview() {
        assertTrue(loggedIn("shop004", "pend12345"));
        assertEquals(1, P04Backend.call("/authentication/check", params()).getAsInt());
        assertEquals("赵六母婴店", P04Backend.call("/authentication/account", params()).getAsJsonObject().get("user_company_name").getAsString());
        assertEquals(404, P04Backend.refusal("/authentication/info", params()));
        P04Backend.call("/authentication/edit", params("user_real_name", "赵六", "user_manage_cardid", "310101199001011234",
                "user_manage_cardid_img", "https://img.example/id.jpg", "user_company_img", "https://img.example/card.jpg",
                "user_company_address_province", 310000, "user_company_address_city", 310100, "user_company_address_county", 310115,
                "user_company_address_deails", "世纪大道 100 号"));
        assertEquals(2, P04Backend.call("/authentication/check", params()).getAsInt());
        JsonObject info = P04Backend.call("/authentication/info", params()).getAsJsonObject();
        assertEquals(0, info.get("state").getAsInt());
        assertEquals("赵六", info.get("user_real_name").getAsString());
        // a passed one (the seed's 1001, shared with the bank-card side) opens the saved info, not the form
        assertTrue(loggedIn("shop001", "abc12345"));
        assertEquals(3, P04Backend.call("/authentication/check", params()).getAsInt());
        assertEquals(1, P04Backend.call("/authentication/info", params()).getAsJsonObject().get("state").getAsInt());
    }

    @Test
    public void theLoginPasswordAndTheMobileChangeOnlyAfterTheirCodes() {
        assertEquals(403, P04Backend.refusal("/user_info/login_pwd/get_verify_code", params()));
        assertTrue(loggedIn("shop001", "abc12345"));
        P04Backend.call("/user_info/login_pwd/get_verify_code", params());
        assertEquals(501, P04Backend.refusal("/user_info/login_pwd/edit", params("new_password", "second12")));
        P04Backend.call("/user_info/login_pwd/check_verify_code", params("verify_code", P04Backend.lastCode("13800000001", "login_pwd")));
        assertEquals(401, P04Backend.refusal("/user_info/login_pwd/edit", params("new_password", "123")));
        P04Backend.call("/user_info/login_pwd/get_verify_code", params());
        P04Backend.call("/user_info/login_pwd/check_verify_code", params("verify_code", P04Backend.lastCode("13800000001", "login_pwd")));
        P04Backend.call("/user_info/login_pwd/edit", params("new_password", "second12"));
        assertTrue(loggedIn("shop001", "second12"));

        P04Backend.call("/user_info/user_phone/get_verify_code", params());
        P04Backend.call("/user_info/user_phone/check_verify_code", params("verify_code", P04Backend.lastCode("13800000001", "old_phone")));
        assertEquals(505, P04Backend.refusal("/user_info/user_phone/get_verify_code", params("mobile_phone", "13800000002")));
        P04Backend.call("/user_info/user_phone/get_verify_code", params("mobile_phone", "13700000001"));
        P04Backend.call("/user_info/user_phone/edit", params("new_phone", "13700000001", "verify_code", P04Backend.lastCode("13700000001", "new_phone")));
        assertEquals("13700000001", backend.TestBackend.server().store().find("users", "id", 1001).get("user_manage_mobilephone").getAsString());
    }
}
