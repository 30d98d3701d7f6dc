/*
 * Does its work in onDraw, which runs whenever the RecyclerView redraws. It finds the first
 * visible row, scans back to the nearest header-type item, and shows or hides the container.
 * mStickyPosition keeps the last pinned position, so onDataChange fires once per change and not
 * every frame. The push offset goes to the OnStickyChangeListener when one is set. Otherwise it
 * goes straight to the container's scrollChild.
 */
package com.vallevel.ui.stickyitemdecoration;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pins the group header above the list: on every draw it finds the last item of the header view
 * type at or above the first visible row, shows the StickyHeadContainer for it (telling the
 * container when the pinned position changes), and reports how far the next header, when it
 * reaches the container, pushes the pinned one up. With no header above the first row the
 * container is hidden.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadContainer mStickyHeadContainer;
    /**
     * Compared with adapter.getItemViewType; items of this type are the ones that get pinned.
     */
    private final int mStickyHeadType;
    private OnStickyChangeListener mOnStickyChangeListener;
    /**
     * Reset to NO_POSITION whenever nothing is pinned. The first header found afterwards therefore
     * always triggers onDataChange, even if it is the same position as before.
     */
    private int mStickyPosition = RecyclerView.NO_POSITION;

    public StickyItemDecoration(StickyHeadContainer stickyHeadContainer, int stickyHeadType) {
        mStickyHeadContainer = stickyHeadContainer;
        mStickyHeadType = stickyHeadType;
    }

    public void setOnStickyChangeListener(OnStickyChangeListener onStickyChangeListener) {
        mOnStickyChangeListener = onStickyChangeListener;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int firstVisible = firstVisiblePosition(parent);
        int stickyPosition = RecyclerView.NO_POSITION;
        if (adapter != null && firstVisible != RecyclerView.NO_POSITION) {
            // Scans backwards from the first visible row. The min keeps the start in range when
            // the adapter has shrunk. With 0 items the start is -1 and nothing is found. Example:
            // headers at 0 and 5 with row 7 first visible checks 7, 6 and 5, and pins 5.
            for (int position = Math.min(firstVisible, adapter.getItemCount() - 1); position >= 0; position--) {
                if (adapter.getItemViewType(position) == mStickyHeadType) {
                    stickyPosition = position;
                    break;
                }
            }
        }
        if (stickyPosition == RecyclerView.NO_POSITION) {
            // The listener hears onInVisible only on the change from visible to hidden, not on
            // every frame.
            if (mStickyHeadContainer.getVisibility() == View.VISIBLE) {
                // INVISIBLE rather than GONE keeps the container laid out, so getHeight() stays
                // valid for pushOffset.
                mStickyHeadContainer.setVisibility(View.INVISIBLE);
                if (mOnStickyChangeListener != null) {
                    mOnStickyChangeListener.onInVisible();
                }
            }
            mStickyPosition = RecyclerView.NO_POSITION;
            return;
        }
        if (stickyPosition != mStickyPosition) {
            mStickyPosition = stickyPosition;
            mStickyHeadContainer.onDataChange(stickyPosition);
        }
        mStickyHeadContainer.setVisibility(View.VISIBLE);
        int offset = pushOffset(parent, adapter, firstVisible);
        if (mOnStickyChangeListener != null) {
            // With a listener set, the container is not scrolled here; the listener gets the
            // offset instead.
            mOnStickyChangeListener.onScrollable(offset);
        } else {
            mStickyHeadContainer.scrollChild(offset);
        }
    }

    /**
     * Takes the smallest adapter position among the children whose bottom edge is below the list's
     * top. A row scrolled fully out above is ignored. Children without an adapter position, such
     * as rows being removed, are skipped.
     */
    private static int firstVisiblePosition(RecyclerView parent) {
        int first = RecyclerView.NO_POSITION;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && child.getBottom() > 0
                    && (first == RecyclerView.NO_POSITION || position < first)) {
                first = position;
            }
        }
        return first;
    }

    /**
     * How many pixels the next visible header overlaps the pinned one, 0 when it does not.
     */
    private int pushOffset(RecyclerView parent, RecyclerView.Adapter<?> adapter, int firstVisible) {
        // 0 before the container's first layout, and then the offset is always 0.
        int containerHeight = mStickyHeadContainer.getHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Only headers after the first visible row can push. The one at or above it is the
            // pinned header itself.
            if (position > firstVisible && adapter.getItemViewType(position) == mStickyHeadType) {
                int top = child.getTop();
                // Example: container height 50 with the next header's top at 30 gives an offset of
                // 20. The first child that qualifies decides the result. A top of 0 or less is
                // skipped.
                if (top > 0 && top < containerHeight) {
                    return containerHeight - top;
                }
            }
        }
        return 0;
    }
}
