/*
 * Checks the JSON envelope that RequestBodyBuilder produces: each body is written into an okio
 * Buffer, parsed with Gson, its ciphertext decrypted back with the request key, and its sign
 * recomputed and compared. The builder helper supplies the device id, version name and session, so
 * each test changes only the one input it is about. The last test shows that build refuses a body
 * without a session.
 */
package com.vallevel.platform.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallevel.platform.repository.util.Encrypt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;
import okio.Buffer;

/**
 * The request envelope the server checks: business parameters AES-encrypted into "ciphertext",
 * signed with md5(ciphertext + timestamp + secret) in lower case, and the device fields beside them.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestBodyBuilderTest {
    /** MD5_SIGN of RequestBodyBuilder: the secret the server shares. */
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    /** Encrypt's encryptKey: requests are encrypted with it, so the server decrypts with it. */
    static final String REQUEST_KEY = "ENCRYPT_KEY_HERE";

    static String decryptRequest(JsonObject envelope) throws Exception {
        // The ciphertext string from the envelope goes back in as bytes, with the same key the
        // request was encrypted with.
        return Encrypt.INSTANCE.decrypt(envelope.get("ciphertext").getAsString().getBytes(), REQUEST_KEY);
    }

    static JsonObject bodyJson(RequestBody body) throws Exception {
        Buffer buffer = new Buffer();
        // writeTo serialises the body exactly as it would be sent, so the asserts see the wire
        // form.
        body.writeTo(buffer);
        return JsonParser.parseString(buffer.readUtf8()).getAsJsonObject();
    }

    static String expectedSign(JsonObject envelope) {
        // The parts are joined in the order ciphertext, timestamp, secret, with no separator, so
        // changing either the ciphertext or the timestamp changes the sign.
        String input = envelope.get("ciphertext").getAsString() + envelope.get("timestamp").getAsString() + SIGN_SECRET;
        // The hex digest is lowercased under a fixed locale, so the expected sign does not depend
        // on the device's default locale.
        return EncryptUtils.encryptMD5ToString(input).toLowerCase(Locale.US);
    }

    /**
     * The session is set here, which is what lets build succeed (see
     * aBodyWithoutSessionIsRefused).
     */
    private static RequestBodyBuilder builder(Map<String, Object> params) {
        return new RequestBodyBuilder(params)
                .setDeviceId("device-1")
                .setAppVersionName("3.1.0")
                .setSession("session-9");
    }

    @Test
    public void parametersAreEncryptedAndSigned() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("login_name", "alice");
        params.put("page", 2);
        JsonObject envelope = bodyJson(builder(params).build());

        String plain = decryptRequest(envelope);
        JsonObject decrypted = JsonParser.parseString(plain).getAsJsonObject();
        assertEquals("alice", decrypted.get("login_name").getAsString());
        // The integer parameter is still a JSON number after the encrypt and decrypt round trip,
        // not a string.
        assertEquals(2, decrypted.get("page").getAsInt());

        assertEquals(expectedSign(envelope), envelope.get("sign").getAsString());
        assertEquals("device-1", envelope.get("deviceId").getAsString());
        // The version name set through setAppVersionName is sent under the key "verson".
        assertEquals("3.1.0", envelope.get("verson").getAsString());
        assertEquals("session-9", envelope.get("session").getAsString());
        assertEquals("android", envelope.get("system").getAsString());
        // No log token is set, yet build fills one in; only that it is non-empty is asserted.
        assertTrue(envelope.get("log_token").getAsString().length() > 0);
    }

    @Test
    public void changingTheTimestampOrDataSignsAgain() throws Exception {
        RequestBodyBuilder builder = builder(new LinkedHashMap<>());
        JsonObject first = bodyJson(builder.build());

        // The first build used the builder's own timestamp, so fixing it to 1_700_000_000_000L
        // must produce a different sign.
        builder.setTimestamp(1_700_000_000_000L);
        JsonObject second = bodyJson(builder.build());
        // The long timestamp is sent as its decimal digits, "1700000000000".
        assertEquals("1700000000000", second.get("timestamp").getAsString());
        assertEquals(expectedSign(second), second.get("sign").getAsString());
        assertNotEquals(first.get("sign").getAsString(), second.get("sign").getAsString());

        // This replaces the ciphertext built from the params. The sign check shows that build
        // signs whichever ciphertext was set last.
        builder.setEncryptedData(Encrypt.INSTANCE.encrypt("{\"a\":1}"));
        JsonObject third = bodyJson(builder.build());
        assertEquals(expectedSign(third), third.get("sign").getAsString());
        assertEquals("{\"a\":1}", decryptRequest(third));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aBodyWithoutSessionIsRefused() {
        // Device id and version are set but setSession never is, so build must throw
        // IllegalArgumentException.
        new RequestBodyBuilder(new LinkedHashMap<>()).setDeviceId("d").setAppVersionName("1").build();
    }
}
