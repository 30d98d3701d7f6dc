/* Stand-in for HappyBubble's BubbleLayout (not served): a FrameLayout drawn as a rounded bubble with a small triangle
   ("look") on its top or bottom edge pointing at the clicked view. */
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    /** Which edge carries the look. */
    public enum Look {
        /**
         * Only TOP and BOTTOM exist in this stub, while HappyBubble's BubbleLayout.Look also has
         * LEFT and RIGHT.
         */
        TOP, BOTTOM
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private Look mLook = Look.BOTTOM;
    private int mLookPosition = -1;
    private int mLookLength;
    private int mLookWidth;
    private int mBubbleRadius;
    private int mBubbleColor = Color.WHITE;
    private int mShadowColor = Color.GRAY;
    private int mShadowRadius;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        float density = getResources().getDisplayMetrics().density;
        mLookLength = (int) (12 * density);
        mLookWidth = (int) (14 * density);
        mBubbleRadius = (int) (8 * density);
        mShadowRadius = (int) (3 * density);
        updatePadding();
    }

    public void setBubbleColor(int color) {
        mBubbleColor = color;
        invalidate();
    }

    public void setShadowColor(int color) {
        mShadowColor = color;
        invalidate();
    }

    public void setLookLength(int length) {
        mLookLength = length;
        updatePadding();
    }

    public void setLookWidth(int width) {
        mLookWidth = width;
        invalidate();
    }

    public void setBubbleRadius(int radius) {
        mBubbleRadius = radius;
        updatePadding();
    }

    public void setLook(Look look) {
        mLook = look;
        updatePadding();
    }

    public Look getLook() {
        return mLook;
    }

    /** x of the look's tip in this view; -1 centres it. */
    public void setLookPosition(int x) {
        mLookPosition = x;
        invalidate();
    }

    private void updatePadding() {
        int side = mShadowRadius + mBubbleRadius / 2;
        setPadding(side, side + (mLook == Look.TOP ? mLookLength : 0),
                side, side + (mLook == Look.BOTTOM ? mLookLength : 0));
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = mShadowRadius + (mLook == Look.TOP ? mLookLength : 0);
        float bottom = getHeight() - mShadowRadius - (mLook == Look.BOTTOM ? mLookLength : 0);
        mRect.set(mShadowRadius, top, getWidth() - mShadowRadius, bottom);
        float tip = mLookPosition < 0 ? getWidth() / 2f : mLookPosition;
        tip = Math.max(mRect.left + mBubbleRadius + mLookWidth / 2f,
                Math.min(tip, mRect.right - mBubbleRadius - mLookWidth / 2f));

        mPath.reset();
        mPath.addRoundRect(mRect, mBubbleRadius, mBubbleRadius, Path.Direction.CW);
        Path look = new Path();
        if (mLook == Look.TOP) {
            look.moveTo(tip - mLookWidth / 2f, top);
            look.lineTo(tip, top - mLookLength);
            look.lineTo(tip + mLookWidth / 2f, top);
        } else {
            look.moveTo(tip - mLookWidth / 2f, bottom);
            look.lineTo(tip, bottom + mLookLength);
            look.lineTo(tip + mLookWidth / 2f, bottom);
        }
        look.close();
        mPath.op(look, Path.Op.UNION);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBubbleColor);
        mPaint.setShadowLayer(mShadowRadius, 0, 0, mShadowColor);
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
