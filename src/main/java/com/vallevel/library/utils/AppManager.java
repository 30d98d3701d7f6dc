/*
 * Keeps a process-wide stack of live activities behind one lock. addActivity pushes an activity
 * once, currentActivity reads the top, and finishActivity removes an activity and finishes it. All
 * three methods synchronize on the single instance, so callers on any thread see a consistent
 * stack.
 */
package com.vallevel.library.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's activity stack, filled from the application's lifecycle callbacks (added on create,
 * removed on destroy); the top is the activity the user is on.
 */
public final class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final Stack<Activity> mActivityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        // contains keeps each activity on the stack at most once, so adding it again does not move
        // it to the top.
        if (activity != null && !mActivityStack.contains(activity)) {
            mActivityStack.add(activity);
        }
    }

    /**
     * The most recently added activity still on the stack, or null when there is none.
     */
    public synchronized Activity currentActivity() {
        return mActivityStack.isEmpty() ? null : mActivityStack.lastElement();
    }

    /**
     * Takes the activity off the stack and finishes it if it is not already finishing. An
     * activity destroyed for a configuration change is only taken off: its task entry lives on
     * in the new instance.
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removed wherever it sits, not only from the top; Activity equality is identity, so only
        // this very instance goes.
        mActivityStack.remove(activity);
        if (!activity.isFinishing() && !activity.isChangingConfigurations()) {
            activity.finish();
        }
    }
}
