/*
 * Drives the app's data repository through an OkHttp interceptor that plays the server: it checks
 * each request's sign, decrypts its params, records the envelope, and answers with the encrypted
 * JSON that a test has put in `answers`, under that request's path. Each test sets answers and
 * sessions, makes a repository call, and waits on the main looper for the first result that is not
 * a loading state. It then asserts on the recorded envelopes, the session manager, the cache
 * database or the handled error codes. The static maps and lists outlive each test, so `setUp`
 * clears them after it rebinds the repository. Cache database calls go through `offMain`, so they
 * never run on the main thread.
 */
package com.dorletec.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.EncryptUtils;
import com.dorletec.repo.source.cache.CacheDatabase;
import com.dorletec.repo.source.remote.ResponseException;
import com.dorletec.repo.source.remote.SessionManager;
import com.dorletec.repo.source.remote.Webservice;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.repository.IgnoreException;
import com.vallevel.platform.repository.util.Encrypt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * AppDataRepository end to end on the client side: the signed envelope goes out, the encrypted answer
 * is decoded, cached (with its expiry) and handed to observers; error codes reach the exception handlers.
 * The network is an OkHttp interceptor that plays the server's part of the protocol.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRepoTest {
    /**
     * The fake server decrypts requests with REQUEST_KEY, encrypts answers with ANSWER_KEY and
     * appends SIGN_SECRET when it recomputes the sign, so a round trip only succeeds when the
     * repository uses matching values.
     */
    private static final String REQUEST_KEY = "ENCRYPT_KEY_HERE";
    private static final String ANSWER_KEY = "DECRYPT_KEY_HERE";
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";

    /** What the fake server answers next, by path; a null answer fails the call. */
    private static final Map<String, String> answers = Collections.synchronizedMap(new HashMap<>());
    /**
     * A session value to return in the outer answer's "session" field, by path; a path with no
     * entry gets an answer without that field.
     */
    private static final Map<String, String> sessions = Collections.synchronizedMap(new HashMap<>());
    /**
     * Each decoded envelope with its decrypted params added, in arrival order; it is filled from
     * OkHttp's threads, hence the synchronized wrapper.
     */
    private static final List<JsonObject> received = Collections.synchronizedList(new ArrayList<>());
    /**
     * The codes passed to the registered exception handler, in the order it saw them.
     */
    private static final List<Integer> handledCodes = Collections.synchronizedList(new ArrayList<>());

    /**
     * The Gson target for answers' obj; its field names match the JSON keys title and count.
     */
    public static class Notice {
        String title;
        int count;
    }

    /**
     * Never calls chain.proceed, so no request leaves the process; each failure is thrown as an
     * IOException, which the call sees as a network error.
     */
    private static final Interceptor fakeServer = chain -> {
        Request request = chain.request();
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        JsonObject envelope = JsonParser.parseString(buffer.readUtf8()).getAsJsonObject();
        // The expected sign is the lowercase MD5 hex of ciphertext + timestamp + SIGN_SECRET; a
        // mismatch fails the call before anything is recorded.
        String expectedSign = EncryptUtils.encryptMD5ToString(envelope.get("ciphertext").getAsString()
                + envelope.get("timestamp").getAsString() + SIGN_SECRET).toLowerCase(Locale.US);
        if (!expectedSign.equals(envelope.get("sign").getAsString())) {
            throw new IOException("bad sign");
        }
        try {
            // Any decryption or parse failure is rethrown as an IOException, the only checked
            // exception the interceptor may throw.
            JsonObject params = JsonParser.parseString(Encrypt.INSTANCE.decrypt(
                    envelope.get("ciphertext").getAsString().getBytes(), REQUEST_KEY)).getAsJsonObject();
            // Tests read the sent values from here, e.g. received.get(0).params.page.
            envelope.add("params", params);
        } catch (Exception e) {
            throw new IOException(e);
        }
        received.add(envelope);
        String path = request.url().encodedPath();
        // A path without an answer fails as "offline", which is how a test forces the repository
        // onto its cache.
        String answer = answers.get(path);
        if (answer == null) {
            throw new IOException("offline");
        }
        JsonObject outer = new JsonObject();
        try {
            // The whole answer (state, code, message, obj) travels encrypted inside ciphertext;
            // only session stays readable.
            outer.addProperty("ciphertext", new String(Encrypt.INSTANCE.encrypt(answer, ANSWER_KEY)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        if (sessions.containsKey(path)) outer.addProperty("session", sessions.get(path));
        // Every answer is HTTP 200, so refusals reach the client only through the decrypted code
        // field.
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(outer.toString(), MediaType.get("application/json"))).build();
    };

    @Before
    public void setUp() {
        // The base URL is never contacted, because the interceptor answers every call.
        AppDataRepository.Companion.init(RuntimeEnvironment.getApplication(), "https://backend.example",
                new OkHttpClient.Builder().addInterceptor(fakeServer).build(), null);
        // Returning true for 405 makes the repository report that error's reason as an
        // IgnoreException wrapping the ResponseException; 500 returns false and keeps the bare
        // ResponseException, as the error test checks.
        AppDataRepository.Companion.get().registerExceptionHandler((code, reason) -> {
            handledCodes.add(code);
            return code == 405;
        });
        answers.clear();
        sessions.clear();
        received.clear();
        handledCodes.clear();
    }

    /** Observes until a non-loading result arrives, running the main looper meanwhile. */
    private static <T> Resource<T> awaitResult(LiveData<Resource<T>> liveData) throws InterruptedException {
        // Keeps every emission and idles the main looper between looks, so that posted LiveData
        // values are delivered; it stops at the first emission that is not a loading state.
        List<Resource<T>> results = new ArrayList<>();
        Observer<Resource<T>> observer = results::add;
        liveData.observeForever(observer);
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!results.isEmpty() && !(results.get(results.size() - 1) instanceof Resource.Loading)) break;
            Thread.sleep(10);
        }
        liveData.removeObserver(observer);
        // If nothing arrived within 10 s, index -1 throws, which fails the test.
        return results.get(results.size() - 1);
    }

    private static <T> T offMain(Callable<T> call) throws Exception {
        // Runs a cache database call on a fresh worker thread and waits at most 5 s for its value.
        return Executors.newSingleThreadExecutor().submit(call).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void successIsDecodedCachedAndStoresTheSession() throws Exception {
        answers.put("/order/notice", "{\"state\":true,\"code\":200,\"message\":\"\",\"obj\":{\"title\":\"发货通知\",\"count\":2}}");
        sessions.put("/order/notice", "session-from-server");
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);

        Resource<Notice> result = awaitResult(AppDataRepository.Companion.get()
                .requestObjectResult("/order/notice", params, Notice.class, Collections.emptyMap()));

        assertTrue(result instanceof Resource.Success);
        assertEquals("发货通知", result.getData().title);
        assertEquals(2, result.getData().count);
        // Proves that the params were encrypted into the envelope and decrypted on the server side
        // intact.
        assertEquals(1, received.get(0).getAsJsonObject("params").get("page").getAsInt());
        assertEquals("session-from-server", SessionManager.Companion.get().getCurrent());
        // The cache key is the path, "-", then the params as JSON; only the answer's obj is
        // stored, not the envelope.
        String cached = offMain(() -> CacheDatabase.Companion.get().findCache("/order/notice-{\"page\":1}"));
        assertEquals("{\"title\":\"发货通知\",\"count\":2}", cached);
    }

    @Test
    public void aRequestGoesOutWithTheMethodItsInfoGives() throws Exception {
        List<String> methods = Collections.synchronizedList(new ArrayList<>());
        // Records the HTTP method and then fails the call, so only the method that reached OkHttp
        // is checked.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            methods.add(chain.request().method());
            throw new IOException("offline");
        }).build();
        RequestInfo delete = new RequestInfo() {
            @Override public String requestKey() { return "/cart/item-7"; }
            @Override public String url() { return "/cart/item"; }
            @Override public RequestBody body() { return RequestBody.create("{\"id\":7}", MediaType.get("application/json")); }
            @Override public HttpMethod method() { return HttpMethod.DELETE; }
        };
        // Builds a DataRepo directly over a Webservice with that client, bypassing
        // AppDataRepository and its envelope.
        awaitResult(new DataRepo(new Webservice("https://backend.example", client), new AppExecutors()).request(delete, Notice.class));
        assertEquals(Collections.singletonList("DELETE"), methods);
    }

    @Test
    public void failedCallsFallBackToTheCachedValue() throws Exception {
        answers.put("/goods/list", "{\"state\":true,\"code\":200,\"obj\":[{\"title\":\"a\"},{\"title\":\"b\"}]}");
        Resource<List<Notice>> first = awaitResult(AppDataRepository.Companion.get()
                .requestListResult("/goods/list", new HashMap<>(), Notice.class, Collections.emptyMap()));
        assertEquals(2, first.getData().size());

        // With the answer gone the second call fails, yet its Error still carries the list cached
        // by the first call.
        answers.remove("/goods/list");
        Resource<List<Notice>> offline = awaitResult(AppDataRepository.Companion.get()
                .requestListResult("/goods/list", new HashMap<>(), Notice.class, Collections.emptyMap()));
        assertTrue(offline instanceof Resource.Error);
        assertEquals("b", offline.getData().get(1).title);
    }

    @Test
    public void errorCodesReachTheHandlersAndSessionExpiryIsTakenOver() throws Exception {
        // The handler takes over code 405.
        answers.put("/user/info", "{\"state\":false,\"code\":405,\"message\":\"登录已失效\"}");
        Resource<Notice> expired = awaitResult(AppDataRepository.Companion.get()
                .requestObjectResult("/user/info", new HashMap<>(), Notice.class, Collections.emptyMap()));
        assertTrue(expired instanceof Resource.Error);
        Throwable reason = ((Resource.Error<Notice>) expired).getReason();
        assertTrue(reason instanceof IgnoreException);
        assertEquals(405, ((ResponseException) ((IgnoreException) reason).getOrigin()).getCode());

        // The handler does not take over code 500, so the server's message reaches the
        // ResponseException.
        answers.put("/login", "{\"state\":false,\"code\":500,\"message\":\"首次登录\"}");
        Resource<Notice> first = awaitResult(AppDataRepository.Companion.get()
                .requestObjectResult("/login", new HashMap<>(), Notice.class, Collections.emptyMap()));
        ResponseException firstLogin = (ResponseException) ((Resource.Error<Notice>) first).getReason();
        assertEquals(500, firstLogin.getCode());
        assertEquals("首次登录", firstLogin.getMessage());
        // The handler saw both codes, in call order, whether or not it took them over.
        assertEquals(java.util.Arrays.asList(405, 500), handledCodes);
    }

    @Test
    public void cacheEntriesExpireByTheirTimestampOrAge() throws Exception {
        CacheDatabase db = CacheDatabase.Companion.get();
        // Expiry stamps are in seconds. -1 gives "aged" no stamp, and the test shows it is then
        // judged by age against a window in milliseconds: found within 60_000, gone within 1 after
        // a 5 ms sleep.
        long nowSeconds = System.currentTimeMillis() / 1000;
        offMain(() -> db.makeCache("fresh", Collections.singletonMap("v", 1), nowSeconds + 3600));
        offMain(() -> db.makeCache("stale", Collections.singletonMap("v", 2), nowSeconds - 10));
        offMain(() -> db.makeCache("aged", Collections.singletonMap("v", 3), -1L));

        List<String> values = new ArrayList<>();
        for (String key : new String[]{"fresh", "stale"}) {
            // With a window of 0, the row whose stamp is an hour ahead is still valid, while the
            // one 10 s past gives null.
            LiveData<String> live = db.findValidCacheAsLiveData(key, 0);
            int before = values.size();
            Observer<String> observer = v -> {
                // Only the first emission for each key is recorded, so a later emission cannot
                // shift the list.
                if (values.size() == before) {
                    values.add(key + "=" + v);
                }
            };
            live.observeForever(observer);
            long deadline = System.currentTimeMillis() + 5000;
            while (values.size() == before && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            live.removeObserver(observer);
        }
        assertEquals(java.util.Arrays.asList("fresh={\"v\":1}", "stale=null"), values);

        assertEquals("{\"v\":3}", offMain(() -> db.findValidCache("aged", 60_000)));
        Thread.sleep(5);
        assertNull(offMain(() -> db.findValidCache("aged", 1)));
        assertEquals(1, (int) offMain(() -> db.deleteCache("aged")));
        assertNull(offMain(() -> db.findCache("aged")));
        // After cleanCache even the unexpired "fresh" row is gone.
        offMain(() -> { db.cleanCache(); return null; });
        assertNull(offMain(() -> db.findCache("fresh")));
    }

    @Test
    public void aRowPastItsExpiryIsNoValidCacheHoweverLongTheWindow() throws Exception {
        CacheDatabase db = CacheDatabase.Companion.get();
        long nowSeconds = System.currentTimeMillis() / 1000;
        offMain(() -> db.makeCache("expired", Collections.singletonMap("v", 1), nowSeconds - 10));
        offMain(() -> db.makeCache("unexpired", Collections.singletonMap("v", 2), nowSeconds + 3600));

        assertNull(offMain(() -> db.findValidCache("expired", 3_600_000)));
        assertEquals("{\"v\":2}", offMain(() -> db.findValidCache("unexpired", 3_600_000)));
    }
}
