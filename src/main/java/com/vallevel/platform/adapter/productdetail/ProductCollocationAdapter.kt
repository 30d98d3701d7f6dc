/*
 * Binds a product-detail collocation list of four row kinds: types 0 and 1 inflate fixed layouts
 * with no data binding, type 2 fills a product row, and type 3 hands an image URL plus its width
 * and height to an ImageAutoHeightLayout. The base adapter picks the layout from each item's
 * itemType and then calls convert, which sends products to convertProduct. Because rows are
 * recycled, each view that one branch sets is also reset in the other branch, so a reused row
 * never keeps an earlier product's price or tag.
 */
package com.vallevel.platform.adapter.productdetail

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.R
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.LabelColorUtil
import com.vallevel.platform.utils.TKViewHelper
import com.vallevel.platform.v2.repo.entity.ImageShow
import com.vallevel.platform.v2.repo.entity.Product
import com.vallevel.platform.widgets.ImageAutoHeightLayout
import java.math.BigDecimal

class ProductCollocationAdapter(data: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    companion object{
        /**
         * Thumbnail edge in pixels, used as both width and height of the resized image request;
         * for example, 65dp is 130px at density 2.
         */
        val imageSize:Int= ConvertUtils.dp2px(65f)
    }
    init {
        addItemType(0, R.layout.tk_recycle_product_collocation_empty_top)
        addItemType(1, R.layout.tk_recycle_product_collocation_empty_bottom)
        addItemType(2, R.layout.tk_recycle_product_collocation_product_info)
        addItemType(
            3,
            R.layout.tk_recycle_product_collocation_image_list
        )
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            2 -> {
                // A type-2 row whose item is not a Product is left unbound.
                if (item is Product) {
                    convertProduct(helper,item)
                }
            }
            3 -> {
                val autoHeightLayout =
                    helper.getView<ImageAutoHeightLayout>(R.id.imageAutoView)
                if (item is ImageShow) {
                    autoHeightLayout.upDataImageSources(
                        item.suitImgUrl,
                        item.suit_img_width,
                        item.suit_img_height
                    )
                }
            }
        }
    }

    private fun convertProduct(helper: BaseViewHolder, item: Product) {
        val ivProductThumb = helper.getView<ImageView>(com.vallevel.ui.R.id.ivProductThumb)
        ivProductThumb.setTag(R.id.imageloader_uri, item.showImgUrl)
        GlideUtil.loadCenterCrop(
            mContext,
            GlideUtil.getImageFillResize(item.showImgUrl, imageSize, imageSize),
            ivProductThumb
        )
        helper.setText(
            com.vallevel.ui.R.id.tvProductName, item.itemNumber + "  -  " + item.productName
        )

        try {
            // compareTo ignores scale, so "0.00" counts as zero and clears the price. Text that
            // BigDecimal cannot parse throws and lands in the catch, which shows the raw string.
            if (BigDecimal(item.salePriceMin).compareTo(BigDecimal.ZERO) != 0) {
                helper.setText(
                    R.id.tvPrice,
                    LabelColorUtil.formatTkProductPrice(
                        mContext,
                        item.salePriceMin,
                        13,
                        16
                    )
                )
            } else {
                helper.setText(R.id.tvPrice, "")
            }
        } catch (e: Exception) {
            helper.setText(R.id.tvPrice, item.salePriceMin)
        }

        val tvTag = helper.getView<TextView>(R.id.tvTag)
        try {
            // Color.parseColor throws on a malformed activityTagColor, and the catch then empties
            // the tag text and background. The visibility set just before stays as it is.
            if (item.activityTagName.length > 0) {
                tvTag.visibility = View.VISIBLE
                tvTag.setTag(R.id.imageloader_uri, item.activityTagName)
                tvTag.text = item.activityTagName
                tvTag.setTextColor(Color.parseColor(item.activityTagColor))
                tvTag.background = TKViewHelper.createGradientDrawableStrokeShape(
                    Color.parseColor("#ffffff"),
                    Color.parseColor(item.activityTagColor), 4f
                )
            } else {
                tvTag.visibility = View.GONE
                tvTag.text = ""
                tvTag.background = null
            }
        } catch (e: Exception) {
            tvTag.text = ""
            tvTag.background = null
        }

        // setGone shows the view when the condition holds and hides it otherwise. State 1 shows
        // the sold-out label, state 0 shows the spec button, and any other state hides both.
        helper.setGone(
            R.id.tvSaleOut,
            item.productState == 1
        )

        helper.setGone(
            R.id.ivProductSku,
            item.productState == 0
        )

        //规格按钮、产品图片和整行的点击事件
        helper.addOnClickListener(R.id.ivProductSku).addOnClickListener(com.vallevel.ui.R.id.ivProductThumb)
            .addOnClickListener(R.id.productInfoParent)
    }

}
