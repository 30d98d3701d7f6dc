/*
 * FrameLayout whose first child is the pinned header. StickyItemDecoration drives it with two
 * calls: onDataChange when the pinned adapter position changes, which is forwarded to the owner's
 * DataCallback to bind the header, and scrollChild on every draw.
 */
package com.vallevel.ui.stickyitemdecoration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the pinned copy of a list's group header, laid over the top of the RecyclerView. The
 * StickyItemDecoration tells it which adapter position is pinned (the DataCallback fills the
 * header from that item) and how far the next header pushes it up (scrollChild).
 */
public class StickyHeadContainer extends FrameLayout {

    public interface DataCallback {
        void onDataChange(int stickyPosition);
    }

    /**
     * While null, position changes are dropped.
     */
    private DataCallback mDataCallback;

    public StickyHeadContainer(Context context) {
        this(context, null);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataCallback(DataCallback dataCallback) {
        mDataCallback = dataCallback;
    }

    /**
     * Moves the header up by offset pixels (0 puts it back in place).
     */
    public void scrollChild(int offset) {
        View child = getChildAt(0);
        if (child != null) {
            // The sign of offset is ignored, so 20 and -20 both lift the child 20 px. The
            // translation moves only drawing and touch, not layout.
            child.setTranslationY(-Math.abs(offset));
        }
    }

    /**
     * Package-private. The decoration calls it only when the pinned position differs from the last
     * one.
     */
    void onDataChange(int stickyPosition) {
        if (mDataCallback != null) {
            mDataCallback.onDataChange(stickyPosition);
        }
    }
}
