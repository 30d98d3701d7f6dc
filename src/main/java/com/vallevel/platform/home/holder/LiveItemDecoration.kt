/*
 * Spaces RecyclerView items horizontally: 10dp at the outer edges of the list and 5dp on each side
 * between neighbours, so every inner gap totals 10dp.
 */
package com.vallevel.platform.home.holder

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils

class LiveItemDecoration: RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val childLayoutPosition = parent.getChildLayoutPosition(view)

        // With no adapter attached, the offsets stay as the base call left them.
        if(parent.adapter != null){
            if(parent.adapter!!.itemCount!= 1){
                if(childLayoutPosition == 0){
                    outRect.right = ConvertUtils.dp2px(5f)
                    outRect.left = ConvertUtils.dp2px(10f)
                }else if (childLayoutPosition == parent.adapter!!.itemCount-1){
                    outRect.left = ConvertUtils.dp2px(5f)
                    outRect.right = ConvertUtils.dp2px(10f)
                }else{
                    outRect.right = ConvertUtils.dp2px(5f)
                    outRect.left = ConvertUtils.dp2px(5f)
                }
            }else{
                //防止item只有一个时候不居中
                if(parent.adapter!!.itemCount == 1){
                    // A lone item gets equal 10dp on both sides.
                    outRect.right = ConvertUtils.dp2px(10f)
                    outRect.left = ConvertUtils.dp2px(10f)
                }
            }
        }
    }
}
