/* Part of the backend stand-in (stubs/backend): one decoded request as a handler sees it. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Call {
    /** The path without leading or trailing "/", e.g. "common/sysdate". */
    public final String path;
    /** The business parameters, decrypted from "ciphertext". */
    public final JsonObject params;
    /** The outer envelope (deviceId, verson, session, system, source_device, ...). */
    public final JsonObject envelope;
    public final String deviceId;
    public final String logToken;
    public final Store store;
    /** The server's own base URL, for links to its files. */
    public final String baseUrl;
    /** The signed-in user, or null. */
    JsonObject user;
    /** The session the answer carries (login sets a new one, logout clears it). */
    String session;

    Call(String path, JsonObject params, JsonObject envelope, String logToken, Store store, String baseUrl) {
        this.path = path;
        this.params = params;
        this.envelope = envelope;
        this.deviceId = text(envelope, "deviceId", "");
        this.logToken = logToken;
        this.store = store;
        this.baseUrl = baseUrl;
    }

    public JsonObject user() {
        if (user == null) throw new ApiError(ApiError.NOT_LOGGED, "请先登录");
        return user;
    }

    public JsonObject userOrNull() { return user; }

    public long userId() { return user().get("id").getAsLong(); }

    /** Signs the caller in: the answer carries the new session. */
    public void signIn(JsonObject user, String session) { this.user = user; this.session = session; }

    public void signOut() { this.user = null; this.session = ""; }

    public String str(String name, String def) { return text(params, name, def); }

    public String str(String name) {
        String v = text(params, name, null);
        if (v == null || v.isEmpty()) throw new ApiError(ApiError.MISS_PARAMETER, "缺少参数 " + name);
        return v;
    }

    public int integer(String name, int def) {
        String v = text(params, name, null);
        if (v == null || v.isEmpty()) return def;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.MISS_PARAMETER, "参数 " + name + " 不是数字");
        }
    }

    public long number(String name) {
        String v = str(name);
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.MISS_PARAMETER, "参数 " + name + " 不是数字");
        }
    }

    static String text(JsonObject o, String name, String def) {
        JsonElement e = o == null ? null : o.get(name);
        if (e == null || e.isJsonNull()) return def;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
