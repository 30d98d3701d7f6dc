/*
 * Boots the whole app under Robolectric as a device would and follows the screens it opens by
 * itself. run registers every manifest content provider against the Application, grants
 * Content.PERMISSIONS, and then builds the activity named by the latest started intent. It lets
 * settle run the main looper until the next activity is requested, and saves each screen's picture
 * and texts through show and save. When a screen stops without starting another, tap or tapDialog
 * presses the button it waits on. frames must be called before any activity exists.
 */
package com.vallevel.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import backend.TestBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/**
 * README's start command: runs the app in its host, Robolectric ({@code mvn -B -o test -Dtest=StartApp}).
 * It starts the backend stand-in (system property app.server), lets the manifest's providers and application boot,
 * launches the activity of the MAIN/LAUNCHER intent and follows the screens the app opens: the splash, the guide on
 * a first run (its enter button is tapped, as a user would), the main screen (its privacy dialog is agreed to).
 * Each screen (and each dialog on it) is saved as target/screens/NN-Name.png and its visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * The Robolectric application; provider attachment, permission grants and started-activity
     * checks all go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Count of saved images, used as the two-digit file prefix so the files sort in the order the
     * screens were reached.
     */
    private int shots;

    @BeforeClass
    public static void backend() {
        // Printed once before the test, so the output shows the address that TestBackend.url()
        // reports.
        System.out.println("[start] backend stand-in at " + TestBackend.url());
    }

    @Test
    public void run() throws Exception {
        // Called before any activity exists, so even the first layout runs on paced frames.
        frames();
        PackageManager pm = app.getPackageManager();
        // the providers run at process start, before any activity (Robolectric creates them only on request); as on a
        // device their context is the Application (Robolectric.setupContentProvider would give them its base context)
        ProviderInfo[] providers = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // The providers array is null when the manifest declares none, hence the empty array in
        // its place.
        for (ProviderInfo p : providers == null ? new ProviderInfo[0] : providers) {
            Class<?> c = load(p.name);
            // A provider whose class cannot be loaded is skipped; load has already printed why.
            if (c == null) continue;
            ContentProvider provider = (ContentProvider) c.getDeclaredConstructor().newInstance();
            // attachInfo is what calls the provider's onCreate, here with the Application as its
            // context.
            provider.attachInfo(app, p);
            // Registered under its authority, so content resolver calls for that authority reach
            // this instance.
            ShadowContentResolver.registerProviderInternal(p.authority, provider);
        }
        // the user allows what the launcher asks for
        shadowOf(app).grantPermissions(Content.PERMISSIONS);

        // Resolves the MAIN/LAUNCHER activity; without one there is nothing to start.
        Intent intent = pm.getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            System.out.println("[start] the manifest names no MAIN/LAUNCHER activity");
            return;
        }
        List<String> chain = new ArrayList<>();
        ActivityController<Activity> controller = null;
        // At most six screens are followed, so two screens that keep starting each other cannot
        // loop forever; the loop also ends as soon as a screen starts nothing.
        for (int step = 0; step < 6 && intent != null; step++) {
            Class<?> cls = load(intent.getComponent().getClassName());
            if (cls == null) break;
            // A new intent goes to newIntent only when the flag is set, the class matches the
            // running activity and that activity is not finishing; any other case builds a fresh
            // activity.
            boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
            if (controller != null && singleTop && cls == controller.get().getClass() && !controller.get().isFinishing()) {
                controller.newIntent(intent);   // the running single-top screen gets the intent (onNewIntent)
            } else {
                // The previous screen is torn down only if it finished itself; a screen that
                // started another without finishing stays alive behind it.
                if (controller != null && controller.get().isFinishing()) controller.pause().stop().destroy();   // as on a device
                @SuppressWarnings("unchecked")
                ActivityController<Activity> c = Robolectric.buildActivity((Class<Activity>) cls, intent).setup();
                controller = c;
            }
            Activity activity = controller.get();
            // The extras keys are sorted with a TreeSet so the printed chain reads the same on
            // every run.
            chain.add(cls.getSimpleName() + (intent.getExtras() == null ? "" : new java.util.TreeSet<>(intent.getExtras().keySet()).toString()));
            // Up to five seconds of wall time for the screen's background calls to answer and for
            // it to start the next screen.
            intent = settle(5000);
            show(activity);
            // Only a screen that neither started another nor is finishing gets a tap; the result
            // of that tap gets a shorter three-second wait.
            if (intent == null && !activity.isFinishing()) {
                // a screen that waits for the user: the guide's enter button, the privacy dialog's agree button
                if (tap(activity, R.id.btnLauncherEnter) || tapDialog(R.id.btn_next)) {
                    intent = settle(3000);
                    show(activity);
                }
            }
        }
        System.out.println("[start] screens reached: " + String.join(" -> ", chain));
        // MainActivity, the earliest started screen once the splash and guide are stopped, asks whether to clear the cache
        org.junit.Assert.assertTrue("common/clear_cache asked", TestBackend.server().store().logLines().contains("POST /common/clear_cache -> 200"));
    }

    /**
     * One frame at a 60 Hz pace; it is also the looper step in settle and in StartJobsTest.
     */
    static final Duration FRAME = Duration.ofMillis(16);

    /** Screens are drawn one frame per 16 ms of the host's clock, as on a device, not as often as the looper idles:
     *  the home tab re-lays itself out after every layout pass (its pager height goes round through a view model). */
    static void frames() {
        // While paused, the shadow choreographer runs frame callbacks after FRAME of looper time
        // instead of at once; this is static state, so it holds for every activity built
        // afterwards.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(FRAME);
    }

    private Class<?> load(String name) {
        try {
            // The class names come from the manifest and the launch intents and may name classes
            // that are not compiled in; null lets the callers skip them.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("[start] " + name + " is not in the build (build/excluded.txt)");
            return null;
        }
    }

    /** Runs the main looper while the app's background calls answer; returns the next activity started, if any. */
    private Intent settle(long millis) throws InterruptedException {
        // The deadline uses the wall clock, not the looper's clock, because the app's calls to the
        // backend run on real threads and need real time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Advances the looper's clock by one frame, running the messages that fall due,
            // including the frame callback.
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
            Intent next = shadowOf(app).getNextStartedActivity();
            // getNextStartedActivity removes the intent it returns, so an intent without a
            // component is dropped here and the wait goes on.
            if (next != null && next.getComponent() != null) {
                // Runs what is already queued so the current screen is in its final state before
                // it is saved.
                shadowOf(Looper.getMainLooper()).idle();
                return next;
            }
            // Gives the app's worker threads real time between frames.
            Thread.sleep(50);
        }
        return null;
    }

    private boolean tap(Activity activity, int id) {
        View root = activity.getWindow().getDecorView();
        // The enter button sits on the guide's last page, so every pager jumps there without
        // animation; on a screen without a pager nothing moves.
        for (ViewPager pager : find(root, ViewPager.class)) {   // the guide: go to its last page first
            if (pager.getAdapter() != null) pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        }
        // Lets the page change lay out before the button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View v = root.findViewById(id);
        // It counts as a tap only if the view exists, is shown and has a click listener;
        // performClick returns false when no listener ran.
        return v != null && v.isShown() && v.performClick();
    }

    private boolean tapDialog(int id) {
        // This list can hold dialogs that are no longer showing, hence the isShowing check.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() && d.getWindow() != null ? d.getWindow().getDecorView().findViewById(id) : null;
            if (v != null && v.performClick()) return true;
        }
        return false;
    }

    private void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        save(activity.getWindow().getDecorView(), name);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A dialog without an owner activity is counted as belonging to the current screen.
            boolean ours = d.getOwnerActivity() == null || d.getOwnerActivity() == activity;
            if (ours && d.isShowing() && d.getWindow() != null) save(d.getWindow().getDecorView(), name + "-dialog");
        }
    }

    private void save(View root, String name) throws Exception {
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        // A root that has never been laid out (size 0) is measured at the display width and at
        // most the display height, then laid out, so it has something to draw.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        // Math.max keeps createBitmap from getting a zero size, which it rejects.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the third image, of MainActivity's dialog, becomes
        // target/screens/03-MainActivity-dialog.png.
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        for (TextView t : find(root, TextView.class)) {
            // Only shown, non-blank texts are kept, trimmed, in view-tree order.
            if (t.isShown() && t.getText() != null && t.getText().toString().trim().length() > 0) texts.add(t.getText().toString().trim());
        }
        System.out.println("[screen " + shots + "] " + name + " -> " + file.getPath());
        System.out.println("    texts: " + (texts.isEmpty() ? "(none)" : String.join(" | ", texts)));
    }

    /**
     * Depth-first, parent before children in child-index order; the root itself is included when
     * it matches.
     */
    private static <T> List<T> find(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(find(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }
}
