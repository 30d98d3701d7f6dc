/*
 * Sets the spacing around each item in the video live list, based on the child's view type and
 * data in the attached VideoLiveDataAdapter. Full-width items get 10dp on both sides. Items that
 * sit two to a row get 10dp on their outer edge and 3.5dp on their inner edge, which leaves a 7dp
 * gap between the pair. For view type 2 it recomputes the same span choice that
 * VideoLiveListSpanSizeLookup makes, so the two rules must change together.
 */
package com.vallevel.platform.adapter.main.videolive

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.vallevel.platform.v2.repo.entity.videolive.LivePreViewData
import com.vallevel.platform.v2.repo.entity.videolive.LiveRecordData

/**
 * 视频直播列表的间距ItemDecoration
 * */
class VideoLiveItemDecoration : RecyclerView.ItemDecoration() {

    val paddingSize = ConvertUtils.dp2px(10f)
    /**
     * Half of the 7dp gap between two side-by-side cells; each cell of a pair takes this much on
     * its inner edge.
     */
    val halfSize = ConvertUtils.dp2px(3.5f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base implementation sets outRect to zero, so view types other than 1, 2 and 3 get no
        // spacing at all.
        super.getItemOffsets(outRect, view, parent, state)

        val childPosition =  parent.getChildLayoutPosition(view)
        // The cast throws ClassCastException if this decoration is attached to a RecyclerView that
        // holds any other adapter.
        val adapter = parent.adapter as VideoLiveDataAdapter
        when (adapter.getItemViewType(childPosition)) {
            1 -> {
                outRect.left = paddingSize
                outRect.right = paddingSize
                // Bottom padding is added only between consecutive type 1 items, so the last item
                // of a run, or of the whole list, gets none.
                if (childPosition < adapter.data.size - 1 && adapter.getItemViewType(childPosition + 1) == 1){
                    outRect.bottom = paddingSize
                }
            }
            2 -> {
                val data = adapter.data[childPosition] as LivePreViewData
                val positionType = data.positionType
                // Example: a last item with positionType 4 takes both spans, while positionType 5
                // in the same place takes one. An even item followed by a type 0 item is also full
                // width, because it has no partner on its right.
                val spanSize = if (childPosition == adapter.data.size - 1 && positionType % 2 == 0) {
                    2
                } else if (childPosition == adapter.data.size - 1 && positionType % 2 == 1) {
                    1
                } else if (childPosition + 1 < adapter.data.size &&
                    adapter.getItemViewType(childPosition + 1) == 0 && positionType % 2 == 0) {
                    2
                } else {
                    1
                }
                val dataPosItem = adapter.data[childPosition] as LivePreViewData
                if (spanSize == 2) {
                    outRect.left = paddingSize
                    outRect.right = paddingSize
                } else {
                    val posType = dataPosItem.positionType %2
                    // positionType 0 and 1 make up the first row, so only later rows get a top
                    // gap.
                    if (dataPosItem.positionType != 0 && dataPosItem.positionType != 1) {
                        outRect.top = paddingSize
                    }
                    if (posType == 0){
                        outRect.left = paddingSize
                        outRect.right = halfSize
                        if (childPosition + 1 < adapter.data.size && adapter.getItemViewType(childPosition + 1) == 0){
                            outRect.right = paddingSize
                        }
                    } else {
                        outRect.left = halfSize
                        outRect.right = paddingSize
                    }
                }
            }
            3 -> {
                val data = adapter.data[childPosition] as LiveRecordData
                val posType = data.positionType % 2
                if (data.positionType != 0 && data.positionType != 1) {
                    // Record cells get a 7dp top gap from the third positionType onward. They use
                    // the same left and right pairing as type 2 cells.
                    outRect.top = halfSize * 2
                }
                if (posType == 0) {
                    outRect.left = paddingSize
                    outRect.right = halfSize
                } else {
                    outRect.left = halfSize
                    outRect.right = paddingSize
                }
            }
        }
    }
}
