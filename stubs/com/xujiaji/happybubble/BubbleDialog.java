/* Stand-in for HappyBubble's BubbleDialog (not served): a dialog that shows a content view inside a BubbleLayout
   next to the clicked view. The chain methods return BubbleDialog (not generic), as the Kotlin caller needs. */
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows a content view inside a BubbleLayout as a titleless dialog that cancels on an outside
 * touch. The setters only store their argument and return this, so calls can be chained. show()
 * creates a layout if none was set, moves the content view into it, and places the window under
 * the clicked view, or above it when only the space above fits.
 */
public class BubbleDialog extends Dialog {
    private BubbleLayout mBubbleLayout;
    private View mContentView;
    private View mClickedView;
    private Auto mAuto = Auto.UP_AND_DOWN;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    /** Clear window background and no dimming behind the bubble. */
    public BubbleDialog setTransParentBackground() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return this;
    }

    public BubbleDialog setBubbleContentView(View contentView) {
        mContentView = contentView;
        return this;
    }

    public BubbleDialog setClickedView(View clickedView) {
        mClickedView = clickedView;
        return this;
    }

    public BubbleDialog autoPosition(Auto auto) {
        mAuto = auto;
        return this;
    }

    public BubbleDialog setBubbleLayout(BubbleLayout bubbleLayout) {
        mBubbleLayout = bubbleLayout;
        return this;
    }

    @Override
    public void show() {
        if (mBubbleLayout == null) {
            mBubbleLayout = new BubbleLayout(getContext());
        }
        if (mContentView != null && mContentView.getParent() != mBubbleLayout) {
            if (mContentView.getParent() != null) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            mBubbleLayout.addView(mContentView);
        }
        setContentView(mBubbleLayout);
        position();
        super.show();
    }

    /** Puts the bubble under the clicked view, or above it when there is not enough room below. */
    private void position() {
        Window window = getWindow();
        if (window == null || mClickedView == null) {
            return;
        }
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        int[] location = new int[2];
        mClickedView.getLocationOnScreen(location);
        Rect clicked = new Rect(location[0], location[1],
                location[0] + mClickedView.getWidth(), location[1] + mClickedView.getHeight());

        mBubbleLayout.setLook(BubbleLayout.Look.TOP);
        mBubbleLayout.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
        int width = mBubbleLayout.getMeasuredWidth();
        int height = mBubbleLayout.getMeasuredHeight();

        int y;
        if (mAuto == Auto.UP_AND_DOWN && clicked.bottom + height > screenHeight && clicked.top - height >= 0) {
            mBubbleLayout.setLook(BubbleLayout.Look.BOTTOM);
            y = clicked.top - height;
        } else {
            y = clicked.bottom;
        }
        int x = Math.max(0, Math.min(clicked.centerX() - width / 2, screenWidth - width));
        mBubbleLayout.setLookPosition(clicked.centerX() - x);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = y;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    }
}
