/*
 * Tells repeated taps from accepted ones with one app-wide timestamp.
 */
package com.vallevel.platform.utils;

import android.os.SystemClock;

/**
 * Filters double taps across the app: a click within 1 s of the last accepted one is "fast".
 */
public class RepeatClickUtils {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * This starts one delay in the past, so the very first tap is accepted even at elapsed time 0.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /** True for a repeat within the delay; otherwise the click is accepted and remembered. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // The delay is measured from the last accepted tap: after one accepted at 5000 ms, taps at
        // 5600 and 5999 are fast and leave it unchanged, and a tap at 6000 is accepted.
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
