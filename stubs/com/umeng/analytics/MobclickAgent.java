/* Stand-in for Umeng analytics (com.umeng.umsdk:common): the served jar's obfuscated classes carry no stack map
 * frames, so the JVM refuses to load them under Robolectric. Only the calls this app makes; analytics is a no-op
 * here. It comes before the jar on the class path (target/classes). */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String viewName) {
    }

    public static void onPageEnd(String viewName) {
    }

    public static void reportError(Context context, String error) {
    }

    public static void reportError(Context context, Throwable e) {
    }
}
