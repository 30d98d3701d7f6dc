/*
 * Checks, inside a Robolectric activity, that making a screen immersive turns the status bar
 * transparent with dark icons and grows the top view by the status bar height. darkModeToolbar and
 * setPaddingSmart are called in turn on the same toolbar, and the expected values hold only if the
 * two calls together add the height a single time.
 */
package com.vallevel.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Immersive screens: transparent bar, and the top view pushed below it exactly once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusBarUtilTest {

    @Test
    public void topViewIsPushedDownOnceByTheStatusBarHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int statusBar = StatusBarUtil.getStatusBarHeight(activity);
        // A zero height would let the later sums pass trivially, so a real positive height is
        // required first.
        assertTrue(statusBar > 0);
        View toolbar = new View(activity);
        // A starting padding of 10 and a fixed height of 100 show the bar height was added rather
        // than replacing them: with a 24 px bar, for example, they become 34 and 124.
        toolbar.setPadding(0, 10, 0, 0);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(toolbar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));

        StatusBarUtil.darkModeToolbar(activity, toolbar);
        StatusBarUtil.setPaddingSmart(activity, toolbar);

        assertEquals(10 + statusBar, toolbar.getPaddingTop());
        assertEquals(100 + statusBar, toolbar.getLayoutParams().height);
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        // The light-status-bar flag asks for dark icons on the now transparent bar.
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }
}
