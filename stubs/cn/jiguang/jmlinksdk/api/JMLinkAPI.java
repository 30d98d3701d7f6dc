/* Stand-in for the JiGuang JMLink deep-link SDK (not served): only the members this app calls. The routing
 * is done locally: router(uri) picks the callback registered under the link's key (its last path segment,
 * else its host), else the default callback, and hands it the link's query parameters. */
package cn.jiguang.jmlinksdk.api;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class JMLinkAPI {
    private static final String TAG = "JMLinkAPI";
    private static final JMLinkAPI INSTANCE = new JMLinkAPI();

    private final Map<String, JMLinkCallback> callbacks = new ConcurrentHashMap<>();
    private volatile JMLinkCallback defaultCallback;

    private JMLinkAPI() {
    }

    public static JMLinkAPI getInstance() {
        return INSTANCE;
    }

    /**
     * The body is empty in this stub, so nothing is set up and register and router work whether or
     * not init was called, unlike the JMLink SDK, whose init initializes the SDK before links are
     * routed.
     */
    public void init(Context context) {
    }

    public void register(String key, JMLinkCallback callback) {
        if (key != null && callback != null) callbacks.put(key, callback);
    }

    public void unregister(String key) {
        if (key != null) callbacks.remove(key);
    }

    public void registerDefault(JMLinkCallback callback) {
        defaultCallback = callback;
    }

    public void unregisterDefault() {
        defaultCallback = null;
    }

    public void router(Uri uri) {
        if (uri == null) return;
        JMLinkCallback callback = null;
        String segment = uri.getLastPathSegment();
        if (segment != null) callback = callbacks.get(segment);
        if (callback == null && uri.getHost() != null) callback = callbacks.get(uri.getHost());
        if (callback == null) callback = defaultCallback;
        if (callback == null) {
            Log.w(TAG, "no route for " + uri);
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) params.put(name, uri.getQueryParameter(name));
        }
        callback.execute(params, uri);
    }
}
