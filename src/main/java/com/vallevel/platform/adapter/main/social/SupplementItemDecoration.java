/*
 * Adds a 10dp gap above every item of a RecyclerView. The other three sides stay at the zero
 * offsets set by the base call.
 */
package com.vallevel.platform.adapter.main.social;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

public class SupplementItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The gap applies to every position, including the first, so the list also starts with
        // 10dp of space.
        outRect.top = ConvertUtils.dp2px(10);
    }
}
