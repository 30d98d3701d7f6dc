/* Stand-in for the Aliyun mobile push SDK (not served): the intents MessageReceiver and
 * AliyunMessageIntentService turn into their hooks. No server sends them in this build; whoever
 * delivers one (a test, the app's own notification) uses these actions and extras:
 *   ACTION_RECEIVE + EXTRA_TYPE TYPE_NOTIFICATION: title, summary, extraMap (JSON object text) -> onNotification
 *   ACTION_RECEIVE + EXTRA_TYPE TYPE_MESSAGE: messageId, title, content -> onMessage
 *   ACTION_RECEIVE + EXTRA_TYPE TYPE_NOTIFICATION_IN_APP: title, summary, extraMap, openType, openActivity, openUrl
 *       -> onNotificationReceivedInApp
 *   ACTION_NOTIFICATION_OPENED: title, summary, extraMap -> onNotificationOpened
 *   ACTION_NOTIFICATION_CLICKED_WITH_NO_ACTION: title, summary, extraMap -> onNotificationClickedWithNoAction
 *   ACTION_NOTIFICATION_REMOVED: messageId -> onNotificationRemoved */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * dispatch reads title, summary and extraMap before it switches on the action. An intent with no
 * action is dropped without a log, while an unknown action or type is only logged. Only
 * notification and receivedInApp get extraMap parsed by toMap; the other hooks get the raw text. A
 * missing openType arrives as 0. toMap keeps the JSON key order and stores JSON null as a null
 * value.
 */
public final class PushIntents {
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";
    public static final String ACTION_NOTIFICATION_CLICKED_WITH_NO_ACTION =
            "com.alibaba.push2.action.NOTIFICATION_CLICKED_WITH_NO_ACTION";

    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_NOTIFICATION_IN_APP = "notificationInApp";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_EXTRA_MAP = "extraMap";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_OPEN_TYPE = "openType";
    public static final String EXTRA_OPEN_ACTIVITY = "openActivity";
    public static final String EXTRA_OPEN_URL = "openUrl";

    private static final String TAG = "PushIntents";

    private PushIntents() {
    }

    interface Hooks {
        void notification(Context c, String title, String summary, Map<String, String> extraMap);
        void message(Context c, CPushMessage message);
        void opened(Context c, String title, String summary, String extraMap);
        void clickedWithNoAction(Context c, String title, String summary, String extraMap);
        void removed(Context c, String messageId);
        void receivedInApp(Context c, String title, String summary, Map<String, String> extraMap,
                           int openType, String openActivity, String openUrl);
    }

    static void dispatch(Context c, Intent intent, Hooks hooks) {
        if (intent == null || intent.getAction() == null) return;
        String title = intent.getStringExtra(EXTRA_TITLE);
        String summary = intent.getStringExtra(EXTRA_SUMMARY);
        String extraMap = intent.getStringExtra(EXTRA_EXTRA_MAP);
        switch (intent.getAction()) {
            case ACTION_NOTIFICATION_OPENED:
                hooks.opened(c, title, summary, extraMap);
                break;
            case ACTION_NOTIFICATION_CLICKED_WITH_NO_ACTION:
                hooks.clickedWithNoAction(c, title, summary, extraMap);
                break;
            case ACTION_NOTIFICATION_REMOVED:
                hooks.removed(c, intent.getStringExtra(EXTRA_MESSAGE_ID));
                break;
            case ACTION_RECEIVE:
                String type = intent.getStringExtra(EXTRA_TYPE);
                if (TYPE_NOTIFICATION.equals(type)) {
                    hooks.notification(c, title, summary, toMap(extraMap));
                } else if (TYPE_MESSAGE.equals(type)) {
                    CPushMessage message = new CPushMessage();
                    message.setMessageId(intent.getStringExtra(EXTRA_MESSAGE_ID));
                    message.setTitle(title);
                    message.setContent(intent.getStringExtra(EXTRA_CONTENT));
                    hooks.message(c, message);
                } else if (TYPE_NOTIFICATION_IN_APP.equals(type)) {
                    hooks.receivedInApp(c, title, summary, toMap(extraMap), intent.getIntExtra(EXTRA_OPEN_TYPE, 0),
                            intent.getStringExtra(EXTRA_OPEN_ACTIVITY), intent.getStringExtra(EXTRA_OPEN_URL));
                } else {
                    Log.w(TAG, "push intent of unknown type ignored: " + type);
                }
                break;
            default:
                Log.w(TAG, "push intent with unknown action ignored: " + intent.getAction());
        }
    }

    /** JSON object text to a map of its values as strings; empty for null or invalid text. */
    static Map<String, String> toMap(String json) {
        Map<String, String> map = new LinkedHashMap<>();
        if (json == null || json.isEmpty()) return map;
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.isNull(key) ? null : object.get(key).toString());
            }
        } catch (JSONException e) {
            Log.w(TAG, "extraMap is not a JSON object: " + json);
        }
        return map;
    }
}
