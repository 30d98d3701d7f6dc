/*
 * Gives every item a 10dp inset on its left and right, leaving the top and bottom offsets as they
 * were.
 */
package com.vallevel.platform.adapter.order.pre;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Describe: 订单列表分割线
 */
public class PreOrderItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // If any argument or the adapter is null, it returns without touching outRect, so that
        // item gets no horizontal inset.
        if (parent == null || view == null || parent.getAdapter() == null || outRect == null) {
            return;
        }
        parent.getAdapter().getItemViewType(parent.getChildLayoutPosition(view));
        int m = ConvertUtils.dp2px(10);
        outRect.left = outRect.right = m;
    }
}
