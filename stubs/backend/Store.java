/* Part of the backend stand-in (stubs/backend): its data, in memory, seeded at start from seed.json; plus the
   sessions, verify codes and the log a tester reads. Handlers run one at a time (the server holds the store's
   lock while a handler runs), so they read and change the data freely. */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    /** Seconds a session lives; system property app.server.session-ttl (default 7 days). */
    static final long SESSION_TTL_MS = Long.getLong("app.server.session-ttl", 7L * 24 * 3600) * 1000;
    static final long VERIFY_CODE_TTL_MS = 5 * 60 * 1000;

    private JsonObject data;
    final Path seedDir;
    private final Map<String, long[]> sessions = new HashMap<>();          // token -> {userId, expiresAt}
    private final Map<String, String[]> verifyCodes = new HashMap<>();     // purpose:phone -> {code, expiresAt}
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final List<String> logLines = Collections.synchronizedList(new ArrayList<String>());
    private final SecureRandom random = new SecureRandom();

    Store(JsonObject data, Path seedDir) {
        this.data = data;
        this.seedDir = seedDir;
    }

    /** The seed: system property app.server.seed (a file), else stubs/backend/seed.json found from the working
     *  directory upwards, else the class-path resource backend/seed.json. */
    static Store load() {
        try {
            String given = System.getProperty("app.server.seed");
            Path file = given != null ? Paths.get(given) : findUp(Paths.get("").toAbsolutePath(), "stubs/backend/seed.json");
            if (file != null) {
                try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    return new Store(new Gson().fromJson(r, JsonObject.class), file.toAbsolutePath().getParent());
                }
            }
            InputStream in = Store.class.getResourceAsStream("/backend/seed.json");
            if (in == null) throw new IllegalStateException("backend: seed.json not found (set app.server.seed)");
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Store(new Gson().fromJson(r, JsonObject.class), null);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("backend: can't read seed.json", e);
        }
    }

    private static Path findUp(Path dir, String rel) {
        for (Path d = dir; d != null; d = d.getParent()) {
            if (Files.isRegularFile(d.resolve(rel))) return d.resolve(rel);
        }
        return null;
    }

    /** Back to the seed: data reloaded, sessions, verify codes and device records dropped (the log stays). */
    public synchronized void reset() {
        data = load().data;
        sessions.clear();
        verifyCodes.clear();
        devices.clear();
        log("reset to the seed");
    }

    // ---- data ----

    /** A list of records (created empty when the seed has none). */
    public JsonArray table(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            data.add(name, e);
        }
        return e.getAsJsonArray();
    }

    /** A single configuration object (created empty when the seed has none). */
    public JsonObject object(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            data.add(name, e);
        }
        return e.getAsJsonObject();
    }

    public long number(String name, long def) {
        JsonElement e = data.get(name);
        return e == null || e.isJsonNull() ? def : e.getAsLong();
    }

    public void setNumber(String name, long value) { data.addProperty(name, value); }

    /** The first record of the table whose field, as text, equals value; null if none. */
    public JsonObject find(String table, String field, Object value) {
        String v = String.valueOf(value);
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && v.equals(o.get(field).getAsString())) return o;
        }
        return null;
    }

    public List<JsonObject> where(String table, String field, Object value) {
        String v = String.valueOf(value);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && v.equals(o.get(field).getAsString())) out.add(o);
        }
        return out;
    }

    /** One more than the largest "id" in the table. */
    public long nextId(String table) {
        long max = 0;
        for (JsonElement e : table(table)) {
            JsonElement id = e.getAsJsonObject().get("id");
            if (id != null && !id.isJsonNull()) max = Math.max(max, id.getAsLong());
        }
        return max + 1;
    }

    /** What the server keeps about a device (by the envelope's deviceId). */
    public JsonObject device(String deviceId) {
        JsonObject d = devices.get(deviceId);
        if (d == null) {
            d = new JsonObject();
            devices.put(deviceId, d);
        }
        return d;
    }

    public long now() { return System.currentTimeMillis(); }

    // ---- sessions ----

    public String openSession(long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new long[]{userId, now() + SESSION_TTL_MS});
        log("session opened for user " + userId);
        return token;
    }

    public void closeSession(String token) { sessions.remove(token); }

    /** Ends every session at once, as if their time had run out (later calls get 405). */
    public synchronized void expireSessions() {
        for (long[] s : sessions.values()) s[1] = 0;
    }

    /** The user of a live session; null if the token is unknown or has run out. */
    JsonObject sessionUser(String token) {
        long[] s = sessions.get(token);
        if (s == null) return null;
        if (s[1] <= now()) {
            sessions.remove(token);
            return null;
        }
        return find("users", "id", s[0]);
    }

    // ---- verify codes ----

    /** "Sends" a six-digit code: it goes to the log, where a tester reads it. */
    public String sendVerifyCode(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        verifyCodes.put(purpose + ":" + phone, new String[]{code, String.valueOf(now() + VERIFY_CODE_TTL_MS)});
        log("verify code for " + phone + " (" + purpose + "): " + code);
        return code;
    }

    /** Checks and uses up a code; a wrong or old one is refused with 501. */
    public void checkVerifyCode(String phone, String purpose, String code) {
        String[] v = verifyCodes.get(purpose + ":" + phone);
        if (v == null || Long.parseLong(v[1]) <= now() || !v[0].equals(code)) {
            throw new ApiError(ApiError.CODE_ERROR, "验证码错误或已过期");
        }
        verifyCodes.remove(purpose + ":" + phone);
    }

    // ---- log ----

    public void log(String line) {
        logLines.add(line);
        System.out.println("[backend] " + line);
    }

    public List<String> logLines() {
        synchronized (logLines) {
            return new ArrayList<>(logLines);
        }
    }
}
