/* Stand-in for Tencent IM's TIMManager (the served one runs on native code, libImSDK, and the vendor's
   server): the calls the live room makes. It keeps, in this process, who is logged in and the message
   listeners; a message sent to a group this user has joined is handed to the listeners on the main thread,
   as a member of the group receives it (the first listener returning true keeps it from the rest).
   Error codes are this stand-in's own. */
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    static final int ERR_NOT_INITIALIZED = 1, ERR_NOT_LOGGED_IN = 2, ERR_INVALID_PARAMETERS = 3, ERR_NOT_GROUP_MEMBER = 4;
    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private int sdkAppId;
    private String identifier;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** True for a config that names an app. */
    public boolean init(Context context, TIMSdkConfig config) {
        if (config == null || config.getSdkAppId() <= 0) return false;
        sdkAppId = config.getSdkAppId();
        return true;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Logs in after init with a user id and its signature; another user's login leaves the groups joined before. */
    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (sdkAppId == 0) {
            post(() -> callback.onError(ERR_NOT_INITIALIZED, "sdk not initialized"));
        } else if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            post(() -> callback.onError(ERR_INVALID_PARAMETERS, "identifier or userSig empty"));
        } else {
            if (!identifier.equals(this.identifier)) TIMGroupManager.getInstance().leaveAll();
            this.identifier = identifier;
            post(callback::onSuccess);
        }
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    String loginUser() {
        return identifier;
    }

    /** Hands a group's new messages to the listeners, as a member receives them. */
    void deliver(TIMMessage message) {
        List<TIMMessage> list = Collections.unmodifiableList(new ArrayList<>(Collections.singletonList(message)));
        post(() -> {
            for (TIMMessageListener l : listeners) if (l.onNewMessages(list)) break;
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
