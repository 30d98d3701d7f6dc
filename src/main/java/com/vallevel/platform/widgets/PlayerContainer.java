/*
 * Ignores the height offered by the parent and measures itself at the given width and a height of
 * width * heightRatio / widthRatio. The ratio setters request a new layout and return this for
 * chaining.
 */
package com.vallevel.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame around a list video player. Its height follows its width by the ratio
 * heightRatio / widthRatio (1:1 by default, a square as wide as the row).
 */
public class PlayerContainer extends FrameLayout {
    private float mWidthRatio = 1f;
    private float mHeightRatio = 1f;

    public PlayerContainer(Context context) {
        super(context);
    }

    public PlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerContainer setHeightRatio(float heightRatio) {
        // Ratios of zero or less are ignored, which keeps the divisor in onMeasure above zero.
        if (heightRatio > 0) {
            mHeightRatio = heightRatio;
            requestLayout();
        }
        return this;
    }

    public PlayerContainer setWidthRatio(float widthRatio) {
        if (widthRatio > 0) {
            mWidthRatio = widthRatio;
            requestLayout();
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The cast truncates; e.g. width 720 with width ratio 16 and height ratio 9 gives 405.
        int height = (int) (width * mHeightRatio / mWidthRatio);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
