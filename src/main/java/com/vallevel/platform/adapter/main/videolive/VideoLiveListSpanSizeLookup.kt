/*
 * Tells the BaseQuickAdapter grid how many spans each position takes. View types 0 and 1 always
 * take 2, and type 2 takes 2 only when it has no right-hand partner. Every other type takes 1.
 * VideoLiveItemDecoration repeats the type 2 rule to size its margins.
 */
package com.vallevel.platform.adapter.main.videolive

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.vallevel.platform.v2.repo.entity.videolive.LivePreViewData

class VideoLiveListSpanSizeLookup(adapter: VideoLiveDataAdapter) : BaseQuickAdapter.SpanSizeLookup {

    private var mVideoLiveDataAdapter: VideoLiveDataAdapter? = adapter

    override fun getSpanSize(gridLayoutManager: GridLayoutManager?, position: Int): Int {
        val mAdapter = mVideoLiveDataAdapter
        var spanSize = 1
        if (mAdapter != null) {
            if (mAdapter.getItemViewType(position) == 0
                || mAdapter.getItemViewType(position) == 1){
                return 2
            }else if (mAdapter.getItemViewType(position) == 2) {
                // Type 2 data must be LivePreViewData, or this cast throws. An even positionType
                // marks a left cell, and it spans 2 when it is the last item or when the next item
                // is type 0.
                val data = mAdapter.data[position] as LivePreViewData
                val positionType = data.positionType
                spanSize = if (position == mAdapter.data.size - 1 && positionType % 2 == 0) {
                    2
                } else if (position == mAdapter.data.size - 1 && positionType % 2 == 1) {
                    1
                } else if (position + 1 < mAdapter.data.size &&
                    mAdapter.getItemViewType(position+1) == 0 && positionType % 2 == 0) {
                    2
                } else {
                    1
                }
            }
            return spanSize
        }
        // With no adapter, every position falls back to one span.
        return spanSize
    }
}
