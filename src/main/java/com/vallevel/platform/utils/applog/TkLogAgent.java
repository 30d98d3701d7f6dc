/*
 * Static entry point for app analytics logging that forwards page-timing, click and channel-page
 * events to the single TkLogControlCenter. init must run first; every forwarding method except
 * objectToMap and the time-span pair throws RuntimeException while the center is null. The channel
 * helpers are the exception, since they catch everything. Activity events are keyed by the
 * Context's class, while the String overloads are keyed by a caller-supplied view token. A server
 * time offset is kept in Hawk and added to every record's creation time.
 */
package com.vallevel.platform.utils.applog;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.orhanobut.hawk.Hawk;
import com.vallevel.platform.bean.h5.ChannelLogInfo;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class TkLogAgent {

    /**
     * Used as the log object type for channel pages, with the literal view token "channel_page"
     * used as the timing key.
     */
    private static final String CHANNEL_PAGE_NAME = "channel_page";
    /**
     * Null until init runs, and every call that reaches it checks for this first.
     */
    private static TkLogControlCenter sTkLogControlCenter;
    public static final String TAG = TkLogAgent.class.getName();
    /**
     * The Hawk key is prefixed with the app package name, so the stored offset is per application.
     */
    public final static String SYS_TIME_SPAN = AppUtils.getAppPackageName() + ".SYS_TIME_SPAN";

    /**
     * instance() returns a singleton, so a second init only replaces the session token. The first
     * call also starts the upload thread.
     */
    public static void init(String session_token) {
        sTkLogControlCenter = TkLogControlCenter.instance();
        sTkLogControlCenter.setSessionToken(session_token);
    }

    public static void setSessionToken(String session_token) {
        if (sTkLogControlCenter == null) {
            throw new RuntimeException("Please initialize Log first");
        }
        sTkLogControlCenter.setSessionToken(session_token);
    }

    public static void send() {
        if (sTkLogControlCenter == null) {
            throw new RuntimeException("Please initialize Log first");
        }
        sTkLogControlCenter.send();
    }

    /**
     * Starts the timer and assigns a fresh page token for this Activity class; the matching
     * onPause writes the record.
     */
    public static void onResume(Context context) {
        if (sTkLogControlCenter == null) {
            throw new RuntimeException("Please initialize Log first");
        }
        // A null context is only logged and ignored, whereas a missing init throws.
        if (context == null) {
            Log.i(TAG, "onResume: context is null");
            return;
        }
        Log.i(TAG, "onResume: " + context.getClass().getName());
        sTkLogControlCenter.onCommonStartTime(context);
    }

    public static void onPause(Context context) {
        if (sTkLogControlCenter == null) {
            throw new RuntimeException("Please initialize Log first");
        }
        if (context == null) {
            return;
        }
        Log.i(TAG, "onPause: " + context.getClass().getName());
        sTkLogControlCenter.onCommonEndTime(context);
    }


    public static void onPageStart(Context context, String name, Map<String, Object> map) {
        if (sTkLogControlCenter == null) {
            throw new RuntimeException("Please initialize Log first");
        }
        if (context == null) {
            return;
        }
        Log.i(TAG, "onPause: " + context.getClass().getName());
        sTkLogControlCenter.onPageStart(context, name, map);
    }

    public static void onPageEnd(Context context, String name, Map<String, Object> map) {
        if (sTkLogControlCenter == null) {
            throw new RuntimeException("Please initialize Log first");
        }
        if (context == null) {
            return;
        }
        Log.i(TAG, "onPause: " + context.getClass().getName());
        sTkLogControlCenter.onPageEnd(context, name, map);
    }

    /**
     * Times a page by viewToken instead of by Activity. The start time shares one map with the
     * Activity class names.
     */
    public static void onPageStart(String viewToken, String name, Map<String, Object> map) {
        if (sTkLogControlCenter == null) {
            throw new RuntimeException("Please initialize Log first");
        }
        sTkLogControlCenter.onPageStart(viewToken, name, map);
    }

    public static void onPageEnd(String viewToken, String name, Map<String, Object> map) {
        if (sTkLogControlCenter == null) {
            throw new RuntimeException("Please initialize Log first");
        }
        sTkLogControlCenter.onPageEnd(viewToken, name, map);
    }

    /**
     * Copies only the fields declared on the runtime class, not inherited ones, and static fields
     * are included. Null input returns null, and reflection failures propagate to the caller.
     */
    public static Map<String, Object> objectToMap(Object object) throws Exception {
        if (object == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();

        Field field[] = object.getClass().getDeclaredFields();
        for (Field f : field) {
            f.setAccessible(true);
            map.put(f.getName(), f.get(object));
        }
        return map;
    }

    public static void onClickEvent(Context context, String name, Map<String, Object> map) {
        if (sTkLogControlCenter == null) {
            throw new RuntimeException("Please initialize Log first");
        }
        if (context == null) {
            return;
        }
        Log.i(TAG, "onClickEvent: " + context.getClass().getName());
        sTkLogControlCenter.onClickEvent(context, name, map);
    }

    /**
     * 设置系统时差
     */
    public static void setTimeSpan(Long timeSpan) {
        // A null offset is ignored, so any previously stored value stays in effect.
        if (timeSpan != null) {
            Hawk.put(TkLogAgent.SYS_TIME_SPAN, timeSpan);
        }
    }

    /**
     * 获取系统时差
     */
    public static Long getTimeSpan() {
        // Returns 0 when no offset was ever stored, so creation times then use the plain device
        // clock.
        return Hawk.get(SYS_TIME_SPAN, (long) 0);
    }

    public static void onChannelPageResume(String channelId) {


        try {

            // String.valueOf turns a null id into "null". Reflection errors are printed and
            // swallowed so page tracking never throws.
            Map<String, Object> map = objectToMap(new ChannelLogInfo(String.valueOf(channelId)));

            // Every channel shares the one "channel_page" token, so resuming a second channel
            // before pausing overwrites the first start time.
            onPageStart("channel_page", CHANNEL_PAGE_NAME, map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onChannelPagePause(String channelId) {
        try {
            Map<String, Object> map = objectToMap(new ChannelLogInfo(String.valueOf(channelId)));

            onPageEnd("channel_page", CHANNEL_PAGE_NAME, map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
