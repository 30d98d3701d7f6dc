/*
 * Builds the encrypted, signed request bodies for the app's API calls and the matching query
 * string for H5 pages. Every path goes through envelope: the business parameters become Json,
 * which is encrypted and wrapped with the device id, version name, session, push device id and log
 * token. getH5ParamsUrl reuses an envelope with empty business parameters and writes its
 * parameters into the url instead of a body.
 */
package com.vallevel.platform.utils;

import android.content.Context;
import android.provider.Settings;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.dorletec.repo.source.remote.SessionManager;
import com.vallevel.platform.AppApplication;
import com.vallevel.platform.repository.RequestBodyBuilder;
import com.vallevel.platform.repository.util.Encrypt;
import com.vallevel.platform.utils.gson.GsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.RequestBody;

/**
 * 生成 ApiService 请求用的 Json body，与 AppDataRepository 的请求同一格式（见 RequestBodyBuilder）：
 * <pre>
 * {"ciphertext": "&lt;业务参数 Json 的 AES 密文&gt;", "timestamp": &lt;毫秒&gt;,
 *  "sign": "md5(ciphertext + timestamp + 密钥)", "deviceId": ..., "verson": ..., "version": ...,
 *  "session": ..., "system": "android", "log_token": ..., "aliyun_deviceId": ..., ...}
 * </pre>
 * 没有登录（或 session 无效）时 session 为空串。log_token 是本次请求的链路 id，
 * RetrofitUtil 会把它再加到 URL 上。
 */
public class ParamsUtil {

    private static final String ANDROID_ID_SHARED_BY_MANY = "9774d56d682e549c";
    private static final String UNKNOWN_VERSION = "WTF";

    private ParamsUtil() {
    }

    /** 业务参数为 map 的请求体，使用新的 log_token。 */
    public static RequestBody getMapRequest(Map<String, Object> map) {
        // Each call gets a fresh random log token, so unrelated requests don't share a trace id.
        return getMapRequest(map, newLogToken());
    }

    /** 业务参数为 map 的请求体，log_token 由调用方给出（同一个 Model 的请求共用一个）。 */
    public static RequestBody getMapRequest(Map<String, Object> map, String logToken) {
        // A null map is sent as an empty Json object rather than the literal null.
        return envelope(map != null ? map : new HashMap<String, Object>(), logToken).build();
    }

    /** 业务参数为一个对象（按字段转成 Json）的请求体，使用新的 log_token。 */
    public static RequestBody getRequestBody(Object data) {
        return getRequestBody(data, newLogToken());
    }

    public static RequestBody getRequestBody(Object data, String logToken) {
        return envelope(data, logToken).build();
    }

    /** 公共的业务参数：一个新的、可修改的空 map，调用方往里加自己的参数。 */
    public static Map<String, Object> getBaseMapParams() {
        return new HashMap<>();
    }

    /** 只有公共业务参数的请求体。 */
    public static RequestBody getBaseMapRequest() {
        return getMapRequest(getBaseMapParams());
    }

    /**
     * 给 H5 页面地址加上与接口请求相同的外层参数（session、设备、时间戳、签名……），
     * 让 H5 端识别用户；地址已有查询串时接在后面。
     */
    public static String getH5ParamsUrl(String url) {
        StringBuilder builder = new StringBuilder(url == null ? "" : url);
        // Chooses the separator: "a" gets "?", while "a?" and "a?x=1&" get none, and "a?x=1" gets
        // "&", so the parameters never follow a doubled or missing separator.
        int query = builder.indexOf("?");
        if (query < 0) {
            builder.append('?');
        } else if (query != builder.length() - 1 && builder.charAt(builder.length() - 1) != '&') {
            builder.append('&');
        }
        // The TreeMap sorts the keys, so the parameters always appear in the same alphabetical
        // order; keys and values are url-encoded as UTF-8.
        Map<String, Object> params = new TreeMap<>(envelope(new HashMap<String, Object>(), newLogToken()).getBodyParams());
        boolean first = true;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (!first) builder.append('&');
            first = false;
            builder.append(encode(entry.getKey())).append('=').append(encode(String.valueOf(entry.getValue())));
        }
        return builder.toString();
    }

    private static RequestBodyBuilder envelope(Object data, String logToken) {
        // The map or bean is serialised to Json first, and that Json string is what gets
        // encrypted.
        String json = GsonUtil.getInstance().toJson(data);
        String ciphertext;
        try {
            ciphertext = Encrypt.INSTANCE.encrypt(json);
        } catch (Exception e) {
            // An encryption failure becomes an unchecked exception, so it surfaces where the
            // request is being built instead of producing a body without ciphertext.
            throw new IllegalStateException("Cannot encrypt the request parameters", e);
        }
        // The device id, version and push id are read again for every request through the
        // application instance.
        Context context = AppApplication.getInstance();
        String version = versionName(context);
        String aliyunDeviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        return new RequestBodyBuilder(new HashMap<String, Object>())
                .setEncryptedData(ciphertext)
                .setDeviceId(deviceId(context))
                .setAppVersionName(version)
                .addParam("version", version)
                .setSession(session())
                .setAliyunDeviceId(aliyunDeviceId == null ? "" : aliyunDeviceId)
                .setLogToken(logToken == null ? newLogToken() : logToken);
    }

    private static String session() {
        String session = SessionManager.Companion.get().getCurrent();
        // Any value starting with "Invalid" counts as no session.
        return session == null || session.startsWith("Invalid") ? "" : session;
    }

    private static String deviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An id equal to ANDROID_ID_SHARED_BY_MANY does not tell devices apart, so it is sent as
        // empty, like a missing one.
        return androidId == null || ANDROID_ID_SHARED_BY_MANY.equals(androidId) ? "" : androidId;
    }

    private static String versionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A missing version name and any lookup failure both give UNKNOWN_VERSION, so the
            // envelope always has a version.
            return name == null ? UNKNOWN_VERSION : name;
        } catch (Exception e) {
            return UNKNOWN_VERSION;
        }
    }

    private static String newLogToken() {
        return UUID.randomUUID().toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }
}
