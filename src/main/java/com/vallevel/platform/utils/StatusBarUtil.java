/*
 * Makes screens draw under a transparent status bar, then moves the top views down by the status
 * bar's height. darkMode sets the window flags and the icon colour, and darkModeToolbar combines
 * it with setPaddingSmart. setPaddingSmart and setMargin read getStatusBarHeight and tag the view,
 * so the shift is applied only once.
 */
package com.vallevel.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.vallevel.platform.R;

/**
 * Immersive status bar for the app's screens: the window draws under a transparent status bar
 * (darkMode), and the views at the top are pushed down by the status bar height
 * (setPaddingSmart, setMargin) so they are not covered.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * Transparent status bar with dark icons, for light toolbars.
     */
    public static void darkMode(Activity activity) {
        darkMode(activity, true);
    }

    /**
     * Transparent status bar drawn over by the content; dark true gives dark icons (light
     * background), false light icons. The dark icons need Android 6.
     */
    public static void darkMode(Activity activity, boolean dark) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag would lay a tinted scrim over the bar, so it is cleared before the
        // colour is set to transparent; the window must also draw the system bar backgrounds for
        // that colour to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // Keeps the flags already set and adds the layout-under-status-bar flags, so content
        // starts at the very top of the screen.
        int flags = decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Cleared explicitly, so switching the same window from a light to a dark bar
                // removes the dark icons.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * darkMode with dark icons, and the toolbar moved below the status bar.
     */
    public static void darkModeToolbar(Activity activity, View toolbar) {
        darkModeToolbar(activity, toolbar, true);
    }

    public static void darkModeToolbar(Activity activity, View toolbar, boolean dark) {
        darkMode(activity, dark);
        setPaddingSmart(activity, toolbar);
    }

    /**
     * Height of the status bar in pixels, 0 when the system defines none.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Read from the platform's own dimen; a device without it gives 0, which leaves padding
        // and margins unchanged.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Adds the status bar height to the view's top padding, and to its height when that is fixed,
     * so its content sits below the status bar. Done once per view: calling again changes nothing.
     */
    public static void setPaddingSmart(Context context, View view) {
        if (context == null || view == null || Boolean.TRUE.equals(view.getTag(R.id.tk_status_bar_padding_applied))) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed height grows: MATCH_PARENT and WRAP_CONTENT are negative, and 0 is left
        // alone. A 168 px toolbar under a 72 px bar becomes 240 px with 72 px more top padding, so
        // its content keeps 168 px.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
        // The tag marks the view as done, so a second call returns before adding the height again.
        view.setTag(R.id.tk_status_bar_padding_applied, Boolean.TRUE);
    }

    /**
     * Adds the status bar height to the view's top margin, once per view.
     */
    public static void setMargin(Context context, View view) {
        if (context == null || view == null || Boolean.TRUE.equals(view.getTag(R.id.tk_status_bar_margin_applied))) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only margin layout params can move. The view is tagged only then, so a later call, once
        // the view has margin params, still applies the shift.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin += getStatusBarHeight(context);
            view.setLayoutParams(lp);
            view.setTag(R.id.tk_status_bar_margin_applied, Boolean.TRUE);
        }
    }
}
