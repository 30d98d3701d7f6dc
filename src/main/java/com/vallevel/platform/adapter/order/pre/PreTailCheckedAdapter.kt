/*
 * Shows the selected tail goods as product rows (type 0) with thumbnail, number-name and
 * localCount, and color rows (type 1) with a nested size list bound through
 * PreTailCheckedSizeAdapter. The product row's checkbox is both the selection and the fold state:
 * checking it writes isChecked to the bean and collapses the children, while unchecking expands
 * them. The spec-title header is hidden while the product is checked. Unlike PreTailAdapter, this
 * adapter uses the collapse/expand overloads that notify on their own, so it needs no extra
 * refresh.
 */
package com.vallevel.platform.adapter.order.pre

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.R
import com.vallevel.platform.adapter.DividerLine
import com.vallevel.platform.bean.main.my.preorder.PreOrderTailBean
import com.vallevel.platform.bean.main.my.preorder.PreOrderTailSpecsBean
import com.vallevel.platform.utils.GlideUtil

/**
 * @description: 尾货选中适配器
 */
class PreTailCheckedAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Set to 60dp in pixels by the constructor; it stays 0 only until construction finishes.
     */
    private var thumbSize = 0

    constructor(mDataList: List<MultiItemEntity>) : super(mDataList) {
        // 设置不同类型的布局
        addItemType(0, R.layout.tk_recycle_pre_tail_check_product)
        addItemType(1, R.layout.tk_recycle_pre_tail_check_product_specs)
        thumbSize = ConvertUtils.dp2px(60f)
    }

    override fun convert(
        helper: BaseViewHolder,
        item: MultiItemEntity
    ) {
        when (item.itemType) {
            0 -> {
                // Type 0 items must be PreOrderTailBean and type 1 items PreOrderTailSpecsBean,
                // since the casts are unchecked.
                val productBean = item as PreOrderTailBean
                val imgThumb =
                    helper.getView<ImageView>(R.id.ivTailThumb)
                GlideUtil.loadRectImage(
                    mContext,
                    productBean.product_img_url,
                    imgThumb,
                    thumbSize
                )
                helper.setText(
                    R.id.tvProductItemNumberName,
                    productBean.itemNumber + "-" + productBean.product_name
                )
                    .setText(
                        R.id.tvProductCount,
                        "数量：" + productBean.localCount
                    )
                val checkBox: CheckBox = helper.getView(R.id.chkExpand)
                checkBox.isChecked = productBean.isChecked
                // setGone takes a visibility flag, so passing false hides the spec title while the
                // row is checked and true shows it otherwise.
                if (productBean.isChecked) {
                    helper.setGone(
                        R.id.llTailSpecsTitle, false
                    )
                } else {
                    helper.setGone(
                        R.id.llTailSpecsTitle, true
                    )
                }
                // Runs after the checkbox has toggled, so the bean receives the new state and a
                // later rebind restores it.
                checkBox.setOnClickListener { v: View? ->
                    productBean.isChecked = checkBox.isChecked
                    if (checkBox.isChecked) {
                        collapse(helper.layoutPosition)
                    } else {
                        expand(helper.layoutPosition)
                    }
                }
            }
            1 -> {
                val specsBean = item as PreOrderTailSpecsBean
                helper.setText(R.id.tvColor, specsBean.product_color)
                val recyclerView =
                    helper.getView<RecyclerView>(R.id.recyclerSize)
                // A fresh size adapter is bound on each bind, so a recycled view never shows
                // another color's sizes.
                val adapter = PreTailCheckedSizeAdapter(specsBean.sizeList)
                adapter.bindToRecyclerView(recyclerView)
                // The layout manager is set after the adapter is bound, and a new one replaces the
                // old on each bind.
                recyclerView.layoutManager = LinearLayoutManager(mContext)
                // 复用的视图已有分割线时不再重复添加
                if (recyclerView.itemDecorationCount <= 0) {
                    recyclerView.addItemDecoration(
                        DividerLine.getDefaultColorLine(
                            "#ffeeeeee"
                        )
                    )
                }
            }
        }
    }
}
