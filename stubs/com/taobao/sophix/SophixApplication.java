/* Stand-in for the Aliyun Sophix hot-fix SDK (not served): the stub Application. When it is attached it
 * creates the Application class named by @SophixEntry (on the subclass or a class nested in it), attaches
 * it to the same base context and then forwards onCreate, the configuration/memory callbacks and the
 * activity lifecycle events (which the system reports to this stub) to it, so the real application runs.
 * The real application's getApplicationContext() returns the real application itself. */
package com.taobao.sophix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SophixApplication extends Application {
    private static final String TAG = "SophixApplication";
    private Application realApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Class<? extends Application> entry = findEntry(getClass());
        if (entry == null) {
            Log.w(TAG, "no @SophixEntry on " + getClass().getName() + ": no real application to start");
            return;
        }
        try {
            realApplication = entry.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the @SophixEntry application " + entry.getName(), e);
        }
        attachReal(realApplication, new EntryContext(base, realApplication));
        registerActivityLifecycleCallbacks(new LifecycleRelay(realApplication));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (realApplication != null) realApplication.onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (realApplication != null) realApplication.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (realApplication != null) realApplication.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (realApplication != null) realApplication.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (realApplication != null) realApplication.onTerminate();
    }

    private static Class<? extends Application> findEntry(Class<?> app) {
        for (Class<?> c = app; c != null && c != SophixApplication.class; c = c.getSuperclass()) {
            SophixEntry own = c.getAnnotation(SophixEntry.class);
            if (own != null) return own.value();
            for (Class<?> nested : c.getDeclaredClasses()) {
                SophixEntry entry = nested.getAnnotation(SophixEntry.class);
                if (entry != null) return entry.value();
            }
        }
        return null;
    }

    /** Application.attach(Context) as the system does it; if that is not reachable, attachBaseContext. */
    private static void attachReal(Application app, Context base) {
        Method attach;
        try {
            attach = Application.class.getDeclaredMethod("attach", Context.class);
            attach.setAccessible(true);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "Application.attach not reachable, using attachBaseContext: " + e);
            try {
                attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attach.setAccessible(true);
            } catch (ReflectiveOperationException e2) {
                throw new IllegalStateException("cannot attach the @SophixEntry application", e2);
            }
        }
        call(attach, app, base);
    }

    /** Invokes m; an exception thrown by the called code is rethrown as it is. */
    private static void call(Method m, Object target, Object... args) {
        try {
            m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base context of the real application: everything goes to the system context, except that the
     * application context is the real application. */
    private static final class EntryContext extends ContextWrapper {
        private final Application app;

        EntryContext(Context base, Application app) {
            super(base);
            this.app = app;
        }

        @Override
        public Context getApplicationContext() {
            return app;
        }
    }

    /** Hands the activity events this stub receives to the callbacks registered on the real application,
     * through Application's own (package-private) dispatch methods. */
    private static final class LifecycleRelay implements ActivityLifecycleCallbacks {
        private final Application app;

        LifecycleRelay(Application app) {
            this.app = app;
        }

        private void relay(String name, Activity activity, Bundle bundle, boolean withBundle) {
            Method m;
            try {
                m = withBundle
                        ? Application.class.getDeclaredMethod(name, Activity.class, Bundle.class)
                        : Application.class.getDeclaredMethod(name, Activity.class);
                m.setAccessible(true);
            } catch (ReflectiveOperationException | RuntimeException e) {
                Log.w(TAG, "cannot relay " + name + " to the real application: " + e);
                return;
            }
            if (withBundle) call(m, app, activity, bundle);
            else call(m, app, activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            relay("dispatchActivityCreated", activity, savedInstanceState, true);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            relay("dispatchActivityStarted", activity, null, false);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            relay("dispatchActivityResumed", activity, null, false);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            relay("dispatchActivityPaused", activity, null, false);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            relay("dispatchActivityStopped", activity, null, false);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            relay("dispatchActivitySaveInstanceState", activity, outState, true);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            relay("dispatchActivityDestroyed", activity, null, false);
        }
    }
}
