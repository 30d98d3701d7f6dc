/*
 * Installs one activity-lifecycle callback, once per process and only below Android 10. When an
 * activity is destroyed, the callback reads three hidden InputMethodManager fields by reflection
 * and nulls each one that still holds a view of that activity. All other lifecycle events are
 * ignored. A lookup that fails on a given platform is skipped one field at a time.
 */
package com.vallevel.library.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Works around the InputMethodManager of older Android versions keeping the last focused view
 * (and so its destroyed activity) alive: once installed, every destroyed activity's views are
 * cleared from the manager's served-view fields.
 */
public final class IMMLeaks {

    private static final String[] VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};
    /**
     * Read and written only inside fixFocusedViewLeak, under its class lock.
     */
    private static boolean sInstalled;

    private IMMLeaks() {
    }

    /**
     * Safe to call from every activity's onDestroy: the callbacks are registered only once. Does
     * nothing from Android 10 on, where the framework no longer leaks these views.
     */
    public static synchronized void fixFocusedViewLeak(Application application) {
        if (sInstalled || application == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        // Set before the manager lookup, so every later call returns at once whatever that lookup
        // yields.
        sInstalled = true;
        final InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                clearViewsOf(imm, activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    private static void clearViewsOf(InputMethodManager imm, Activity activity) {
        for (String name : VIEW_FIELDS) {
            try {
                // Looked up anew for each field on each destruction; a field this platform lacks
                // throws, and only that field is skipped.
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                // The check and the write happen under the manager's own monitor, so no other code
                // holding that monitor can change the field between them.
                synchronized (imm) {
                    Object value = field.get(imm);
                    // Only a view whose context unwraps to this very activity is cleared; a view
                    // of another, still live activity stays.
                    if (value instanceof View && activityOf(((View) value).getContext()) == activity) {
                        field.set(imm, null);
                    }
                }
            } catch (Throwable ignored) {
                // Field not there on this version: nothing to clear.
            }
        }
    }

    /**
     * Peels ContextWrapper layers until an Activity appears. A theme wrapper around an activity
     * yields that activity after one step; an application context unwraps to a base that is not a
     * wrapper and gives null.
     */
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
