package com.vallevel.platform.module.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import backend.BackendServer;
import backend.TestBackend;
import com.dorletec.repo.Resource;
import com.dorletec.repo.source.remote.ResponseException;
import com.dorletec.repo.source.remote.SessionManager;
import com.google.gson.JsonElement;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.repository.IgnoreException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.RuntimeEnvironment;

/** P04 tests' link to the backend stand-in: fresh seed data, the app's repository pointed at it, no session;
 *  the verify codes it "sends" read from its log; the main looper run until an answer arrives. */
public final class P04Backend {
    private P04Backend() {}

    public static BackendServer reset() {
        BackendServer server = TestBackend.server();
        server.store().reset();
        AppDataRepository.Companion.init(RuntimeEnvironment.getApplication(), System.getProperty("app.server"), null, null);
        SessionManager.Companion.get().updateSession(null);
        return server;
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
        Map<String, Object> login = new java.util.HashMap<>();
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
