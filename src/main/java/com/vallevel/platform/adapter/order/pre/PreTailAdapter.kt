/*
 * Binds a two-level list of tail goods. Product rows (type 0) show a thumbnail, item number and
 * name, the unordered quantity, a selection checkbox and a fold toggle. Spec rows (type 1) show
 * color/spec and count, plus a nested size list bound through PreTailProductSkuAdapter. Folding
 * goes through the base adapter's collapse/expand on the product row's position, followed by a
 * full refresh. Clicks on both selection checkboxes are only registered as child clicks, so the
 * checked state must be changed by the adapter's child-click listener. Types 3 and 4 get layouts,
 * but convert binds nothing for them.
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

class PreTailAdapter(dataList: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(dataList) {
    /**
     * Pixel size of 60dp for thumbnails, computed in init before any row is bound.
     */
    private val thumbSize: Int
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (helper.itemViewType) {
            // A row whose view type and bean class disagree is left unbound rather than failing.
            TYPE_PRODUCT -> if (item is PreOrderTailBean) {
                convertProduct(helper, item)
            }
            TYPE_PRODUCT_SPECS -> if (item is PreOrderTailSpecsBean) {
                convertProductSpecs(helper, item)
            }
        }
    }

    private fun convertProduct(helper: BaseViewHolder, item: PreOrderTailBean) {
        val imageView = helper.getView<ImageView>(R.id.ivTailThumb)
        imageView.setTag(R.id.imageloader_uri, item.product_img_url)
        GlideUtil.loadRectImage(mContext, item.product_img_url, imageView, thumbSize)
        helper.setText(R.id.tvProductItemNumberName, item.itemNumber + "-" + item.product_name)
            .setText(R.id.tvProductCount, "数量：" + item.unordered_num)
        val checkBox = helper.getView<CheckBox>(R.id.chkTailProduct)
        checkBox.isChecked = item.isChecked
        val chkExpand = helper.getView<CheckBox>(R.id.chkExpand)
        // The toggle is inverted: checked means the children are folded away, so an expanded item
        // shows an unchecked toggle.
        chkExpand.isChecked = !item.isExpanded
        chkExpand.setOnClickListener(View.OnClickListener {
            // The click has already flipped the checkbox, so checked here means the user just
            // asked to fold the row.
            if (chkExpand.isChecked) {
                // The two false arguments ask for no animation and no notification, which is why a
                // full refresh follows.
                collapse(helper.layoutPosition, false, false)
            } else {
                expand(helper.layoutPosition, false, false)
            }
            // Needed because collapse/expand were told not to notify; without it the child rows
            // would not appear or vanish.
            notifyDataSetChanged()
        })
        // Only registers the checkbox for child clicks; isChecked on the bean is not updated here.
        helper.addOnClickListener(R.id.chkTailProduct)
    }

    // 产品颜色尺寸
    private fun convertProductSpecs(helper: BaseViewHolder, item: PreOrderTailSpecsBean) {
        val checkBox = helper.getView<CheckBox>(R.id.chkTailSpecs)
        checkBox.isChecked = item.isChecked
        val sb: StringBuilder
        var specs: String
        // With specs, color and specs are joined, e.g. "Red" and "XL" give "Red/XL"; with empty
        // specs only the color is shown.
        if (item.product_specs.isNotEmpty()) {
            specs = item.product_color
            sb = StringBuilder(specs)
            sb.append("/").append(item.product_specs)
            specs = sb.toString()
        } else {
            specs = item.product_color
        }
        helper.setText(R.id.tvTailProductSpecs, specs)
            .setText(R.id.tvSpecsCount, "×" + item.product_count)
        val recyclerSize = helper.getView<RecyclerView>(R.id.recyclerSize)
        // A new layout manager and a new inner adapter are made on every bind, replacing those of
        // a recycled view.
        recyclerSize.layoutManager = LinearLayoutManager(mContext)
        // Recycled views keep their decorations, so the divider is added only once per
        // RecyclerView.
        if (recyclerSize.itemDecorationCount <= 0) {
            recyclerSize.addItemDecoration(DividerLine.getDefaultColorLine("#ffeeeeee"))
        }
        PreTailProductSkuAdapter(item.sizeList).bindToRecyclerView(recyclerSize)
        helper.addOnClickListener(R.id.chkTailSpecs)
    }

    companion object {
        private const val TYPE_TOP = 3
        private const val TYPE_TOP_BOTTOM = 4
        private const val TYPE_PRODUCT = 0
        private const val TYPE_PRODUCT_SPECS = 1
    }

    init {
        // Types 3 and 4 only get layouts here; convert has no branch for them.
        thumbSize = ConvertUtils.dp2px(60f)
        addItemType(TYPE_PRODUCT, R.layout.tk_pre_order_tail_product)
        addItemType(TYPE_PRODUCT_SPECS, R.layout.tk_pre_order_tail_specs)
        addItemType(TYPE_TOP, R.layout.tk_pre_order_tail_top)
        addItemType(TYPE_TOP_BOTTOM, R.layout.tk_pre_order_tail_bottom)
    }
}
