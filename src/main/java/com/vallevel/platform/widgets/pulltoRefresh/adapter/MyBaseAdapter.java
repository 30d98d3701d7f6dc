/*
 * Base adapter for lists that use a single row layout. onCreateViewHolder inflates that layout
 * into a MyViewHolder, and onBindViewHolder hands the holder and the item at that position to the
 * subclass's convert. The list is read at bind time, so outside changes to it show only after a
 * notify call. setDatas swaps the whole list and redraws every row.
 */
package com.vallevel.platform.widgets.pulltoRefresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A one-layout RecyclerView adapter over the list given at construction (the list is shared, not
 * copied); subclasses fill each row in convert.
 */
public abstract class MyBaseAdapter<T> extends RecyclerView.Adapter<MyViewHolder> {
    protected final Context mContext;
    private final int mLayoutId;
    private List<T> mDatas;

    public MyBaseAdapter(Context context, int layoutId, List<T> data) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = data;
    }

    public abstract void convert(MyViewHolder holder, T item);

    /** Shows the given list in place of the current one. */
    public void setDatas(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the layout's own parameters are resolved against it.
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached while the list is
        // null.
        return mDatas == null ? 0 : mDatas.size();
    }
}
