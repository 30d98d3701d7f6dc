/* Part of the backend stand-in (stubs/backend): the image uploads (feedback, authentication, brand custom order,
   return photos and waybills). Stands in for Aliyun OSS and its STS: /oss/token/common and /oss/token/vital hand a
   signed-in user temporary credentials (OSSBean: accessKeyId, accessKeySecret, securityToken; host = the OSS endpoint,
   bucketName, key = the object-name prefix the credentials may write under, endpoint = the public address prefix of
   the objects, {server}/uploads/). The app's OssService (the real OSS Android SDK 2.9.5) PUTs each image signed with
   those credentials (OSS signature V1 over /bucket/object). Under Robolectric the SDK takes every resolvable host for
   an IP and then addresses http://ip:port//object (bucket left out, path starting "//"), which the JDK server refuses;
   so the OSS endpoint is a plain socket of its own on 127.0.0.1 that reads these PUTs. The bytes are kept in memory
   (table oss_objects, base64) and served by the main server's GET /uploads/object. */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.TreeMap;
import java.util.UUID;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Issues temporary credentials into oss_grants and starts one socket endpoint per store on the
 * first grant, then checks each PUT on that endpoint for a key id that exists and has not expired,
 * then the security token, then the signature, then the name prefix, before storing the bytes in
 * oss_objects for the main server's GET.
 */
final class Oss {
    static final String BUCKET = "uploads";
    static final long GRANT_TTL_MS = 3600 * 1000;
    /** The OSS endpoint of each store's server (started with its first grant). */
    private static final Map<Store, String> ENDPOINTS = new WeakHashMap<>();

    private Oss() {}

    static void register(BackendServer s) {
        // ApiService.getOssTokenCommon and ApiService.getOssToken / ReturnRefundApi.getAliyunOssToken -> OSSBean
        s.signedIn("/oss/token/common", c -> grant(c, "common"));
        s.signedIn("/oss/token/vital", c -> grant(c, "vital"));
    }

