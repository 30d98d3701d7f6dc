package com.vallevel.platform.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import backend.BackendServer;
import backend.TestBackend;
import com.dorletec.repo.Resource;
import com.dorletec.repo.source.remote.ResponseException;
import com.dorletec.repo.source.remote.SessionManager;
import com.google.gson.JsonElement;
import com.vallevel.platform.repository.IgnoreException;
import java.util.Map;
import com.vallevel.platform.repository.AppDataRepository;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.orhanobut.hawk.Hawk;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.http.RetrofitUtil;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** P04 tests' link to the backend stand-in and the screens: fresh seed data, the app's network pointed at it, no session;
 *  the verify codes it "sends" read from its log; screens opened, typed into, followed; the main looper run until an answer arrives. */
public final class P04Backend {
    private P04Backend() {}

    public static BackendServer reset() {
        BackendServer server = TestBackend.server();
        server.store().reset();
        AppDataRepository.Companion.init(RuntimeEnvironment.getApplication(), System.getProperty("app.server"), null, null);
        SessionManager.Companion.get().updateSession(null);
        if (!Hawk.isBuilt()) Hawk.init(RuntimeEnvironment.getApplication()).build();
        Hawk.deleteAll();
        if (RetrofitUtil.sHttpClient == null) RetrofitUtil.init(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Signed in as the login screens leave it: the session and the stored user. */
    public static UserBean signIn(String name, String pwd) {
        Resource<UserBean> r = passwordLogin(name, pwd);
        assertTrue(r instanceof Resource.Success);
        CommonUtil.getInstance().saveUserInfo(r.getData());
        return r.getData();
    }

    /** A screen created, started and resumed with this intent. */
    public static <A extends Activity> A open(Class<A> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen this one starts next (after the server answered), opened with its intent. */
    public static <A extends Activity> A follow(Activity from, Class<A> cls) {
        Intent next = nextStarted(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    public static Intent nextStarted(Activity from) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        return next;
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the newest toast (FlexibleToast shows it in the toast's own view). */
    public static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : firstText(toast.getView());
    }

    private static String firstText(android.view.View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) return ((TextView) v).getText().toString();
        if (!(v instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            String t = firstText(((android.view.ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The newest code the server sent to this phone for this purpose ("verify code for P (purpose): C"). */
    public static String lastCode(String phone, String purpose) {
        Pattern p = Pattern.compile("verify code for " + Pattern.quote(phone) + " \\(" + Pattern.quote(purpose) + "\\): (\\d{6})");
        List<String> lines = TestBackend.server().store().logLines();
        for (int i = lines.size() - 1; i >= 0; i--) {
            Matcher m = p.matcher(lines.get(i));
            if (m.find()) return m.group(1);
        }
        throw new AssertionError("no code sent to " + phone + " for " + purpose);
    }

    /** A call through the app's repository (AES envelope, sign, session): its obj. */
    public static JsonElement call(String path, Map<String, Object> params) {
        Resource<JsonElement> r = await(AppDataRepository.Companion.get().requestObjectResult(path, params, JsonElement.class));
        if (r instanceof Resource.Error) throw new AssertionError("refused: " + path, ((Resource.Error<JsonElement>) r).getReason());
        return r.getData();
    }

    /** The server's refusal code of a call through the app's repository. */
    public static int refusal(String path, Map<String, Object> params) {
        Resource<JsonElement> r = await(AppDataRepository.Companion.get().requestObjectResult(path, params, JsonElement.class));
        assertTrue("expected a refusal of " + path + ", got " + r, r instanceof Resource.Error);
        Throwable reason = ((Resource.Error<JsonElement>) r).getReason();
        if (reason instanceof IgnoreException) reason = ((IgnoreException) reason).getOrigin();
        assertTrue("not a server refusal: " + reason, reason instanceof ResponseException);
        return ((ResponseException) reason).getCode();
    }

    /** LoginViewModel's request: /login with login_name and md5(password), through the app's repository. */
    public static Resource<com.vallevel.platform.bean.login.UserBean> passwordLogin(String name, String pwd) {
        java.util.Map<String, Object> login = new java.util.HashMap<>();
        login.put("login_name", name);
        login.put("user_pwd", com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(pwd).toLowerCase(java.util.Locale.getDefault()));
        return await(AppDataRepository.Companion.get().requestObjectResult("/login", login, com.vallevel.platform.bean.login.UserBean.class));
    }

    /** The server's code of a refused request. */
    public static int codeOf(Resource<?> r) {
        assertTrue("expected a refusal, got " + r, r instanceof Resource.Error);
        Throwable reason = ((Resource.Error<?>) r).getReason();
        if (reason instanceof IgnoreException) reason = ((IgnoreException) reason).getOrigin();
        assertTrue("not a server refusal: " + reason, reason instanceof ResponseException);
        return ((ResponseException) reason).getCode();
    }

    /** The server's message of a refused request. */
    public static String messageOf(Resource<?> r) {
        codeOf(r);
        Throwable reason = ((Resource.Error<?>) r).getReason();
        if (reason instanceof IgnoreException) reason = ((IgnoreException) reason).getOrigin();
        return reason.getMessage();
    }

    public static <T> Resource<T> await(LiveData<Resource<T>> live) {
        return awaitValue(live, r -> !(r instanceof Resource.Loading));
    }

    /** Runs the main looper (and waits for the server) until the live data holds a value the test accepts. */
    public static <T> T awaitValue(LiveData<T> live, Predicate<T> accept) {
        AtomicReference<T> last = new AtomicReference<>();
        Observer<T> observer = v -> {
            if (v != null && accept.test(v)) last.set(v);
        };
        live.observeForever(observer);
        try {
            idleUntil(() -> last.get() != null);
        } finally {
            live.removeObserver(observer);
        }
        assertNotNull("no answer in 10 s", last.get());
        return last.get();
    }

    public static void idleUntil(java.util.function.BooleanSupplier done) {
        try {
            for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
