/*
 * Reserves a fixed gap after every item of a RecyclerView and paints that gap. getItemOffsets asks
 * RecyclerView for the space, and onDraw then fills the same space under each visible child. Both
 * methods use the orientation chosen in the constructor, so the painted rectangle always lines up
 * with the reserved gap.
 */
package com.vallevel.platform.widgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the items of a list or grid, painted light grey. {@link #VERTICAL} puts the gap
 * under each item, {@link #HORIZONTAL} to its right; a grid adds one of each.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    private final int mOrientation;
    /**
     * Gap thickness in pixels. It is used as the reserved offset and as the height or width of the
     * painted rectangle.
     */
    private final int mSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecyclerViewDivider(int orientation, int size) {
        if (orientation != VERTICAL && orientation != HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be 1 (vertical) or 2 (horizontal)");
        }
        mOrientation = orientation;
        mSize = size;
        mPaint.setColor(Color.parseColor("#FFEEEEEE"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The offset does not depend on the item's position, so the last item also gets a gap.
        if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL) {
                // RecyclerView places the reserved offset outside the child's margins, so the
                // rectangle starts past the margin. For example, a bottom of 200, a bottomMargin
                // of 8 and a size of 2 paint y from 208 to 210.
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(child.getLeft() - lp.leftMargin, top, child.getRight() + lp.rightMargin,
                        top + mSize, mPaint);
            } else {
                // Works the same way across, starting right of the right margin and spanning the
                // child's height plus its top and bottom margins.
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, child.getTop() - lp.topMargin, left + mSize,
                        child.getBottom() + lp.bottomMargin, mPaint);
            }
        }
    }
}
