/*
 * Spaces a two-column grid of share types: rows after the first get a 10dp top gap, and columns
 * are kept 16dp apart by giving even positions 8dp on the right and odd positions 8dp on the left.
 */
package com.vallevel.platform.adapter.share;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * 分享-商品详情-选择分享类型 ItemDecoration
 */
public class ShareTypeItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // Positions 0 and 1 form the first row, so only later positions get the top gap; position
        // 3, for example, gets 10dp on top and 8dp on the left.
        if (position > 1) {
            outRect.top = ConvertUtils.dp2px(10);
        }
        if (position % 2 == 0) {
            outRect.right = ConvertUtils.dp2px(8);
        } else {
            outRect.left = ConvertUtils.dp2px(8);
        }
    }
}
