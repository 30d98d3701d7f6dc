/* Stand-in for the NetEase Qiyu customer-service SDK (Unicorn, not served): only the members this app calls.
 * The agents answer from the vendor's servers, which this build cannot reach: the chat screen (ServiceChatActivity)
 * opens and keeps what the user sends, nothing is ever received, the unread count stays 0, and the last message is
 * the last one sent. */
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Unicorn {
    private static final List<UnreadCountChangeListener> unreadListeners = new CopyOnWriteArrayList<>();
    private static volatile boolean initialized;
    private static volatile YSFOptions options;
    private static volatile YSFUserInfo userInfo;
    private static final List<Message> sent = new CopyOnWriteArrayList<>();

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

    /** The chat screen is always there; its agents are not (see the top). */
    public static boolean isServiceAvailable() {
        return true;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(context, ServiceChatActivity.class)
                .putExtra(ServiceChatActivity.EXTRA_TITLE, title);
        if (source != null) {
            intent.putExtra(ServiceChatActivity.EXTRA_SOURCE, source.title);
            if (source.productDetail != null && source.productDetail.getShow()) {
                intent.putExtra(ServiceChatActivity.EXTRA_PRODUCT,
                        source.productDetail.getTitle() + " " + source.productDetail.getDesc());
            }
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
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
        sent.clear();
    }

    public static int getUnreadCount() {
        return 0;
    }

    /** Nothing is received, so the last message is the last one the user sent, or null. */
    public static IMMessage queryLastMessage() {
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    static List<Message> sentMessages() {
        return sent;
    }

    static Message send(String text) {
        Message message = new Message(System.currentTimeMillis(), text);
        sent.add(message);
        return message;
    }

    /** A text message the user sent. */
    static final class Message implements IMMessage {
        private final long time;
        private final String content;

        Message(long time, String content) {
            this.time = time;
            this.content = content;
        }

        @Override
        public long getTime() { return time; }

        @Override
        public String getContent() { return content; }

        @Override
        public String getAttachStr() { return null; }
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
