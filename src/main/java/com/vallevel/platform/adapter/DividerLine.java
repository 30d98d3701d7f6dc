/*
 * Item decoration that reserves mSize pixels below every row except the adapter's last item. It
 * paints a filled rectangle of that height into the gap, spanning from the list's left padding
 * plus mMarginLeft to its right padding. getItemOffsets and onDraw share hasLineAfter, so the
 * reserved space and the drawn line always agree.
 */
package com.vallevel.platform.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * A thin horizontal line under every row of a vertical list except the last one.
 */
public class DividerLine extends RecyclerView.ItemDecoration {
    private static final String DEFAULT_COLOR = "#FFEEEEEE";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSize;
    private final int mMarginLeft;

    public DividerLine(int color, int size, int marginLeft) {
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mSize = size;
        mMarginLeft = marginLeft;
    }

    /** A 1px light grey line across the full width. */
    public static DividerLine getDefaultLine() {
        return getDefaultColorLine(DEFAULT_COLOR);
    }

    /** A 1px line in the given colour ("#AARRGGBB" or "#RRGGBB"). */
    public static DividerLine getDefaultColorLine(String color) {
        // Color.parseColor throws on a malformed string. If half a dp converts to 0 px on a
        // low-density screen, the line is still drawn 1 px tall.
        return new DividerLine(Color.parseColor(color), Math.max(1, ConvertUtils.dp2px(0.5f)), 0);
    }

    protected boolean hasLineAfter(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Compared against the adapter's item count, not the visible children, so the last visible
        // row still gets a line when more items follow; a row being removed (NO_POSITION) or a
        // list without an adapter gets none.
        return position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Only the bottom offset is set: with mSize 10, every row except the last is pushed 10 px
        // away from the next.
        outRect.set(0, 0, 0, hasLineAfter(parent, view) ? mSize : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mMarginLeft;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLineAfter(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin and follows its translationY, so the line
            // moves with its row during item animations.
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mSize, mPaint);
        }
    }
}
