/* Part of the backend stand-in (stubs/backend): the login and account-security endpoints: first-login
   and phone-code login, the service agreement, login-name/password setting, forgotten password, registration with
   its review state, account and authentication info, and the change of login/pay password and of the bound mobile.
   Verify codes go to the log (Store.sendVerifyCode). Passwords: the seed keeps them plain; screens that send
   md5(password) (account setting) store "password_md5" instead, and matches() accepts either. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccountSecurity {
    /** How long a checked code lets the next step (reset / edit) through. */
    static final long STEP_TTL_MS = 10 * 60 * 1000;

    private AccountSecurity() {}

    static void register(BackendServer s) {
        // login (LoginCodeVerifyActivity / CodeVerifyActivity): the code /login sent on a first login
        s.open("/check/verify", AccountSecurity::checkLoginCode);
        s.open("/reset/verify", AccountSecurity::resendLoginCode);
        // phone + SMS code login (LoginPhoneActivity): 200 an existing user, 500 a new one registered
        s.open("/get_verify_code", c -> {
            String phone = phone(c, "mobile_phone");
            c.store.sendVerifyCode(phone, "mobile_login");
            return "验证码已发送";
        });
        s.open("/mobile_login", AccountSecurity::mobileLogin);
        s.open("/common/protocol", AccountSecurity::serviceAgreement);
        // account setting after a phone registration (LoginSettingActivity): login name and md5 password
        s.signedIn("/user_info/update_login_pwd", AccountSecurity::setLoginNameAndPassword);
        // forgotten password (LosePwdActivity -> ResetLoginPwdCodeActivity -> ResetLoginPwdActivity)
        s.open("/user_info/forget_pwd/get_verify_code", AccountSecurity::forgetSendCode);
        s.open("/user_info/forget_pwd/check_verify_code", c -> {
            String phone = phone(c, "mobile_phone");
            c.store.checkVerifyCode(phone, "forget_pwd", c.str("verify_code"));
            passStep(c, "forget_pwd:" + phone);
            return "验证成功";
        });
        s.open("/user_info/forget_pwd/reset", AccountSecurity::forgetReset);
        // registration (RegisterInfoSubmitActivity) and its review state (UserStateActivity)
        s.open("/user/company/type", c -> c.store.table("company_types"));
        s.signedIn("/user_info/user_data", AccountSecurity::registerInfo);
        s.signedIn("/user_info/update_data", AccountSecurity::submitRegister);
        s.signedIn("/user_info/state_info", AccountSecurity::stateInfo);
        s.open("/user/info/exist", AccountSecurity::exists);
        s.open("/user/register/verify", c -> {
            c.store.sendVerifyCode(phone(c, "mobile_phone"), "register");
            return "验证码已发送";
        });
        s.open("/user/register/check/verify", c -> {
            c.store.checkVerifyCode(phone(c, "mobile_phone"), "register", c.str("verify_code"));
            return "验证成功";
        });
        // account info and authentication (AccountInfoActivity, AuthFragment)
        s.signedIn("/authentication/check", AccountSecurity::authCheck);
        s.signedIn("/authentication/account", AccountSecurity::authAccount);
        s.signedIn("/authentication/info", AccountSecurity::authInfo);
        s.signedIn("/authentication/edit", AccountSecurity::authEdit);
        // account security (SecurityManagerActivity -> ChangePwdCodeActivity -> ChangePwdActivity)
        for (String kind : new String[]{"login_pwd", "pay_pwd"}) {
            s.signedIn("/user_info/" + kind + "/get_verify_code", c -> {
                c.store.sendVerifyCode(mobile(c.user()), kind);
                return "验证码已发送";
            });
            s.signedIn("/user_info/" + kind + "/check_verify_code", c -> {
                c.store.checkVerifyCode(mobile(c.user()), kind, c.str("verify_code"));
                passStep(c, kind + ":" + c.userId());
                return "验证成功";
            });
            s.signedIn("/user_info/" + kind + "/edit", c -> changePassword(c, kind));
        }
        // bound mobile: a code to the current mobile, checked; then a code to the new one and the change
        s.signedIn("/user_info/user_phone/get_verify_code", c -> {
            String given = c.str("mobile_phone", "");
            String to = given.isEmpty() ? mobile(c.user()) : phone(c, "mobile_phone");
            if (!given.isEmpty() && c.store.find("users", "user_manage_mobilephone", to) != null) {
                throw new ApiError(ApiError.BAD_REQUEST, "该手机号已被绑定");
            }
            c.store.sendVerifyCode(to, given.isEmpty() ? "old_phone" : "new_phone");
            return "验证码已发送";
        });
        s.signedIn("/user_info/user_phone/check_verify_code", c -> {
            c.store.checkVerifyCode(mobile(c.user()), "old_phone", c.str("verify_code"));
            passStep(c, "old_phone:" + c.userId());
            return "验证成功";
        });
        s.signedIn("/user_info/user_phone/edit", AccountSecurity::changePhone);
    }

    // ---- passwords ----

    /** The app sends md5(password), lower case. */
    static boolean matches(JsonObject user, String md5) {
        if (md5 == null || md5.isEmpty()) return false;
        String plain = text(user, "password");
        if (!plain.isEmpty() && Crypto.md5(plain).equalsIgnoreCase(md5)) return true;
        String stored = text(user, "password_md5");
        return !stored.isEmpty() && stored.equalsIgnoreCase(md5);
    }

    static void setPlainPassword(JsonObject user, String plain) {
        checkPasswordRule(plain);
        user.addProperty("password", plain);
        user.remove("password_md5");
    }

    /** The rule the screens check too: 6 to 20 characters. */
    static void checkPasswordRule(String plain) {
        if (plain == null || plain.length() < 6 || plain.length() > 20) {
            throw new ApiError(ApiError.MISS_PARAMETER, "密码长度6-20位字符串");
        }
    }

    // ---- login ----

    /** Called by /login for a first login: a code to the user's mobile, and the message the verify screen shows. */
    static String sendFirstLoginCode(Store store, JsonObject user) {
        String phone = mobile(user);
        store.sendVerifyCode(phone, "login");
        return "首次登录需要短信验证，验证码已发送至 " + mask(phone);
    }

    private static Object checkLoginCode(Call c) {
        JsonObject user = c.store.find("users", "login_name", c.str("login_name"));
        if (user == null) throw new ApiError(ApiError.BAD_REQUEST, "账号不存在");
        c.store.checkVerifyCode(mobile(user), "login", c.str("verify_code"));
        user.addProperty("first_login", false);
        c.signIn(user, c.store.openSession(user.get("id").getAsLong()));
        c.store.log("user " + user.get("id").getAsLong() + " logged in by verify code");
        return Reply.of(Accounts.publicUser(user)).message("登录成功");
    }

    private static Object resendLoginCode(Call c) {
        JsonObject user = c.store.find("users", "login_name", c.str("login_name"));
        if (user == null) throw new ApiError(ApiError.BAD_REQUEST, "账号不存在");
        c.store.sendVerifyCode(mobile(user), "login");
        return "验证码已发送至 " + mask(mobile(user));
    }

    private static Object mobileLogin(Call c) {
        String phone = phone(c, "mobile_phone");
        c.store.checkVerifyCode(phone, "mobile_login", c.str("verify_code"));
        JsonObject user = c.store.find("users", "user_manage_mobilephone", phone);
        boolean created = false;
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", c.store.nextId("users"));
            user.addProperty("login_name", phone);
            user.addProperty("user_manage_name", "");
            user.addProperty("user_manage_mobilephone", phone);
            user.addProperty("user_head_imgurl", "");
            user.addProperty("user_state", 6);
            user.addProperty("is_update_login", "0");
            user.addProperty("card_balance", "0.00");
            user.addProperty("is_open_vip", 0);
            user.addProperty("expiration_date", "");
            user.addProperty("expiration_flag", 0);
            user.addProperty("identifier", "im_" + user.get("id").getAsLong());
            user.addProperty("sdkAppId", 1400000000);
            user.addProperty("userSig", "sig-" + user.get("id").getAsLong());
            c.store.table("users").add(user);
            created = true;
            c.store.log("user " + user.get("id").getAsLong() + " registered by phone " + phone);
        }
        c.signIn(user, c.store.openSession(user.get("id").getAsLong()));
        Reply reply = Reply.of(Accounts.publicUser(user));
        // LoginPhonePresenterImpl: 200 logged in, 500 (state true) registered
        return created ? reply.code(ApiError.FIRST_TIME_LOGIN, true).message("注册成功") : reply.message("登录成功");
    }

    private static Object serviceAgreement(Call c) {
        JsonObject found = c.store.find("agreements", "kind", "service");
        if (found == null) throw new ApiError(ApiError.BAD_REQUEST, "协议不存在");
        JsonObject out = new JsonObject();
        out.add("name", found.get("name"));
        out.add("content", found.get("content"));
        return out;
    }

    private static Object setLoginNameAndPassword(Call c) {
        JsonObject user = c.user();
        String name = c.str("login_name");
        String md5 = c.str("user_pwd");
        JsonObject other = c.store.find("users", "login_name", name);
        if (other != null && other != user) throw new ApiError(ApiError.BAD_REQUEST, "用户名已存在");
        user.addProperty("login_name", name);
        user.addProperty("is_update_login", "1");
        user.remove("password");
        user.addProperty("password_md5", md5.toLowerCase());
        c.store.log("user " + c.userId() + " set login name " + name + " and password");
        return "设置成功";
    }

    // ---- forgotten password ----

    private static Object forgetSendCode(Call c) {
        String key = c.str("forget_pwd_keyword");
        JsonObject user = c.store.find("users", "user_manage_mobilephone", key);
        if (user == null) user = c.store.find("users", "login_name", key);
        if (user == null) throw new ApiError(ApiError.BAD_REQUEST, "该账号不存在");
        c.store.sendVerifyCode(mobile(user), "forget_pwd");
        return mobile(user);
    }

    private static Object forgetReset(Call c) {
        String phone = phone(c, "mobile_phone");
        useStep(c, "forget_pwd:" + phone, "请先验证短信验证码");
        JsonObject user = c.store.find("users", "user_manage_mobilephone", phone);
        if (user == null) throw new ApiError(ApiError.BAD_REQUEST, "该账号不存在");
        setPlainPassword(user, c.str("new_password"));
        c.store.log("user " + user.get("id").getAsLong() + " reset the login password");
        return "重置成功";
    }

    // ---- registration ----

    private static final String[] REGISTER_FIELDS = {"user_manage_name", "user_manage_sex", "user_manage_cardid", "user_company_corporation",
            "user_company_address_province", "user_company_address_city", "user_company_address_county",
            "user_company_address_deails", "user_longitude", "user_latitude", "user_company_location_address",
            "user_company_type"};

    private static Object submitRegister(Call c) {
        JsonObject user = c.user();
        if (c.str("user_manage_name", "").isEmpty()) throw new ApiError(ApiError.MISS_PARAMETER, "请输入真实姓名");
        c.str("user_company_address_deails");
        for (String f : REGISTER_FIELDS) {
            if (c.params.has(f)) user.add(f, c.params.get(f));
        }
        if (c.params.has("user_company_name")) user.add("company_name", c.params.get("user_company_name"));
        user.addProperty("user_state", 0);
        user.remove("rejected_reason");
        c.store.log("user " + c.userId() + " submitted the registration, now under review");
        return "提交成功";
    }

    private static Object registerInfo(Call c) {
        JsonObject user = c.user();
        JsonObject out = new JsonObject();
        for (String f : REGISTER_FIELDS) {
            if (user.has(f)) out.add(f, user.get(f));
        }
        out.addProperty("user_company_name", text(user, "company_name"));
        out.addProperty("user_company_corporation", text(user, "user_company_corporation"));
        out.addProperty("company_province_name", region(c, user, "user_company_address_province"));
        out.addProperty("company_city_name", region(c, user, "user_company_address_city"));
        out.addProperty("company_county_name", region(c, user, "user_company_address_county"));
        return out;
    }

    private static Object stateInfo(Call c) {
        JsonObject user = c.user();
        JsonObject out = new JsonObject();
        out.addProperty("user_id", String.valueOf(c.userId()));
        out.add("user_state", user.get("user_state"));
        out.addProperty("rejected_reason", text(user, "rejected_reason"));
        return out;
    }

    /** 1 when a user already has that login name or mobile, else 0. */
    private static Object exists(Call c) {
        String key = c.str("param_key");
        String field = "mobile_phone".equals(key) ? "user_manage_mobilephone" : key;
        return c.store.find("users", field, c.str("param_value")) != null ? 1 : 0;
    }

    // ---- account info and authentication ----

    /** The user's authentication (table user_auths, shared with Fund's bank cards). auth_state: 0/1 nothing
     *  sent, 2 under review, 3 passed, 4 rejected. AuthFragment opens the empty form for 1; BankCardRepository
     *  asks for 3. (Registered after Fund, this /authentication/check is the one that answers.) */
    private static JsonObject auth(Call c) {
        return c.store.find("user_auths", "user_id", c.userId());
    }

    private static Object authCheck(Call c) {
        JsonObject a = auth(c);
        int state = a == null || !a.has("auth_state") ? 1 : a.get("auth_state").getAsInt();
        return state == 0 ? 1 : state;
    }

    private static Object authAccount(Call c) {
        JsonObject user = c.user();
        JsonObject out = new JsonObject();
        out.addProperty("id", String.valueOf(c.userId()));
        for (String f : new String[]{"login_name", "user_manage_name", "user_manage_cardid", "user_manage_mobilephone",
                "user_manage_telephone", "user_manage_qq", "user_manage_weixin", "user_manage_email",
                "user_manage_current_address", "user_company_corporation", "user_company_address_deails",
                "user_company_comment"}) {
            out.addProperty(f, text(user, f));
        }
        out.addProperty("user_company_name", text(user, "company_name"));
        JsonObject type = c.store.find("company_types", "type_id", text(user, "user_company_type"));
        out.addProperty("user_company_type_name", type == null ? "" : text(type, "type_name"));
        out.addProperty("company_province_name", region(c, user, "user_company_address_province"));
        out.addProperty("company_city_name", region(c, user, "user_company_address_city"));
        out.addProperty("company_county_name", region(c, user, "user_company_address_county"));
        return out;
    }

    private static Object authInfo(Call c) {
        JsonObject a = auth(c);
        if (a == null || !a.has("auth_state") || a.get("auth_state").getAsInt() <= 1) {
            throw new ApiError(ApiError.BAD_REQUEST, "尚未提交认证信息");
        }
        int state = a.get("auth_state").getAsInt();
        JsonObject out = new JsonObject();
        out.addProperty("user_id", String.valueOf(c.userId()));
        // AuthInfoBean.state: 0 under review, 1 passed, 2 rejected
        out.addProperty("state", state == 3 ? 1 : state == 4 ? 2 : 0);
        for (String f : new String[]{"user_real_name", "user_manage_cardid", "user_manage_cardid_img", "user_company_img",
                "user_company_address_province", "user_company_address_city", "user_company_address_county",
                "user_company_address_deails", "rejected_reason", "create_date"}) {
            out.addProperty(f, text(a, f));
        }
        // records kept by the bank-card side (Fund) name these user_manage_name / user_id_card
        if (text(a, "user_real_name").isEmpty()) out.addProperty("user_real_name", text(a, "user_manage_name"));
        if (text(a, "user_manage_cardid").isEmpty()) out.addProperty("user_manage_cardid", text(a, "user_id_card"));
        out.addProperty("province_name", region(c, a, "user_company_address_province"));
        out.addProperty("city_name", region(c, a, "user_company_address_city"));
        out.addProperty("county_name", region(c, a, "user_company_address_county"));
        return out;
    }

    private static Object authEdit(Call c) {
        JsonObject a = auth(c);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("user_id", c.userId());
            c.store.table("user_auths").add(a);
        }
        for (String f : new String[]{"user_real_name", "user_manage_cardid", "user_manage_cardid_img", "user_company_img",
                "user_company_address_province", "user_company_address_city", "user_company_address_county",
                "user_company_address_deails"}) {
            a.addProperty(f, c.str(f));
        }
        // the same names under the bank-card side's fields (BindAuthInfo)
        a.addProperty("user_manage_name", c.str("user_real_name"));
        a.addProperty("user_id_card", c.str("user_manage_cardid"));
        a.addProperty("auth_state", 2);
        a.remove("rejected_reason");
        a.addProperty("create_date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(c.store.now())));
        c.store.log("user " + c.userId() + " sent the authentication, now under review");
        return "提交成功";
    }

    // ---- account security ----

    private static Object changePassword(Call c, String kind) {
        JsonObject user = c.user();
        useStep(c, kind + ":" + c.userId(), "请先验证短信验证码");
        String plain = c.str("new_password");
        if ("login_pwd".equals(kind)) {
            setPlainPassword(user, plain);
        } else {
            checkPasswordRule(plain);
            user.addProperty("pay_password", plain);
        }
        c.store.log("user " + c.userId() + " changed the " + ("login_pwd".equals(kind) ? "login" : "pay") + " password");
        return "修改成功";
    }

    private static Object changePhone(Call c) {
        JsonObject user = c.user();
        String phone = phone(c, "new_phone");
        c.store.checkVerifyCode(phone, "new_phone", c.str("verify_code"));
        useStep(c, "old_phone:" + c.userId(), "请先验证原手机号");
        if (c.store.find("users", "user_manage_mobilephone", phone) != null) {
            throw new ApiError(ApiError.BAD_REQUEST, "该手机号已被绑定");
        }
        user.addProperty("user_manage_mobilephone", phone);
        c.store.log("user " + c.userId() + " changed the bound mobile to " + phone);
        return "修改成功";
    }

    // ---- helpers ----

    private static void passStep(Call c, String key) {
        c.store.object("verified_steps").addProperty(key, c.store.now() + STEP_TTL_MS);
    }

    private static void useStep(Call c, String key, String refusal) {
        JsonObject steps = c.store.object("verified_steps");
        JsonElement until = steps.get(key);
        if (until == null || until.getAsLong() <= c.store.now()) throw new ApiError(ApiError.CODE_ERROR, refusal);
        steps.remove(key);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    private static String phone(Call c, String name) {
        String p = c.str(name);
        if (!p.matches("1\\d{10}")) throw new ApiError(ApiError.MISS_PARAMETER, "请输入正确的手机号");
        return p;
    }

    private static String mobile(JsonObject user) {
        String m = text(user, "user_manage_mobilephone");
        if (m.isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "账号未绑定手机号");
        return m;
    }

    private static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    /** The region's name from the table regions (cityCode -> cityName), if the seed has it. */
    private static String region(Call c, JsonObject o, String field) {
        String id = text(o, field);
        if (id.isEmpty()) return "";
        JsonObject r = c.store.find("regions", "cityCode", id);
        return r == null ? "" : text(r, "cityName");
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
