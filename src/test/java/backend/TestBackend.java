package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import com.dorletec.repo.AppExecutors;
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
import com.vallevel.platform.repository.WebApi;
import com.vallevel.platform.repository.util.Encrypt;
import com.vallevel.platform.utils.http.RetrofitUtil;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import okhttp3.OkHttpClient;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/** The backend stand-in for tests: one server per test JVM (per Robolectric sandbox) on a free local port, with the system property
 *  app.server pointing the app at it (set before the app's network classes are first initialised, which read
 *  it once); it stops when the JVM ends. Call {@code TestBackend.server().store().reset()} for fresh seed data.
 *  It also holds what the tests share: the app's repository bound to the server and signed in, waiting on a
 *  request's answer, and waiting on the main looper for what a screen shows. */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {}

    public static synchronized BackendServer server() {
        if (server == null) {
            BackendServer s = new BackendServer();
            try {
                System.setProperty("app.server", s.start());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
            server = s;
        }
        return server;
    }

    public static String url() {
        return server().baseUrl();
    }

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
        return answer(AppDataRepository.Companion.get().requestObjectResult(path, params, JsonElement.class));
    }

    /** The code of a request that must be refused. */
    public static int refused(String path, Map<String, Object> params) {
        return refusal(AppDataRepository.Companion.get().requestObjectResult(path, params, JsonElement.class));
    }

    /** The data of an answer that must be a success. */
    public static <T> T answer(LiveData<Resource<T>> live) {
        Resource<T> r = await(live);
        if (r instanceof Resource.Error) throw new AssertionError("refused", ((Resource.Error<T>) r).getReason());
        return r.getData();
    }

    /** The server's code of an answer that must be a refusal. */
    public static <T> int refusal(LiveData<Resource<T>> live) {
        Resource<T> r = await(live);
        assertTrue("expected a refusal, got " + r, r instanceof Resource.Error);
        Throwable reason = ((Resource.Error<T>) r).getReason();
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

    /** Runs the main looper with the clock moving on (layout passes, posted work). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /** The text view on show under root whose text is text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = withText(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The texts of the views on show under root, each followed by '|'. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    public static void shown(android.app.Activity activity, String text, boolean shown) {
        shown(activity.getWindow().getDecorView(), text, shown);
    }

    /** Waits (5 s at most, the clock moving on) until the screen shows (or no longer shows) that text. */
    public static void shown(View root, String text, boolean shown) {
        for (int i = 0; i < 500 && texts(root).contains(text) != shown; i++) {
            idle();
            sleep();
        }
        assertEquals(text + " in " + texts(root), shown, texts(root).contains(text));
    }

    /** Waits (5 s at most, the clock moving on) until the condition holds. */
    public static void until(BooleanSupplier ok) {
        for (int i = 0; i < 500 && !ok.getAsBoolean(); i++) {
            idle();
            sleep();
        }
        assertTrue("not reached in 5 s", ok.getAsBoolean());
    }

    /** A screen created, started and resumed with this intent. */
    public static <T extends android.app.Activity> T launch(Class<T> type, android.content.Intent intent) {
        T activity = org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** A screen of the app to start others from (routes from a plain context need a new task). */
    public static android.app.Activity from() {
        return org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
    }

    /** The activity the app starts (waited for, as it may start it on a server's answer), which the manifest must
     *  declare, launched with its intent. */
    @SuppressWarnings("unchecked")
    public static <T extends android.app.Activity> T launchNext() {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("not in the manifest: " + next, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0) != null);
        try {
            return launch((Class<T>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Ends a test method (call it from an {@code @After}): every screen it left open is closed (paused, stopped,
     *  destroyed, as when the user leaves it), then the app's requests still on their way come back and what they post
     *  runs, so no screen or answer of this test method reaches the next one. */
    public static void end() {
        for (Stage stage : new Stage[] {Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.RESTARTED, Stage.STOPPED, Stage.CREATED}) {
            for (android.app.Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                ((ActivityController<?>) ReflectionHelpers.getField(Shadow.extract(a), "controller")).close();
            }
        }
        settle();
    }

    /** Waits until the app's requests on their way have come back, the repository has cached and read back their
     *  answers (its disk thread, Room's query threads) and what they post has run. */
    public static void settle() {
        Object webApi = ReflectionHelpers.getStaticField(WebApi.class, "sInstance");
        OkHttpClient repository = webApi == null ? null : ReflectionHelpers.getField(webApi, "client");
        kotlin.Lazy<?> repo = ReflectionHelpers.getStaticField(AppDataRepository.class, "repo$delegate");
        AppExecutors disk = repo.isInitialized() ? ReflectionHelpers.getField(repo.getValue(), "executors") : null;
        // quiet for 20 looks in a row: a chained request starts from the main thread only after the one before has answered
        int calm = 0;
        try {
            for (int i = 0; i < 1000 && calm < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                calm = quiet(RetrofitUtil.sHttpClient) && quiet(repository) && quiet(com.lzy.okgo.OkGo.getInstance().getOkHttpClient())
                        && drained(disk) && roomQuiet() ? calm + 1 : 0;
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue("timed out", calm == 20);
    }

    /** The repository's disk thread has run all that was queued on it before this look. */
    private static boolean drained(AppExecutors disk) throws InterruptedException {
        if (disk == null) return true;
        CountDownLatch marker = new CountDownLatch(1);
        disk.executeOnDiskIO(marker::countDown);
        return marker.await(5, TimeUnit.SECONDS);
    }

    /** Room's queries (run on the architecture components' disk threads) are done. */
    private static boolean roomQuiet() {
        Object tasks = ReflectionHelpers.getField(ArchTaskExecutor.getInstance(), "mDelegate");
        if (!(tasks instanceof DefaultTaskExecutor)) return true;
        ThreadPoolExecutor pool = ReflectionHelpers.getField(tasks, "mDiskIO");
        return pool.getActiveCount() + pool.getQueue().size() == 0;
    }

    private static boolean quiet(OkHttpClient client) {
        return client == null || client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0;
    }

    /** WeChat installed, with the signature the WeChat SDK checks. */
    public static void installWeChat() throws ClassNotFoundException {
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature((String) ReflectionHelpers.getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** Taps a view on show. */
    public static void click(android.app.Activity activity, int id) {
        click(activity.getWindow(), id);
    }

    public static void click(android.app.Dialog dialog, int id) {
        click(dialog.getWindow(), id);
    }

    public static void click(android.view.Window window, int id) {
        View v = window.getDecorView().findViewById(id);
        assertTrue("no view to tap", v != null && v.isShown());
        v.performClick();
        idle();
    }

    /** How many of a SKU the shop001 user (1001) has in its cart on the server. */
    public static int countInCart(long skuId) {
        int n = 0;
        synchronized (server().store()) {   // as the server holds it while it answers (and adds to the cart)
            for (JsonElement e : server().store().table("cart_items")) {
                com.google.gson.JsonObject row = e.getAsJsonObject();
                if (row.get("user_id").getAsLong() == 1001 && row.get("sku_id").getAsLong() == skuId) n += row.get("count").getAsInt();
            }
        }
        return n;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
