/*
 * Adds 10dp of side padding to every cart row that is not a warehouse header, and 10dp below the
 * last row. Each row's type is read from the attached adapter.
 */
package com.vallevel.platform.adapter.main.cart;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

public class NormalCartItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel size of 10dp, computed on first use and shared by all instances; -1 means it has not
     * been computed yet.
     */
    private static int sSize10 = -1;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();

        // Without an adapter no row type or count can be read, so the offsets are left as the
        // superclass set them.
        if (null == adapter) {
            return;
        }

        if (sSize10 < 0) {
            sSize10 = ConvertUtils.dp2px( 10);
        }

        int position = parent.getChildLayoutPosition(view);

        if (parent.getAdapter().getItemViewType(position) != NormalCartItemAdapter.TYPE_WARE_HOUSE) {
            outRect.left = sSize10;
            outRect.right = sSize10;
        }
        //VERTICAL
        if (parent.getAdapter().getItemCount() == position + 1) {
            // Only the final position gets bottom space, for example position 9 in a list of 10.
            outRect.bottom = sSize10;
        }
    }
}
