/* Part of the backend stand-in (stubs/backend): password login and logout, which open and close the sessions
   every signed-in endpoint checks. (Phone login, registration and passwords are AccountSecurity's.) */
package backend;

import com.google.gson.JsonObject;

/**
 * Login matches login_name and user_pwd against the stored user, opens a session and returns the
 * user without password fields, flagging a first login with its own code; logout closes the
 * session.
 */
final class Accounts {
    private Accounts() {}

    static void register(BackendServer s) {
        // LoginViewModel: AppDataRepository "/login" with login_name and user_pwd = md5(password), lower case
        s.open("/login", Accounts::login);
        s.signedIn("/logout", c -> {
            c.store.closeSession(c.session);
            c.store.log("user " + c.userId() + " logged out");
            c.signOut();
            return null;
        });
    }

    private static Object login(Call c) {
        String name = c.str("login_name");
        String pwd = c.str("user_pwd");
        JsonObject user = c.store.find("users", "login_name", name);
        if (user == null || !AccountSecurity.matches(user, pwd)) {
            throw new ApiError(ApiError.ACCOUNT_ERROR, "帐号或密码错误");
        }
        c.signIn(user, c.store.openSession(user.get("id").getAsLong()));
        JsonObject shown = publicUser(user);
        // A first login is answered with 500 (LoginViewModel: FirstLogin), the session is still given.
        if (user.has("first_login") && user.get("first_login").getAsBoolean()) {
            // The verify screen it leads to (AccountSecurity) checks a code sent to the user's mobile (/check/verify).
            return Reply.of(shown).code(ApiError.FIRST_TIME_LOGIN, true).message(AccountSecurity.sendFirstLoginCode(c.store, user));
        }
        return Reply.of(shown).message("登录成功");
    }

    /** The user as the app sees it (UserBean): everything but the password. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("password");
        out.remove("first_login");
        out.remove("password_md5");
        out.remove("pay_password");
        return out;
    }
}
