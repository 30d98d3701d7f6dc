/*
 * Posts hand-built request bodies over OkHttp to a BackendServer started once for the class, then
 * decrypts each answer with the app's Encrypt to check its payload. post builds the body with
 * RequestBodyBuilder, sends it, requires HTTP 200 and returns both the outer envelope and the
 * decrypted payload, because the session arrives in the envelope while code, state and obj are in
 * the payload. Refusals therefore show up as payload codes, never as HTTP errors. The session test
 * chains its calls: the session from login is used to log out and then again to show that it has
 * ended.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vallevel.platform.repository.RequestBodyBuilder;
import com.vallevel.platform.repository.util.Encrypt;
import java.util.HashMap;
import java.util.Map;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own envelope (repository.RequestBodyBuilder, repository.util.Encrypt) against the backend stand-in:
 *  the answer decrypts with the app's key; a bad sign, a missing or ended session are refused with the app's codes. */
@RunWith(RobolectricTestRunner.class)
public class BackendProtocolTest {
    /**
     * One server serves every test of the class; it is started in startServer and stopped in
     * stopServer, and nothing here resets its data between tests.
     */
    private static BackendServer server;
    /**
     * The base URL returned by start(); request paths are appended to it, and the image links in
     * answers are built on it too.
     */
    private static String url;
    private final OkHttpClient client = new OkHttpClient();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendServer();
        url = server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * session may be empty for a visitor; badSign, when not null, replaces the sign the builder
     * would set, so that the request is refused.
     */
    private JsonObject[] post(String path, Map<String, Object> params, String session, String badSign) throws Exception {
        RequestBodyBuilder builder = new RequestBodyBuilder(params).setDeviceId("device-1")
                .setAppVersionName("1.0.0").setSession(session);
        if (badSign != null) builder.setSign(badSign);
        Request request = new Request.Builder().url(url + path).post(builder.build()).build();
        try (Response response = client.newCall(request).execute()) {
            // Every answer, refusals included, arrives as HTTP 200; the outcome is in the code of
            // the decrypted payload.
            assertEquals(200, response.code());
            JsonObject envelope = new Gson().fromJson(response.body().string(), JsonObject.class);
            // The envelope's ciphertext field is decrypted from the bytes of its string with the
            // app's key.
            String plain = Encrypt.INSTANCE.decrypt(envelope.get("ciphertext").getAsString().getBytes());
            // Index 0 holds the envelope, which carries the session, and index 1 holds the
            // decrypted payload.
            return new JsonObject[]{envelope, new Gson().fromJson(plain, JsonObject.class)};
        }
    }

    @Test
    public void answersAreEncryptedForTheAppAndCarryTheServerTime() throws Exception {
        JsonObject result = post("/common/sysdate", new HashMap<>(), "", null)[1];
        assertEquals(200, result.get("code").getAsInt());
        assertTrue(result.get("state").getAsBoolean());
        // obj is the server time in the form yyyy-MM-dd HH:mm:ss.
        assertTrue(result.get("obj").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void theSplashAdIsTheActiveOneWithThePictureNearestTheScreen() throws Exception {
        Map<String, Object> screen = new HashMap<>();
        // 1080 x 2280 is exactly 9:19 (both sides divided by 120), which is why the 9x19 picture
        // is the one expected.
        screen.put("ratio_width", 1080);
        screen.put("ratio_height", 2280);
        JsonObject obj = post("/platform_decorate/home_advert", screen, "", null)[1].getAsJsonObject("obj");
        // The picture link is absolute and built on this server's own base URL.
        assertEquals(url + "/files/splash_9x19.png", obj.get("advert_img").getAsString());
        assertEquals(1, obj.getAsJsonArray("advert_list").size());
    }

    @Test
    public void aBadSignIsRefused() throws Exception {
        JsonObject result = post("/common/sysdate", new HashMap<>(), "", "0123456789abcdef0123456789abcdef")[1];
        assertEquals(404, result.get("code").getAsInt());
        assertFalse(result.get("state").getAsBoolean());
    }

    @Test
    public void sessionsAreIssuedCheckedAndEnded() throws Exception {
        // An empty session gets 403; a session the server never issued gets 405, the same code as
        // an ended one.
        assertEquals(403, post("/logout", new HashMap<>(), "", null)[1].get("code").getAsInt());
        assertEquals(405, post("/logout", new HashMap<>(), "not-a-session", null)[1].get("code").getAsInt());

        Map<String, Object> login = new HashMap<>();
        login.put("login_name", "shop001");
        login.put("user_pwd", Encrypt.INSTANCE.encrypt2Md5String("wrong-password").toLowerCase());
        assertEquals(504, post("/login", login, "", null)[1].get("code").getAsInt());

        login.put("user_pwd", Encrypt.INSTANCE.encrypt2Md5String("abc12345").toLowerCase());
        JsonObject[] ok = post("/login", login, "", null);
        assertEquals(200, ok[1].get("code").getAsInt());
        assertEquals("shop001", ok[1].getAsJsonObject("obj").get("login_name").getAsString());
        // The login answer leaves out any password field.
        assertFalse(ok[1].getAsJsonObject("obj").has("password"));
        String session = ok[0].get("session").getAsString();
        assertNotEquals("", session);

        assertEquals(200, post("/logout", new HashMap<>(), session, null)[1].get("code").getAsInt());
        // Logging out ended the session, so using it again gets 405.
        assertEquals(405, post("/logout", new HashMap<>(), session, null)[1].get("code").getAsInt());
    }
}
