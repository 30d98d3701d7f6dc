/*
 * Keeps an absolute end time on the elapsedRealtime clock rather than a counter that counts down,
 * so late or skipped ticks do not drift. Each tick works out the time left, renders it with
 * format, and posts itself again on the main-looper Handler. mRunning gates every tick. stop() and
 * detaching remove pending posts, and attaching restarts the loop if the countdown is still
 * running.
 */
package com.vallevel.widgets.countdownview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.vallevel.platform.R;

/**
 * A countdown shown as "HH:mm:ss", or "D天 HH:mm:ss" when days are shown (the isShowDay attribute
 * or dynamicShow). start(ms) runs it down to zero, ticking every second; at zero the end listener
 * is told once. stop() freezes it (lists stop it when a row leaves the screen).
 */
public class CountdownView extends AppCompatTextView {
    private static final long INTERVAL = 1000;

    private boolean mShowDay;
    /**
     * On SystemClock.elapsedRealtime, which keeps counting through deep sleep and ignores changes
     * to the wall clock.
     */
    private long mEndAt;
    /**
     * Stays true while detached, which is how onAttachedToWindow knows to resume.
     */
    private boolean mRunning;
    private OnCountdownEndListener mEndListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Stops a tick that still runs after stop().
            if (!mRunning) {
                return;
            }
            long remain = mEndAt - SystemClock.elapsedRealtime();
            if (remain <= 0) {
                // Cleared before the listener runs. A listener that calls start() therefore begins
                // a fresh countdown, which this return leaves alone.
                mRunning = false;
                showTime(0);
                if (mEndListener != null) {
                    mEndListener.onEnd(CountdownView.this);
                }
                return;
            }
            showTime(remain);
            // Next tick on the next whole second of the remaining time.
            long delay = remain % INTERVAL;
            // Example: 3450 ms left shows 00:00:04 because seconds are rounded up, and the next
            // tick comes 450 ms later at 3000 ms. An exact 3000 gives a remainder of 0, so it
            // waits a full 1000 ms.
            mHandler.postDelayed(this, delay == 0 ? INTERVAL : delay);
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountdownView);
            mShowDay = a.getBoolean(R.styleable.CountdownView_cdv_isShowDay, false);
            a.recycle();
        }
        // The text shows a zero time until start() is called.
        showTime(0);
    }

    /** Counts down from millis (0 or less ends at once). */
    public void start(long millis) {
        // Removes any pending tick, so restarting never leaves two loops running.
        mHandler.removeCallbacks(mTick);
        mEndAt = SystemClock.elapsedRealtime() + Math.max(0, millis);
        mRunning = true;
        // Runs at once so the new time shows without waiting a tick. Millis of 0 or less reach the
        // end branch at once and notify the listener.
        mTick.run();
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public void dynamicShow(DynamicConfig config) {
        if (config != null) {
            mShowDay = config.isShowDay();
            if (mRunning) {
                // Rerenders at once in the new form. A stopped view keeps its old text until the
                // next start.
                showTime(mEndAt - SystemClock.elapsedRealtime());
            }
        }
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        mEndListener = listener;
    }

    private void showTime(long millis) {
        setText(format(millis, mShowDay));
    }

    /** The text for a remaining time; seconds are rounded up so "00:00:00" only shows at the end. */
    static String format(long millis, boolean showDay) {
        // Rounds up to whole seconds: 1 ms shows one second, and 0 or less shows zero. Example:
        // 93,784,000 ms is 93,784 s. With days shown that is day 1 and 02:03:04. Without days it
        // is 26:03:04, and the hours can grow past two digits.
        long totalSeconds = millis <= 0 ? 0 : (millis + INTERVAL - 1) / INTERVAL;
        long day = totalSeconds / 86400;
        long hour = showDay ? totalSeconds % 86400 / 3600 : totalSeconds / 3600;
        long minute = totalSeconds % 3600 / 60;
        long second = totalSeconds % 60;
        String hms = two(hour) + ":" + two(minute) + ":" + two(second);
        return showDay ? day + "天 " + hms : hms;
    }

    private static String two(long v) {
        // Pads to at least two digits; larger values are written in full.
        return v < 10 ? "0" + v : String.valueOf(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending tick but keeps mRunning and mEndAt, so the countdown can pick up
        // again when attached.
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            mHandler.removeCallbacks(mTick);
            // Running at once catches up with the time that passed. If the end was reached while
            // detached, the listener is notified now.
            mTick.run();
        }
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
