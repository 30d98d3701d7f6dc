/*
 * Applies a shared bottom-sheet style to a dialog window: fully opaque content, the screen behind
 * dimmed by half, a transparent window background and the bottom animation style. The one-argument
 * form fixes the placement, while the four-argument form takes gravity, width and height from the
 * caller. A null window is ignored.
 */
package com.vallevel.platform.widgets.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.vallevel.platform.R;

public class DialogWindowHelper {

    public static void initWindows(Window window) {
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.alpha = 1.0f;
            params.dimAmount = 0.5f;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Half the screen height in pixels, for example 960 on a screen 1920 pixels high.
            params.height = ScreenUtils.getScreenHeight() / 2;

            window.setWindowAnimations(R.style.AnimBottom);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The edited params take effect only once they are written back to the window.
            window.setAttributes(params);
            // dimAmount has an effect only when this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public static void initWindows(Window window, int gravity, int width, int height) {
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = gravity;
            params.alpha = 1.0f;
            params.dimAmount = 0.5f;
            params.width = width;
            params.height = height;

            window.setWindowAnimations(R.style.AnimBottom);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
