/* Stand-in for com.apkfuns.logutils:library (not served): only the members this app calls, logging through android.util.Log. */
package com.apkfuns.logutils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(Object msg) {
        Log.d(TAG, format(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, format(msg));
    }

    private static String format(Object msg) {
        if (msg instanceof Throwable) {
            return Log.getStackTraceString((Throwable) msg);
        }
        return String.valueOf(msg);
    }
}
