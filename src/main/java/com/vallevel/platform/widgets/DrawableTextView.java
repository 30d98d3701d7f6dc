/*
 * Text view that reports taps on its right compound drawable to a listener instead of passing them
 * to the usual touch handling.
 */
package com.vallevel.platform.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableTextView extends AppCompatTextView {

    public DrawableRightClickListener drawableRightClickListener;

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableRightClick(DrawableRightClickListener drawableRightClickListener) {
        this.drawableRightClickListener = drawableRightClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only the press is tested, and only when a listener is set; in every other case the event
        // goes to the base class.
        if (event.getAction() == MotionEvent.ACTION_DOWN && drawableRightClickListener != null) {
            Drawable drawableRight = getCompoundDrawables()[2];
            boolean rightDrawableClick = false;
            // The strip runs from the right edge of the text area to the right padding, which
            // covers the drawable and any drawable padding.
            if (event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())))) {
                rightDrawableClick = true;
            }
            if (drawableRight != null && rightDrawableClick) {
                drawableRightClickListener.onDrawableRightClickListener(this);
                // Returning false on the press means this view does not take the gesture, so it
                // gets no later move or up events and the base click handling does not run.
                return false;
            }
        }

        return super.onTouchEvent(event);
    }

    public interface DrawableRightClickListener {
        void onDrawableRightClickListener(View view);
    }
}
