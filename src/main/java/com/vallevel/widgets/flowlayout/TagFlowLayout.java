/*
 * Adds selection to FlowLayout. setAdapter, or the adapter's change notice, rebuilds every tag
 * view through changeAdapter. That links each view's click to onTagClicked with its position and
 * seeds mSelectedView from the adapter's preselected positions. Clicks change mSelectedView
 * according to mSelectedMax. refreshSelection then copies the set onto each child's selected state
 * by child index, which depends on the children being exactly the adapter's views, in order.
 */
package com.vallevel.widgets.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

/**
 * A flow of selectable tags built from a TagAdapter. A tap toggles a tag's selection (shown
 * through the tag view's selected state) unless the tag click listener consumes it. With a max
 * select count of 1 a tap moves the single selection; with n > 1 taps beyond n selected tags are
 * ignored; -1 (or 0) allows any number. Each change is reported with the selected positions in
 * ascending order.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter<?> mTagAdapter;
    /**
     * Only 1 and values above 1 are checked, so -1, 0 and other negatives mean no limit.
     */
    private int mSelectedMax = -1;
    /**
     * A TreeSet, so the copies given to the listener are in ascending order.
     */
    private final Set<Integer> mSelectedView = new TreeSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setMaxSelectCount(int count) {
        // Lowering the limit below the current count clears the whole selection instead of
        // trimming it, and the listener is not told. Example: 3 selected with a new limit of 2
        // leaves none. A count of 0 or less keeps the selection.
        if (mSelectedView.size() > count && count > 0) {
            mSelectedView.clear();
            refreshSelection();
        }
        mSelectedMax = count;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mTagAdapter = adapter;
        // Registered before the rebuild. Any later setSelectedList on this adapter rebuilds this
        // layout.
        mTagAdapter.setOnDataChangedListener(this);
        // Cleared so a previous adapter's selection does not carry over.
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    public <T> TagAdapter<T> getAdapter() {
        // Unchecked cast; T is whatever the caller asks for.
        return (TagAdapter<T>) mTagAdapter;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tagView.setClickable(true);
            // Each listener captures its own position, which matches the child index that
            // refreshSelection uses.
            tagView.setOnClickListener(v -> onTagClicked(v, position));
            addView(tagView);
        }
        for (Integer pos : mTagAdapter.getPreCheckedList()) {
            // Preselected entries that are null or outside the item range are ignored.
            if (pos != null && pos >= 0 && pos < adapter.getCount()) {
                mSelectedView.add(pos);
            }
        }
        refreshSelection();
    }

    private void onTagClicked(View view, int position) {
        // A listener that returns true leaves the selection unchanged and suppresses onSelected.
        if (mOnTagClickListener != null && mOnTagClickListener.onTagClick(view, position, this)) {
            return;
        }
        // Deselection is checked first, so a selected tag can always be turned off, even at the
        // limit.
        if (mSelectedView.contains(position)) {
            mSelectedView.remove(position);
        } else if (mSelectedMax == 1) {
            mSelectedView.clear();
            mSelectedView.add(position);
        } else if (mSelectedMax > 1 && mSelectedView.size() >= mSelectedMax) {
            return;
        } else {
            mSelectedView.add(position);
        }
        refreshSelection();
        if (mOnSelectListener != null) {
            // Sends a copy, so the listener's set is not affected by later taps.
            mOnSelectListener.onSelected(new TreeSet<>(mSelectedView));
        }
    }

    private void refreshSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mSelectedView.contains(i));
        }
    }

    @Override
    public void onChanged() {
        // Discards selections made by taps. Only the adapter's preselected positions survive the
        // rebuild.
        mSelectedView.clear();
        changeAdapter();
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
