/*
 * Seek bar that reserves a band at its top by adding text height plus mGap to the top padding in
 * its constructor. After the normal drawing, it writes getProgress() as text centred above the
 * track point for progress / max. The text baseline sits mGap above the padded top.
 */
package com.vallevel.widgets.indicatorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar that shows its current value above the thumb.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();
    /**
     * The gap in pixels (4 dp) between the text's baseline and the top of the bar area. It also
     * goes into the extra top padding.
     */
    private final int mGap;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.parseColor("#FF333333"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        // Room above the bar for the value.
        setPadding(getPaddingLeft(), getPaddingTop() + (int) (mTextPaint.getTextSize() + mGap),
                getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = String.valueOf(getProgress());
        mTextPaint.getTextBounds(text, 0, text.length(), mTextBounds);
        int trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // The guard on getMax() avoids dividing by zero. Example: left padding 20, track 200 and
        // progress 30 of 100 give x = 20 + 60 = 80.
        float fraction = getMax() > 0 ? (float) getProgress() / getMax() : 0f;
        float x = getPaddingLeft() + trackWidth * fraction;
        // y is the text baseline. Since the added padding equals the text size plus mGap, the text
        // fills the reserved band above it.
        float y = getPaddingTop() - mGap;
        canvas.drawText(text, x, y, mTextPaint);
    }
}
