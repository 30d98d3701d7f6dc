/* Stand-in for GSYVideoPlayer's Debuger (not served): only printfLog, through android.util.Log. */
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    private static final String TAG = "GSYVideoPlayer";

    public static void printfLog(String log) {
        // Always logs, unlike the library's Debuger, which stays silent until Debuger.enable() has
        // been called.
        Log.i(TAG, String.valueOf(log));
    }
}
