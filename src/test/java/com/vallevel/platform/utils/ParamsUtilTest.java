/*
 * Checks ParamsUtil's three ways of building a request: from a parameter map with a log token,
 * from a bean, and as query parameters on an H5 URL. All of them produce the same encrypted,
 * signed envelope as RequestBodyBuilder. Each test starts from the session that the @Before method
 * stores in SessionManager. Bodies are read back through an okio Buffer and Gson, the ciphertext
 * is decrypted with the request key, and the sign is recomputed from the ciphertext, the timestamp
 * and the secret.
 */
package com.vallevel.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.blankj.utilcode.util.EncryptUtils;
import com.dorletec.repo.source.remote.SessionManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallevel.platform.repository.util.Encrypt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;
import okio.Buffer;

/** The envelope of the ApiService requests: the same encryption, sign and session rules as RequestBodyBuilder. */
@RunWith(RobolectricTestRunner.class)
public class ParamsUtilTest {
    private static final String REQUEST_KEY = "ENCRYPT_KEY_HERE";
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";

    /**
     * The bean's fields are named in snake case because the encrypted JSON uses the field names as
     * keys, as the "order_number" assert shows.
     */
    public static class OrderParams {
        String order_number;
        int count;

        OrderParams(String orderNumber, int count) {
            this.order_number = orderNumber;
            this.count = count;
        }
    }

    @Before
    public void signedIn() {
        // init must run before get() is called. The session is stored again before every test, so
        // a test that clears it cannot affect the next one.
        SessionManager.Companion.init(RuntimeEnvironment.getApplication());
        SessionManager.Companion.get().updateSession("session-abc");
    }

    private static JsonObject json(RequestBody body) throws Exception {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return JsonParser.parseString(buffer.readUtf8()).getAsJsonObject();
    }

    private static String sign(String ciphertext, String timestamp) {
        return EncryptUtils.encryptMD5ToString(ciphertext + timestamp + SIGN_SECRET).toLowerCase(Locale.US);
    }

    private static JsonObject decrypt(JsonObject envelope) throws Exception {
        String plain = Encrypt.INSTANCE.decrypt(envelope.get("ciphertext").getAsString().getBytes(), REQUEST_KEY);
        return JsonParser.parseString(plain).getAsJsonObject();
    }

    @Test
    public void mapParametersAreEncryptedSignedAndCarryTheSession() throws Exception {
        // The base map comes from ParamsUtil, and the business parameters are added on top of it
        // before it is encrypted.
        Map<String, Object> params = ParamsUtil.getBaseMapParams();
        params.put("parent_id", "33");
        params.put("pageIndex", 1);
        // The second argument becomes the envelope's log_token, as the assert below confirms.
        JsonObject envelope = json(ParamsUtil.getMapRequest(params, "token-1"));

        JsonObject business = decrypt(envelope);
        assertEquals("33", business.get("parent_id").getAsString());
        assertEquals(1, business.get("pageIndex").getAsInt());
        assertEquals(sign(envelope.get("ciphertext").getAsString(), envelope.get("timestamp").getAsString()),
                envelope.get("sign").getAsString());
        assertEquals("session-abc", envelope.get("session").getAsString());
        assertEquals("token-1", envelope.get("log_token").getAsString());
        assertEquals("android", envelope.get("system").getAsString());
        assertTrue(envelope.has("deviceId"));
        // The version is sent twice, under "verson" and "version", with the same value.
        assertEquals(envelope.get("verson").getAsString(), envelope.get("version").getAsString());
    }

    @Test
    public void beansAreSentByTheirFieldsAndAnInvalidSessionAsEmpty() throws Exception {
        // Clearing the session makes the envelope carry an empty string under "session", not drop
        // the key.
        SessionManager.Companion.get().updateSession(null);
        // getRequestBody takes no log token, yet the envelope still gets a non-empty one.
        JsonObject envelope = json(ParamsUtil.getRequestBody(new OrderParams("N100", 3)));

        JsonObject business = decrypt(envelope);
        assertEquals("N100", business.get("order_number").getAsString());
        assertEquals(3, business.get("count").getAsInt());
        assertEquals("", envelope.get("session").getAsString());
        assertTrue(envelope.get("log_token").getAsString().length() > 0);
    }

    @Test
    public void h5AddressesGetTheSignedEnvelopeAsQuery() throws Exception {
        String url = ParamsUtil.getH5ParamsUrl("https://m.shop.example/return?return_number=R1");
        assertTrue(url.startsWith("https://m.shop.example/return?return_number=R1&"));
        // getQueryParameter decodes the values, so the sign is recomputed from the decoded
        // ciphertext and timestamp.
        Uri uri = Uri.parse(url);
        assertEquals("R1", uri.getQueryParameter("return_number"));
        assertEquals("session-abc", uri.getQueryParameter("session"));
        assertEquals(sign(uri.getQueryParameter("ciphertext"), uri.getQueryParameter("timestamp")),
                uri.getQueryParameter("sign"));

        // A URL with no query gets "?" before the envelope parameters.
        String bare = ParamsUtil.getH5ParamsUrl("https://m.shop.example/cart");
        assertTrue(bare.startsWith("https://m.shop.example/cart?"));
        // A URL that already ends in "?" gets the parameters straight after it, with no "&" in
        // between.
        String open = ParamsUtil.getH5ParamsUrl("https://m.shop.example/edit?");
        assertTrue(open.startsWith("https://m.shop.example/edit?") && !open.contains("?&"));
    }
}
