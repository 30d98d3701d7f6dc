/*
 * Holds one mask view kept as the last child, so it draws over the content. showMask fades it in
 * from transparent, and hideMask fades it out and then sets it GONE.
 */
package com.vallevel.platform.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layout that can lay a half-transparent dark mask over its content (behind a popup); a tap on
 * the mask does not reach the content.
 */
public class AlphaMaskLayout extends FrameLayout {
    private static final long DURATION = 200;
    private final View mMask;

    public AlphaMaskLayout(Context context) {
        this(context, null);
    }

    public AlphaMaskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMask = new View(context);
        mMask.setBackgroundColor(Color.parseColor("#80000000"));
        mMask.setClickable(true);
        mMask.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children inflated from XML are added before this runs, so the mask goes on top of them.
        bringMaskToFront();
    }

    private void bringMaskToFront() {
        // A layout built in code gets its mask on the first showMask, since onFinishInflate only
        // runs after inflation.
        if (mMask.getParent() == null) {
            addView(mMask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mMask.bringToFront();
        }
    }

    public void showMask() {
        bringMaskToFront();
        // Cancelling a running fade-out also drops its end action, so that action cannot set the
        // mask GONE after this show.
        mMask.animate().cancel();
        mMask.setAlpha(0f);
        mMask.setVisibility(VISIBLE);
        mMask.animate().alpha(1f).setDuration(DURATION).start();
    }

    public void hideMask() {
        // A fade-in cut short here is faded out from its current alpha.
        mMask.animate().cancel();
        mMask.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                mMask.setVisibility(GONE);
            }
        }).start();
    }

}
