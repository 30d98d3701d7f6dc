/* Stand-in for the app's backend (the servers at https://app-server.example, https://backend.example,
   https://api-host.example, https://appserver.example and https://log-server.example): a small working server on
   the JDK's HTTP server. It speaks the app's envelope (AES "ciphertext", timestamp, MD5 "sign", session, log_token)
   and answers in the HttpResult shape, encrypted for the client that asked. The app is pointed at it with the
   system property app.server (see README). Each part adds its endpoints in a class of its own, registered in
   the constructor below with one line. */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One endpoint: returns the answer's "obj" (any Gson-serialisable value, a JsonElement, or a Reply). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final class Route {
        final Handler handler;
        final boolean signedIn;
        Route(Handler handler, boolean signedIn) { this.handler = handler; this.signedIn = signedIn; }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Route> routes = new HashMap<>();
    private final Store store;
    private final int port;
    private HttpServer http;
    private ExecutorService executor;
    private String baseUrl;

    /** A server for a free local port. */
    public BackendServer() { this(0); }

    public BackendServer(int port) {
        this.port = port;
        this.store = Store.load();
        // The endpoints, one class per part.
        StartChain.register(this);
        Accounts.register(this);
        HomeFeed.register(this);
        Catalog.register(this);
        MyCenter.register(this);
        Fund.register(this);
        AccountSecurity.register(this);
        CartOrders.register(this);
        Orders.register(this);
        ProductDetail.register(this);
        Scan.register(this);
        Live.register(this);
        AfterSales.register(this);
        Oss.register(this);
        Express.register(this);
    }

    /** An endpoint anyone may call (a session, if sent and live, still makes the user known). */
    public void open(String path, Handler handler) { routes.put(norm(path), new Route(handler, false)); }

    /** An endpoint for signed-in users: no session gets 403, an unknown or ended one 405. */
    public void signedIn(String path, Handler handler) { routes.put(norm(path), new Route(handler, true)); }

    public Store store() { return store; }

    /** Starts listening on 127.0.0.1 and returns the base URL, e.g. http://127.0.0.1:41234 . */
    public synchronized String start() throws IOException {
        if (http != null) return baseUrl;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        store.log("listening on " + baseUrl);
        return baseUrl;
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        executor.shutdownNow();
        http = null;
        store.log("stopped");
    }

    public synchronized String baseUrl() { return baseUrl; }

    /** Runs the server until the process ends: {@code java backend.BackendServer [port]}. */
    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("app.server=" + server.start());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && (path.startsWith("/files/") || path.startsWith("/images/"))) {
                serveFile(ex, path.substring(path.indexOf('/', 1) + 1));
                return;
            }
            if (Oss.serves(store, ex)) return;
            if (Places.serves(store, ex)) return;
            Route route = routes.get(norm(path));
            if (route == null || !"POST".equals(ex.getRequestMethod())) {
                store.log(ex.getRequestMethod() + " " + path + " -> HTTP 404 (no such endpoint)");
                send(ex, 404, "text/plain", "no endpoint " + path);
                return;
            }
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String answer = answer(norm(path), route, body, queryParam(ex.getRequestURI().getRawQuery(), "log_token"));
            send(ex, 200, "application/json; charset=utf-8", answer);
        } catch (Exception e) {
            store.log("internal error: " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    /** Decodes the envelope, runs the endpoint and returns the encrypted answer envelope. */
    String answer(String path, Route route, String body, String queryLogToken) {
        Crypto.KeyPair keys = firstUsableKeys();
        String secret = Crypto.SIGN_SECRETS.get(0);
        String logToken = queryLogToken == null ? "" : queryLogToken;
        Call call = null;
        Reply reply;
        try {
            JsonObject envelope;
            try {
                envelope = GSON.fromJson(body, JsonObject.class);
            } catch (RuntimeException e) {
                envelope = null;
            }
            if (envelope == null) throw new ApiError(ApiError.MISS_PARAMETER, "请求体不是 JSON");
            if (logToken.isEmpty()) logToken = Call.text(envelope, "log_token", "");
            String ciphertext = Call.text(envelope, "ciphertext", "");
            String timestamp = Call.text(envelope, "timestamp", "");
            String sign = Call.text(envelope, "sign", "");
            if (ciphertext.isEmpty() || timestamp.isEmpty() || sign.isEmpty()) {
                throw new ApiError(ApiError.MISS_PARAMETER, "缺少 ciphertext、timestamp 或 sign");
            }
            secret = null;
            for (String s : Crypto.SIGN_SECRETS) {
                if (Crypto.sign(ciphertext, timestamp, s).equalsIgnoreCase(sign)) secret = s;
            }
            if (secret == null) {
                secret = Crypto.SIGN_SECRETS.get(0);
                throw new ApiError(ApiError.BAD_REQUEST, "签名校验失败");
            }
            JsonObject params = null;
            for (Crypto.KeyPair k : Crypto.KEYS) {
                if (!Crypto.usable(k.clientEncrypt) || !Crypto.usable(k.clientDecrypt)) continue;
                try {
                    params = GSON.fromJson(Crypto.decrypt(ciphertext, k.clientEncrypt), JsonObject.class);
                    keys = k;
                    break;
                } catch (Exception ignored) {
                    // not this client's key
                }
            }
            if (params == null) throw new ApiError(ApiError.BAD_REQUEST, "参数解密失败");
            synchronized (store) {
                call = new Call(path, params, envelope, logToken, store, baseUrl);
                String session = Call.text(envelope, "session", "");
                call.session = "";
                if (!session.isEmpty()) {
                    call.user = store.sessionUser(session);
                    if (call.user != null) call.session = session;
                }
                if (route.signedIn && call.user == null) {
                    if (session.isEmpty()) throw new ApiError(ApiError.NOT_LOGGED, "请先登录");
                    throw new ApiError(ApiError.LOGGED_EXPIRE, "登录已失效，请重新登录");
                }
                Object result = route.handler.handle(call);
                reply = result instanceof Reply ? (Reply) result : Reply.of(result);
                return seal(path, reply, call.session, logToken, keys, secret, call);
            }
        } catch (ApiError e) {
            reply = new Reply().code(e.code, false).message(e.getMessage());
        } catch (Exception e) {
            store.log("error in " + path + ": " + e);
            e.printStackTrace();
            reply = new Reply().code(ApiError.UNKNOWN, false).message("服务器错误");
        }
        return seal(path, reply, call == null ? "" : call.session, logToken, keys, secret, call);
    }

    private String seal(String path, Reply reply, String session, String logToken, Crypto.KeyPair keys,
                        String secret, Call call) {
        JsonObject result = new JsonObject();
        result.addProperty("code", reply.code);
        result.addProperty("state", reply.state);
        result.addProperty("message", reply.message);
        if (reply.obj != null) {
            result.add("obj", reply.obj instanceof JsonElement ? (JsonElement) reply.obj : GSON.toJsonTree(reply.obj));
        }
        if (reply.total != null) result.addProperty("total", reply.total);
        if (reply.payType != null) result.add("pay_type", GSON.toJsonTree(reply.payType));
        if (reply.linkUrl != null) result.addProperty("linkUrl", reply.linkUrl);
        String plain = GSON.toJson(result).replace("{server}", baseUrl == null ? "" : baseUrl);
        String user = call != null && call.user != null ? " user " + call.user.get("id") : "";
        store.log("POST /" + path + user + " -> " + reply.code + (reply.state ? "" : " " + reply.message));
        try {
            JsonObject out = new JsonObject();
            String ciphertext = Crypto.encrypt(plain, keys.clientDecrypt);
            String timestamp = String.valueOf(System.currentTimeMillis());
            out.addProperty("ciphertext", ciphertext);
            out.addProperty("session", session == null ? "" : session);
            out.addProperty("log_token", logToken);
            out.addProperty("timestamp", Long.parseLong(timestamp));
            out.addProperty("sign", Crypto.sign(ciphertext, timestamp, secret));
            return GSON.toJson(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Crypto.KeyPair firstUsableKeys() {
        for (Crypto.KeyPair k : Crypto.KEYS) {
            if (Crypto.usable(k.clientEncrypt) && Crypto.usable(k.clientDecrypt)) return k;
        }
        throw new IllegalStateException("no usable AES key");
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path dir = store.seedDir == null ? null : store.seedDir.resolve("files").normalize();
        Path file = dir == null ? null : dir.resolve(URLDecoder.decode(name, "UTF-8")).normalize();
        if (file == null || !file.startsWith(dir) || !Files.isRegularFile(file)) {
            store.log("GET /files/" + name + " -> HTTP 404");
            send(ex, 404, "text/plain", "no file " + name);
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        byte[] bytes = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        store.log("GET /files/" + name + " -> 200");
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String queryParam(String rawQuery, String name) throws IOException {
        if (rawQuery == null) return null;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
        }
        return null;
    }

    private static String norm(String path) {
        String p = path.trim();
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }
}
