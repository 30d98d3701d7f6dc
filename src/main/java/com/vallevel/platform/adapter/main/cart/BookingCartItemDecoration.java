/*
 * Adds spacing around booking cart rows using the adapter's view types. The invalid-product last
 * row (type 9) gets a 10dp bottom gap. Every row except the activity header gets 10dp left and
 * right insets, so the headers span the full width. Without an adapter, the default offsets stay.
 */
package com.vallevel.platform.adapter.main.cart;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Describe: 预订订单购物车的分割线
 **/
public class BookingCartItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getAdapter() == null) return;
        // 失效商品末项底部留出间距
        if (parent.getAdapter().getItemViewType(parent.getChildLayoutPosition(view)) == 9) {
            outRect.bottom = ConvertUtils.dp2px(10);
        }
        // The view type is looked up again by layout position for the side-inset check.
        if (parent.getAdapter().getItemViewType(parent.getChildLayoutPosition(view)) != BookingCartItemAdapter.TYPE_ACTIVITY) {
            outRect.left = ConvertUtils.dp2px(10);
            outRect.right = ConvertUtils.dp2px(10);
        }
    }
}