    /** Temporary credentials of the user for objects under {kind}/{user id}/ (table oss_grants). */
    private static Object grant(Call c, String kind) throws IOException {
        JsonObject g = new JsonObject();
        g.addProperty("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
        g.addProperty("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        g.addProperty("securityToken", UUID.randomUUID().toString().replace("-", ""));
        g.addProperty("key", kind + "/" + c.userId() + "/");
        g.addProperty("expires", c.store.now() + GRANT_TTL_MS);
        c.store.table("oss_grants").add(g);
        JsonObject out = g.deepCopy();
        out.remove("expires");
        out.addProperty("host", endpoint(c.store));
        out.addProperty("bucketName", BUCKET);
        out.addProperty("endpoint", c.baseUrl + "/" + BUCKET + "/");
        return out;
    }

    /** GET (HEAD) /{bucket}/{object} on the main server: the object's bytes; false for other requests. */
    static boolean serves(Store store, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if (!("GET".equals(method) || "HEAD".equals(method)) || !path.startsWith("/" + BUCKET + "/")) return false;
        JsonObject o;
        synchronized (store) {
            o = store.find("oss_objects", "name", path.substring(BUCKET.length() + 2));
        }
        byte[] bytes = o == null ? error("NoSuchKey", "The specified key does not exist.") : Base64.getDecoder().decode(o.get("bytes").getAsString());
        ex.getResponseHeaders().set("Content-Type", o == null ? "application/xml" : o.get("type").getAsString());
        ex.sendResponseHeaders(o == null ? 404 : 200, "HEAD".equals(method) ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!"HEAD".equals(method)) os.write(bytes);
        }
        store.log(method + " " + path + " -> " + (o == null ? "HTTP 404" : "200"));
        return true;
    }

    /** The store's OSS endpoint, http://127.0.0.1:PORT: one request a connection, read from the socket. */
    private static synchronized String endpoint(Store store) throws IOException {
        String url = ENDPOINTS.get(store);
        if (url != null) return url;
        ServerSocket listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            while (true) {
                try (Socket s = listener.accept()) {
                    answer(store, s.getInputStream(), s.getOutputStream());
                } catch (IOException e) {
                    store.log("oss: " + e);
                }
            }
        }, "backend-oss");
        t.setDaemon(true);
        t.start();
        url = "http://127.0.0.1:" + listener.getLocalPort();
        ENDPOINTS.put(store, url);
        store.log("oss endpoint " + url);
        return url;
    }

    /** Reads one request (request line, headers, Content-Length body) and answers it. */
    private static void answer(Store store, InputStream in, OutputStream out) throws IOException {
        String[] line = readLine(in).split(" ");
        Map<String, String> headers = new HashMap<>();
        for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
            int colon = h.indexOf(':');
            if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
        }
        byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
        for (int n = 0, r; n < body.length && (r = in.read(body, n, body.length - n)) > 0; ) n += r;
        String name = line.length < 2 ? "" : java.net.URLDecoder.decode(line[1].replaceFirst("^/+", ""), "UTF-8");
        Map<String, String> answer = new HashMap<>();
        byte[] text;
        int status;
        synchronized (store) {
            // Every method other than PUT gets a 405 MethodNotAllowed here, unlike Aliyun OSS,
            // which also serves GET, HEAD and DELETE on objects at its endpoint.
            text = "PUT".equals(line[0]) ? put(store, headers, name, body, answer) : error("MethodNotAllowed", "The specified method is not allowed against this resource.");
            status = answer.containsKey("ETag") ? 200 : "PUT".equals(line[0]) ? 403 : 405;
        }
        StringBuilder h = new StringBuilder("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\n");
        answer.put("x-oss-request-id", requestId());
        answer.put("Content-Length", String.valueOf(text.length));
        answer.put("Connection", "close");
        if (text.length > 0) answer.put("Content-Type", "application/xml");
        for (Map.Entry<String, String> e : answer.entrySet()) h.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        out.write(h.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        out.write(text);
        out.flush();
        store.log(line[0] + " " + name + " (" + body.length + " bytes, bucket " + BUCKET + ") -> " + status);
    }

    /** A PUT signed "OSS {accessKeyId}:{signature}" by live credentials whose prefix the name starts with: kept, with
     *  its ETag in the answer; else the error's XML. */
    private static byte[] put(Store store, Map<String, String> h, String name, byte[] bytes, Map<String, String> answer) {
        String auth = h.getOrDefault("authorization", "");
        String keyId = auth.startsWith("OSS ") && auth.contains(":") ? auth.substring(4, auth.lastIndexOf(':')) : "";
        JsonObject g = store.find("oss_grants", "accessKeyId", keyId);
        // The Date header's age is never checked and Content-MD5 is never compared with the body
        // here, unlike Aliyun OSS, which rejects a skewed request time with RequestTimeTooSkewed
        // and a mismatched digest with InvalidDigest.
        if (g == null || g.get("expires").getAsLong() < store.now()) {
            return error("InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
        } else if (!g.get("securityToken").getAsString().equals(h.get("x-oss-security-token"))) {
            return error("InvalidSecurityToken", "The security token you provided is invalid.");
        } else if (!auth.equals("OSS " + keyId + ":" + sign("PUT", h, g.get("accessKeySecret").getAsString(), name))) {
            return error("SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
        } else if (!name.startsWith(g.get("key").getAsString())) {
            return error("AccessDenied", "You have no right to access this object because of bucket acl.");
        }
        String etag = "\"" + hex(digest(bytes)) + "\"";
        JsonObject o = store.find("oss_objects", "name", name);
        if (o == null) store.table("oss_objects").add(o = new JsonObject());
        o.addProperty("name", name);
        o.addProperty("type", h.getOrDefault("content-type", "application/octet-stream"));
        o.addProperty("etag", etag);
        o.addProperty("bytes", Base64.getEncoder().encodeToString(bytes));
        answer.put("ETag", etag);
        return new byte[0];
    }

    /** OSS signature V1: base64 HMAC-SHA1 of VERB, Content-MD5, Content-Type, Date, the x-oss- headers and /bucket/object. */
    private static String sign(String verb, Map<String, String> h, String secret, String name) {
        StringBuilder text = new StringBuilder(verb).append('\n');
        for (String k : new String[] {"content-md5", "content-type", "date"}) text.append(h.getOrDefault(k, "")).append('\n');
        for (Map.Entry<String, String> e : new TreeMap<>(h).entrySet()) {
            if (e.getKey().startsWith("x-oss-")) text.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        }
        text.append('/').append(BUCKET).append('/').append(name);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An OSS error's XML (the SDK reads its Code and Message). */
    private static byte[] error(String code, String message) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + requestId() + "</RequestId><HostId>127.0.0.1</HostId></Error>").getBytes(StandardCharsets.UTF_8);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) if (b != '\r') line.write(b);
        return line.toString("UTF-8");
    }

    private static String requestId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase();
    }

    private static byte[] digest(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) out.append(String.format("%02X", b));
        return out.toString();
    }
}
