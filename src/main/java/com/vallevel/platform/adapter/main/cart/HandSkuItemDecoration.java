/*
 * Gives every row in the hand-size list a 10dp bottom gap, converted to pixels, and leaves the
 * other sides at the default offsets.
 */
package com.vallevel.platform.adapter.main.cart;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

public class HandSkuItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // 每项底部留出间距
        outRect.bottom = ConvertUtils.dp2px(10);
    }
}
