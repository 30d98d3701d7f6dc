/*
 * Helpers shared by the login tests. reset() must run first: it clears the test backend's store,
 * points the app repository at the server named by the app.server system property, and empties the
 * session and the Hawk storage. Verify codes are recovered by scanning the server log from the
 * newest line backwards. The screen helpers open activities under Robolectric, follow the next
 * started intent after waiting for it, and read toast text. signIn uses the same repository
 * request as login and stores the user, matching what the login screens leave behind.
 */
package com.vallevel.platform.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import backend.BackendServer;
import backend.TestBackend;
import com.blankj.utilcode.util.EncryptUtils;
import com.dorletec.repo.Resource;
import com.dorletec.repo.source.remote.SessionManager;
import com.orhanobut.hawk.Hawk;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.http.RetrofitUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Tests' link to the backend stand-in and the screens: fresh seed data, the app's network pointed at it, no session
 *  and no stored user; the verify codes it "sends" read from its log; screens opened, typed into, followed; the main
 *  looper run until an answer arrives. */
public final class SignedOutBackend {
    private SignedOutBackend() {}

    public static BackendServer reset() {
        BackendServer server = TestBackend.server();
        server.store().reset();
        AppDataRepository.Companion.init(RuntimeEnvironment.getApplication(), System.getProperty("app.server"), null, null);
        SessionManager.Companion.get().updateSession(null);
        // Hawk and the Retrofit client are built at most once per JVM, while the stored data is
        // wiped on every reset.
        if (!Hawk.isBuilt()) Hawk.init(RuntimeEnvironment.getApplication()).build();
        Hawk.deleteAll();
        if (RetrofitUtil.sHttpClient == null) RetrofitUtil.init(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Signed in as the login screens leave it: the session and the stored user. */
    public static UserBean signIn(String name, String pwd) {
        Resource<UserBean> r = passwordLogin(name, pwd);
        // A failed login fails the calling test here, so callers can assume a session exists
        // afterwards.
        assertTrue(r instanceof Resource.Success);
        CommonUtil.getInstance().saveUserInfo(r.getData());
        return r.getData();
    }

    /** LoginViewModel's request: /login with login_name and md5(password), through the app's repository. */
    public static Resource<UserBean> passwordLogin(String name, String pwd) {
        Map<String, Object> login = new HashMap<>();
        login.put("login_name", name);
        // The password is sent as its MD5 hex string in lower case, never in plain text.
        login.put("user_pwd", EncryptUtils.encryptMD5ToString(pwd).toLowerCase(Locale.getDefault()));
        return TestBackend.await(AppDataRepository.Companion.get().requestObjectResult("/login", login, UserBean.class));
    }

    /** The newest code the server sent to this phone for this purpose ("verify code for P (purpose): C"). */
    public static String lastCode(String phone, String purpose) {
        // Phone and purpose are quoted, so any regex characters in them match literally. Scanning
        // from the end returns the most recent code, and an AssertionError is thrown if no line
        // matches.
        Pattern p = Pattern.compile("verify code for " + Pattern.quote(phone) + " \\(" + Pattern.quote(purpose) + "\\): (\\d{6})");
        List<String> lines = TestBackend.server().store().logLines();
        for (int i = lines.size() - 1; i >= 0; i--) {
            Matcher m = p.matcher(lines.get(i));
            if (m.find()) return m.group(1);
        }
        throw new AssertionError("no code sent to " + phone + " for " + purpose);
    }

    public static int logSize() {
        return TestBackend.server().store().logLines().size();
    }

    /** A screen created, started and resumed with this intent. */
    public static <A extends Activity> A open(Class<A> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A screen elsewhere in the app from which the app routes (TkNavHelper, member-state check). */
    public static Activity host() {
        // A plain FragmentActivity, opened fully, for code that needs some activity to route from.
        return open(androidx.fragment.app.FragmentActivity.class, new Intent());
    }

    /** The screen the app starts next (once the server answered), opened with its intent. */
    public static <A extends Activity> A follow(Class<A> cls) {
        Intent next = nextStarted();
        // Fails when the started screen is not the one expected, before opening it.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    public static Intent nextStarted() {
        // Peek waits without consuming the intent; the get call on the next line then removes it,
        // so each started screen is followed only once.
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return next;
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The text of the newest toast (FlexibleToast shows it in the toast's own view). */
    public static String lastToast() {
        // Idling the main looper first lets any toast that has been posted but not yet shown
        // become the latest.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : firstText(toast.getView());
    }

    /**
     * A depth-first search that returns the first TextView with non-empty text. A view that is
     * neither a TextView nor a ViewGroup yields null.
     */
    private static String firstText(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) return ((TextView) v).getText().toString();
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            String t = firstText(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }
}
