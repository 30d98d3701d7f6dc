/*
 * Shows category groups as a vertical list where each row has a title, an optional "more" link and
 * a nested three-column grid of child icons. convert builds a new GridLayoutManager and
 * CateChildImageAdapter on every bind, and the inner adapter sizes each thumbnail from the shared
 * imageWidthSize. Taps on the more link or on a child cell go to TkNavHelper.navToNativePage with
 * that item's link.
 */
package com.vallevel.platform.adapter.main.category

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.category.CategoryChildren
import com.vallevel.platform.bean.main.category.ChildrenX
import com.vallevel.platform.module.main.TkNavHelper
import com.dorletec.util.imageloader.ImageLoader

class CateChildAdapter(dataList: List<CategoryChildren>) :
    BaseQuickAdapter<CategoryChildren, BaseViewHolder>(R.layout.tk_recycler_category_child, dataList) {

    companion object {
        /**
         * Side of each square thumbnail in pixels, computed once when the companion loads: 76% of
         * screen width, minus 40dp and 30dp, split over three columns. For example, at 1080px wide
         * and density 3 it is (820.8 - 120 - 90) / 3 = 203.6, which toInt() makes 203.
         */
        var imageWidthSize =
            (ScreenUtils.getAppScreenWidth() * 0.76 - ConvertUtils.dp2px(40f) - ConvertUtils.dp2px(30f)) / 3
    }

    override fun convert(helper: BaseViewHolder, item: CategoryChildren) {
        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerCategoryChild)
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        recyclerView.adapter = CateChildImageAdapter(item.children_list)
        // The more label is visible only when getMoreText() is non-empty; otherwise it is gone.
        helper.setText(R.id.tv_child_title, item.group_name)
                .setText(R.id.tv_child_more_title, item.getMoreText())
                .setGone(R.id.tv_child_more_title, item.getMoreText().isNotEmpty())
        helper.getView<View>(R.id.tv_child_more_title).setOnClickListener {
            TkNavHelper.navToNativePage(mContext, item.more_link.toString())
        }
    }


    internal class CateChildImageAdapter(dataList: List<ChildrenX>) :
        BaseQuickAdapter<ChildrenX, BaseViewHolder>(R.layout.tk_recycler_category_child_img, dataList) {

        override fun convert(helper: BaseViewHolder, item: ChildrenX) {
            helper.getView<ConstraintLayout>(R.id.childParent).setOnClickListener {
                TkNavHelper.navToNativePage(mContext, item.icon_link.toString())
            }
            helper.getView<View>(R.id.card_view_thumb)
                    .apply {
                        layoutParams.width = imageWidthSize.toInt()
                        layoutParams.height = imageWidthSize.toInt()
                    }
            ImageLoader.with(mContext).loadImage(item.getIconImgUrl(),helper.getView(R.id.iv_cate_thumb))
            helper.setText(R.id.tv_cate_child_name, item.group_name)
                    .setText(R.id.tv_cate_child_tag_name, item.getCornerText())
                    .setGone(R.id.tv_cate_child_tag_name, item.getCornerText().isNotEmpty())
        }
    }

}
