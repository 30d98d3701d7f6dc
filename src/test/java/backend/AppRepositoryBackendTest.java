/*
 * Sends real app requests through AppDataRepository to the test backend and checks the decoded
 * answers and the refusal codes. setUp resets the backend's data, initializes the cache database
 * and the repository, registers a handler that records every refusal code in handledCodes and
 * clears any session, so each test starts signed out against fresh server state. The static
 * helpers answer and refusal turn each returned LiveData into its answer or its refusal code. The
 * tests then check state the server keeps between calls, such as an agreement's read flag and the
 * session.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static backend.TestBackend.answer;
import static backend.TestBackend.refusal;

import android.content.Context;
import androidx.lifecycle.LiveData;
import com.dorletec.repo.RequestInfo;
import com.dorletec.repo.Resource;
import com.dorletec.repo.source.cache.CacheDatabase;
import com.dorletec.repo.source.remote.SessionManager;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.repository.RequestBodyBuilder;
import com.vallevel.platform.repository.util.Encrypt;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.RequestBody;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** AppDataRepository (DataRepo, WebApi, SessionManager, the Room cache) round-trips requests through the backend
 *  stand-in: answers are read from its data, login sets the session, and refusals reach the app's exception
 *  handlers with the codes RepositoryInitializer reacts to (403 no session, 405 ended session).
 *  AppDataRepository binds its base URL and client once per class loader; the @Config below gives this class a
 *  Robolectric sandbox of its own, so another test's AppDataRepository.init (DataRepoTest's fake) doesn't collide. */
@Config(instrumentedPackages = "backend.sandbox")
@RunWith(RobolectricTestRunner.class)
public class AppRepositoryBackendTest {
    /**
     * Refusal codes in the order the repository reported them; the login test reads both its size
     * and its third entry.
     */
    private final List<Integer> handledCodes = new ArrayList<>();

    @Before
    public void setUp() {
        BackendServer server = TestBackend.server();
        // The server data outlives a single test, so it is reset here; otherwise an agreement
        // already read or a session left over from an earlier test would change the answers.
        server.store().reset();
        Context context = RuntimeEnvironment.getApplication();
        CacheDatabase.Companion.init(context, null);
        // The base URL comes from the app.server system property; both trailing arguments are left
        // null.
        AppDataRepository.Companion.init(context, System.getProperty("app.server"), null, null);
        // as RepositoryInitializer's handler: it sees every refusal; it doesn't swallow them here
        AppDataRepository.Companion.get().registerExceptionHandler((code, reason) -> {
            handledCodes.add(code);
            return false;
        });
        // Drops any session kept from a previous test, so the first signed-in call is refused with
        // 403.
        SessionManager.Companion.get().updateSession(null);
    }

    @Test
    public void theVersionCheckAndThePrivacyAgreementComeFromTheServerData() {
        Map<String, Object> version = new HashMap<>();
        version.put("version", "1.0.0");
        version.put("system", "android");
        version.put("type", 2);
        JsonObject update = answer(AppDataRepository.Companion.get().requestObjectResult("version", version, JsonObject.class));
        assertEquals(1, update.get("update_type").getAsInt());
        assertEquals("1.1.0", update.getAsJsonObject("update_version").get("version").getAsString());

        Map<String, Object> privacy = new HashMap<>();
        privacy.put("id", 115);
        JsonObject agreement = answer(AppDataRepository.Companion.get().requestObjectResult("protocol/detail", privacy, JsonObject.class));
        assertEquals(1, agreement.get("updated").getAsInt());
        // Marking agreement 115 as read is stored on the server, so the same detail request now
        // reports updated 0; this is also why setUp has to reset the store.
        answer(AppDataRepository.Companion.get().requestObjectResult("protocol/read", privacy, JsonObject.class));
        agreement = answer(AppDataRepository.Companion.get().requestObjectResult("protocol/detail", privacy, JsonObject.class));
        assertEquals(0, agreement.get("updated").getAsInt());
    }

    @Test
    public void loginGivesTheSessionThatSignedInCallsNeed() {
        // There is no session yet, so the call is refused with 403, which the handler records as
        // handledCodes[0].
        assertEquals(403, refusal(AppDataRepository.Companion.get().requestObjectResult("/logout", new HashMap<>(), JsonObject.class)));

        Map<String, Object> login = new HashMap<>();
        login.put("login_name", "shop001");
        // The password is sent as its lower-case MD5 hex; a wrong one is refused with 504, which
        // becomes handledCodes[1].
        login.put("user_pwd", Encrypt.INSTANCE.encrypt2Md5String("wrong-one").toLowerCase());
        assertEquals(504, refusal(AppDataRepository.Companion.get().requestObjectResult("/login", login, JsonObject.class)));

        login.put("user_pwd", Encrypt.INSTANCE.encrypt2Md5String("abc12345").toLowerCase());
        JsonObject user = answer(AppDataRepository.Companion.get().requestObjectResult("/login", login, JsonObject.class));
        assertEquals("张三", user.get("user_manage_name").getAsString());
        // A successful login leaves its session in SessionManager, and later signed-in calls take
        // it from there.
        String session = SessionManager.Companion.get().getCurrent();
        assertTrue(session != null && !session.startsWith("Invalid"));

        // Ending every session on the server makes the session kept in the app stale, so the next
        // signed-in call gets 405.
        TestBackend.server().store().expireSessions();
        assertEquals(405, refusal(AppDataRepository.Companion.get().requestObjectResult("/logout", new HashMap<>(), JsonObject.class)));
        // There are three refusals in all (403, 504 and 405), each reaching the handler once; the
        // successful login adds nothing to the list.
        assertEquals(3, handledCodes.size());
        assertEquals(Integer.valueOf(405), handledCodes.get(2));
    }

    @Test
    public void aBadSignIsRefused() {
        // The RequestInfo is built by hand so that setSign can replace the sign RequestBodyBuilder
        // would otherwise set.
        RequestInfo badlySigned = new RequestInfo() {
            @Override public String requestKey() { return "bad-sign"; }
            @Override public String url() { return "/common/sysdate"; }
            @Override public RequestBody body() {
                return new RequestBodyBuilder(new HashMap<>()).setDeviceId("d").setAppVersionName("1.0.0").setSession("")
                        .setSign("00000000000000000000000000000000").build();
            }
        };
        // The answer is typed as String through TypeToken; the sign mismatch comes back as refusal
        // 404 rather than as a transport error.
        LiveData<Resource<String>> answer = AppDataRepository.Companion.get().request(badlySigned, TypeToken.get(String.class));
        assertEquals(404, refusal(answer));
    }
}
