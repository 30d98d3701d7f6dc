/*
 * Binds each HomeProductInfo to a fixed-width product card and fills in its image, name, price,
 * sales count and tag row. The card and its image area are sized to the shared imageSize. Each
 * bind first hides all four system tags and empties the tag row before filling them in, so a
 * recycled holder keeps nothing from its last item. isStaggered decides whether the name reserves
 * one or two lines. It also decides whether an item with no tags still gets a placeholder tag row.
 */
package com.vallevel.platform.home.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.common.utils.ImageLoader
import com.vallevel.common.utils.OSSUtils
import com.vallevel.platform.R
import com.vallevel.platform.home.data.bean.HomeProductInfo
import com.vallevel.platform.home.data.bean.ProductSystemTag
import com.vallevel.platform.home.data.bean.ProductTagInfo
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.LabelColorUtil
import com.dorletec.util.formatter.PriceFormatter

class HomeRecyclerViewProductAdapter(mData: MutableList<HomeProductInfo>) : BaseQuickAdapter<HomeProductInfo, BaseViewHolder>(R.layout.tkui_recycler_item_product_list_horizontal, mData) {

    /**
     * True by default. When false, names reserve two lines and an empty tag row keeps its height,
     * so cards in a row line up.
     */
    var isStaggered: Boolean = true

    /**
     * Built anew on each call. Images are center-cropped into the square thumbnail, and the memory
     * cache stays enabled.
     */
    private fun imageDefaultOp(): RequestOptions {
        return RequestOptions()
                .centerCrop()
                .skipMemoryCache(false)
    }


    override fun convert(helper: BaseViewHolder, item: HomeProductInfo) {

        val llProductView = helper.getView<View>(R.id.llProductView)
        val itemLayoutParams = llProductView.layoutParams
        itemLayoutParams.width = imageSize

        val itemView = helper.itemView
        val ivProductThumb = itemView.findViewById<ImageView>(com.vallevel.ui.R.id.ivProductThumb)
        val tvProductName = itemView.findViewById<TextView>(com.vallevel.ui.R.id.tvProductName)
        val tvProductPrice = itemView.findViewById<TextView>(R.id.tvProductPrice)
        val tvSaleCount = itemView.findViewById<TextView>(R.id.tvSaleCount)

        val liveTag = itemView.findViewById<View>(R.id.liveTag)
        val newTag = itemView.findViewById<View>(R.id.tvProductNewTag)
        val hotTag = itemView.findViewById<View>(R.id.tvProductHotTag)
        val tvVideoTag = itemView.findViewById<View>(R.id.tvVideoTag)


        val tvSaleOut = itemView.findViewById<View>(R.id.tvSaleOut)

        val custom = itemView.findViewById<View>(R.id.rlTitleView)
        val customLayoutParams = custom.layoutParams

        customLayoutParams.width = imageSize
        customLayoutParams.height = imageSize

        val iv_product_thumb = helper.getView<ImageView>(com.vallevel.ui.R.id.ivProductThumb)
        val layoutParams = iv_product_thumb.layoutParams
        layoutParams.width = imageSize
        layoutParams.height = imageSize

        // The URL is built for imageSize width, so the image fetched matches the pixel size of the
        // square it fills.
        ImageLoader.load(mContext, ivProductThumb, OSSUtils.resizeLiftGifByWidth(item.product_img_url, imageSize), imageDefaultOp())
        liveTag.visibility = View.GONE
        newTag.visibility = View.GONE
        hotTag.visibility = View.GONE
        tvVideoTag.visibility = View.GONE

        // Only the first matching type in this chain is shown. A type that matches none leaves all
        // four tags hidden.
        val systemTagType = item.system_tag_type
        if (systemTagType == ProductSystemTag.LIVE.value) {
            liveTag.visibility = View.VISIBLE
        } else if (systemTagType == ProductSystemTag.NEW.value) {
            newTag.visibility = View.VISIBLE
        } else if (systemTagType == ProductSystemTag.HOT.value) {
            hotTag.visibility = View.VISIBLE
        } else if (systemTagType == ProductSystemTag.VIDEO.value) {
            tvVideoTag.visibility = View.VISIBLE
        }

        tvSaleOut.visibility = if (item.isSaleOut) View.VISIBLE else View.GONE
        tvProductName.text = item.productName
        tvProductPrice.text = item.sale_price_min.let {
            val price: CharSequence = PriceFormatter.formatDecimalPrice(tvProductPrice.context, it, CommonUtil.getInstance().isVisitor())
            // Only text that contains ¥ gets the colored span. Any other output of the formatter
            // is shown as is.
            if (price.contains("¥")) {
                LabelColorUtil.formatPriceTextColorSpannable(tvProductPrice.context, price)
            } else {
                price
            }
        }
        tvSaleCount.text = tvSaleCount.context.getString(R.string.tk_home_product_sale_out, item.product_count.toString())

        val llProductTagLayout = helper.getView<LinearLayout>(R.id.llProductTagLayout)
        if (isStaggered) {
            tvProductName.minLines = 1
        } else {
            tvProductName.minLines = 2
        }
        // The row is cleared before every bind, or tag views would pile up on reused holders.
        llProductTagLayout.removeAllViews()
        val tagList = item.tagList
        if (tagList.isNullOrEmpty()) {
            llProductTagLayout.visibility = View.GONE
            if (!isStaggered) {
                //空标签占位，保证标签行的高度
                llProductTagLayout.addView(createTagTextView(llProductTagLayout.context, "#ffffff"))
                llProductTagLayout.visibility = View.VISIBLE
            }
        } else {
            for (tagInfo: ProductTagInfo in tagList) {
                val tagTextView = createTagTextView(llProductTagLayout.context, tagInfo.tagColor)
                // Tags with empty text are skipped. Their TextView is created but never added.
                if (tagInfo.tagText.isNotEmpty()) {
                    tagTextView.text = tagInfo.tagText
                    llProductTagLayout.addView(tagTextView)
                }
            }
            llProductTagLayout.visibility = View.VISIBLE
        }

    }

    /**
     * Builds one outlined tag. The text and the border both use textColor, with a white fill, a
     * 10px right margin and 10sp text.
     */
    private fun createTagTextView(context: Context, textColor: String): TextView {

        return TextView(context).apply {

            val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, 0, 10, 0) // Set margins
            textSize = 10f
            layoutParams = params
            // Color.parseColor throws on a malformed or empty string. In that case both the border
            // and the text fall back to #ff6900.
            try {
                background = productTagShape(Color.parseColor(textColor))
            } catch (e: Exception) {
                background = productTagShape(Color.parseColor("#ff6900"))
            }
            val padding = ConvertUtils.dp2px(1F)
            setPadding(ConvertUtils.dp2px(2F), padding, ConvertUtils.dp2px(2F), padding)
            try {
                setTextColor(Color.parseColor(textColor))
            } catch (e: Exception) {
                setTextColor(Color.parseColor("#ff6900"))
            }
        }

    }

    private fun productTagShape(color: Int): GradientDrawable {
        val shape = GradientDrawable()
        shape.setColor(Color.parseColor("#ffffff"))
        shape.setStroke(ConvertUtils.dp2px(0.5f), color)
        // The corner radius is in raw pixels, not dp.
        shape.cornerRadius = 4f//背景边角弧度
        return shape
    }

    companion object {

        /**
         * Computed once, when the class is first used, and shared by every adapter instance. It is
         * half of the screen width minus 28dp. For example, a 1080px screen at density 3 gives
         * (1080 − 84) / 2 = 498px.
         */
        var imageSize = (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(14f + 14f)) / 2
    }
}
