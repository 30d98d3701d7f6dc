/*
 * Spaces the cards of a RecyclerView list from its adapter position. getItemOffsets gives every
 * child a top inset and gives a bottom inset only to the adapter's last position, so the last card
 * also has a gap below it.
 */
package com.vallevel.platform.adapter.main.refund;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap between the cards of the return and refund lists: 10dp above every card and below the last.
 */
public class ReturnProductItemDecoration extends RecyclerView.ItemDecoration {

    private static final float GAP_DP = 10f;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The gap is converted again on each call from this view's display metrics, so at a
        // density of 3 the 10dp gap is 30 pixels; the cast drops any fraction.
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GAP_DP,
                view.getResources().getDisplayMetrics());
        // A view being removed can report RecyclerView.NO_POSITION (-1); it then gets only the top
        // gap, unless the adapter is empty, where getItemCount() - 1 is also -1.
        int position = parent.getChildAdapterPosition(view);
        outRect.top = gap;
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With no adapter attached, the bottom gap is never added.
        if (adapter != null && position == adapter.getItemCount() - 1) {
            outRect.bottom = gap;
        }
    }
}
