package backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import com.dorletec.repo.Resource;
import com.dorletec.repo.source.cache.CacheDatabase;
import com.dorletec.repo.source.remote.ResponseException;
import com.dorletec.repo.source.remote.SessionManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.repository.IgnoreException;
import com.vallevel.platform.repository.util.Encrypt;
import com.vallevel.platform.utils.http.RetrofitUtil;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

/** Part P06's tests: the backend stand-in on seed data, the app's repository bound to it, and waiting on the
 *  main looper while requests run on the app's threads. */
public final class P06Server {
    private P06Server() {}

    /** Fresh seed data, the repository pointed at the server, no session. */
    public static void start() {
        TestBackend.server().store().reset();
        Context context = RuntimeEnvironment.getApplication();
        CacheDatabase.Companion.init(context, null);
        AppDataRepository.Companion.init(context, System.getProperty("app.server"), null, null);
        try {
            RetrofitUtil.init(context); // as the manifest's RepositoryInitializer does at process start
        } catch (IllegalStateException once) {
            // one OkHttp client per sandbox
        }
        SessionManager.Companion.get().updateSession(null);
    }

    public static void login(String name, String password) {
        Map<String, Object> login = new HashMap<>();
        login.put("login_name", name);
        login.put("user_pwd", Encrypt.INSTANCE.encrypt2Md5String(password).toLowerCase());
        // the app keeps the signed-in user in Hawk, as its login screens do
        CommonUtil.getInstance().saveUserInfo(new Gson().fromJson(ok("/login", login), UserBean.class));
    }

    /** The answer's obj of a request that must succeed. */
    public static JsonElement ok(String path, Map<String, Object> params) {
        Resource<JsonElement> r = await(AppDataRepository.Companion.get().requestObjectResult(path, params, JsonElement.class));
        if (r instanceof Resource.Error) throw new AssertionError(path + " refused", ((Resource.Error<JsonElement>) r).getReason());
        return r.getData();
    }

    /** The code of a request that must be refused. */
    public static int refused(String path, Map<String, Object> params) {
        Resource<JsonElement> r = await(AppDataRepository.Companion.get().requestObjectResult(path, params, JsonElement.class));
        assertTrue(path + ": expected a refusal, got " + r, r instanceof Resource.Error);
        Throwable reason = ((Resource.Error<JsonElement>) r).getReason();
        if (reason instanceof IgnoreException) reason = ((IgnoreException) reason).getOrigin();
        assertTrue("not a server refusal: " + reason, reason instanceof ResponseException);
        return ((ResponseException) reason).getCode();
    }

    public static <T> Resource<T> await(LiveData<Resource<T>> live) {
        AtomicReference<Resource<T>> last = new AtomicReference<>();
        Observer<Resource<T>> observer = r -> {
            if (!(r instanceof Resource.Loading)) last.set(r);
        };
        live.observeForever(observer);
        try {
            waitFor(() -> last.get() != null);
        } finally {
            live.removeObserver(observer);
        }
        return last.get();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        try {
            for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }
}
