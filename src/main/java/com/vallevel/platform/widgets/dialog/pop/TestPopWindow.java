/*
 * Constructor that inflates a content layout and passes it to a CustomPopWindow builder, which
 * sets the popup's size, animation and touch behaviour.
 */
package com.vallevel.platform.widgets.dialog.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.vallevel.platform.R;
import com.vallevel.ui.popwindows.CustomPopWindow;

public class TestPopWindow extends PopupWindow {
    public TestPopWindow(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_custom_social_msg, null);
        CustomPopWindow.PopupWindowBuilder popupWindowBuilder = new CustomPopWindow.PopupWindowBuilder(context);
        // Configured as full width and wrap-content height, focusable, with background dimming
        // off, a dim alpha of 0.5 and outside touches disabled, then built with create().
        popupWindowBuilder.setView(contentView).setAnimationStyle(R.style.style_pop_video_animation)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(false)
                .setBgDarkAlpha(0.5f)
                .setOutsideTouchable(false)
                .create();
    }
}
