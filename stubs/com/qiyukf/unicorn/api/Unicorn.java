/* Stand-in for the NetEase Qiyu customer-service SDK (Unicorn, not served): only the members this app calls.
 * The chat runs on the vendor's servers, which this build cannot reach: nothing is ever received, the unread
 * count stays 0, there is no last message, and opening the chat screen only logs. */
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Unicorn {
    private static final String TAG = "Unicorn";
    private static final List<UnreadCountChangeListener> unreadListeners = new CopyOnWriteArrayList<>();
    private static volatile boolean initialized;
    private static volatile YSFOptions options;
    private static volatile YSFUserInfo userInfo;

    private Unicorn() {
    }

    public static boolean init(Context context, String key, YSFOptions ysfOptions, UnicornImageLoader imageLoader) {
        options = ysfOptions;
        initialized = true;
        return true;
    }

    public static boolean isInit() {
        return initialized;
    }

    /** The vendor's service is never reachable from this build. */
    public static boolean isServiceAvailable() {
        return false;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.w(TAG, "customer service '" + title + "' not opened: the Qiyu service is not reachable in this build"
                + (source != null ? " (source " + source.uri + ")" : ""));
    }

    public static void updateOptions(YSFOptions ysfOptions) {
        options = ysfOptions;
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    public static void logout() {
        userInfo = null;
    }

    public static int getUnreadCount() {
        return 0;
    }

    /** No message is ever received, so there is no last message. */
    public static IMMessage queryLastMessage() {
        return null;
    }

    /** add true registers the listener, false removes it. */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (listener == null) return;
        if (add) {
            if (!unreadListeners.contains(listener)) unreadListeners.add(listener);
        } else {
            unreadListeners.remove(listener);
        }
    }
}
