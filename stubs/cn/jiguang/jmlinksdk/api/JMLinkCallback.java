/* Stand-in for the JiGuang JMLink deep-link SDK (not served): a route's handler. */
package cn.jiguang.jmlinksdk.api;

import android.net.Uri;

import java.util.Map;

public interface JMLinkCallback {
    /** params: the link's query parameters; uri: the link itself. */
    void execute(Map<String, String> params, Uri uri);
}
