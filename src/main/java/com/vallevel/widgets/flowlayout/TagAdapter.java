/*
 * Subclasses build one view per item in getView. The adapter also keeps the set of positions to
 * preselect. setSelectedList replaces that set and tells the TagFlowLayout registered as its
 * listener, which rebuilds every tag view and applies the set again.
 */
package com.vallevel.widgets.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tag views of a TagFlowLayout, one per item, and the positions selected at start.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    /**
     * A set, so duplicate positions collapse. TagFlowLayout skips positions outside the item
     * range.
     */
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        // A null list counts as 0 items. TagFlowLayout calls getItem only for positions below this
        // count.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Selects these positions (replacing any selection) in the layout showing this adapter. */
    public void setSelectedList(Set<Integer> set) {
        // Copies the positions, so later changes to the caller's set are not seen.
        mCheckedPosList.clear();
        if (set != null) {
            mCheckedPosList.addAll(set);
        }
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    Set<Integer> getPreCheckedList() {
        // Returns the live set, not a copy.
        return mCheckedPosList;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        // Holds one listener. Giving the adapter to a second layout replaces the first one's
        // registration.
        mOnDataChangedListener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
