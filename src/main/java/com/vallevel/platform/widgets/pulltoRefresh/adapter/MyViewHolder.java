/*
 * Holds one RecyclerView row and lets convert reach its child views by id through getView. setText
 * returns the holder, so calls can be chained.
 */
package com.vallevel.platform.widgets.pulltoRefresh.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of MyBaseAdapter; looked-up views are cached by id.
 */
public class MyViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public MyViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // The first lookup of an id walks the row's view tree and stores the result, and later
        // lookups read the cache. An id absent from the row is stored as null and searched again
        // on the next call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails where the caller assigns the
        // result.
        return (T) view;
    }

    public MyViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
}
