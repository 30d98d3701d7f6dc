/*
 * Turns a page component's JSON into a single row of advertising images whose widths follow each
 * image's imageWidth. The public bindData decodes a HomeADList and passes it to the private
 * bindData. That method clears parentView, applies optional outer margins and counts the gaps to
 * take off the screen width. It then adds one image view per entry, with a height that keeps that
 * image's aspect ratio. The companion's size is the one spacing used for both outer margins and
 * gaps between images, and tapping an image opens that entry's link unless AntiShakeUtils rejects
 * the click.
 */
package com.vallevel.platform.home.holder

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.vallevel.common.utils.ImageLoader
import com.vallevel.common.utils.OSSUtils
import com.vallevel.components.model.PageComponent
import com.vallevel.components.viewholder.CustomComponentViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.home.data.bean.HomeADList
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.utils.AntiShakeUtils
import com.dorletec.encode.json.JsonUtil

class HomeImageADViewHolder(parent: ViewGroup) :
    CustomComponentViewHolder(R.layout.home__recycle_item_home_image_grid, parent) {

    val parentView: LinearLayout = itemView.findViewById(R.id.parentView)

    /**
     * Built anew on every access; it caches all disk variants and leaves the memory cache on.
     */
    private val imageAdOp: RequestOptions
        get() = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)

    private fun bindData(context: Context, mData: HomeADList) {
        val weightList = ArrayList<Float>()
        try {
            mData.style?.weight?.let {
                if (it.isNotEmpty()) {
                    val split = it.split(",")
                    for (s in split) {
                        weightList.add(s.toFloat())
                    }
                } else {
                    Log.d("HomeImageADViewHolder","weight value is empty")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //占位模式 数量+1
        val padding = try {
            mData.is_padding == 1
        } catch (e: Exception) {
            false
        }

        //两侧padding是否显示?
        val margin = try {
            mData.is_margin == 1
        } catch (e: Exception) {
            false
        }
        /**
         * mData.list size
         * mData.is_margin == 1  -> size +2
         * mData.is_padding == 1 -> size +1
         */
        parentView.removeAllViews()
        // The row has just been emptied, so a recycled holder keeps no images from its earlier
        // bind; these params replace the old ones so the outer margins follow this bind's
        // is_margin.
        val containerLayout = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // columns counts the spacing strips taken off the screen width: 2 for outer margins, plus
        // one per image when is_padding is 1, minus one, floored at 0; with both flags on and 3
        // images that is 2 + 3 - 1 = 4.
        var columns = 0
        if (margin) {
            columns += 2
            containerLayout.setMargins(size, 0, size, 0)
        }
        parentView.layoutParams = containerLayout
        var totalSize = 0
        // totalSize is the sum of all imageWidth values and is the denominator for each image's
        // share of the row.
        mData.list.forEach {
            totalSize += it.imageWidth.toInt()
            if (padding) {
                columns++
            }
        }
        columns--
        if (columns < 0) {
            columns = 0
        }
        mData.list.forEachIndexed { index, image ->
            val imgView = AppCompatImageView(parentView.context)
            imgView.setOnClickListener {
                if (AntiShakeUtils.isInvalidClick(it)) {
                    return@setOnClickListener
                }
                TkNavHelper.navToNativePage(it.context, image.link.toString())
            }
            var viewWidth =
                (ScreenUtils.getAppScreenWidth() - size * columns) * (image.imageWidth.toFloat() / totalSize)
            var viewHeight = image.imageHeight.toInt() * viewWidth / image.imageWidth.toFloat()
            // Width 0 with weight imageWidth lets the LinearLayout split the space in the same
            // proportion; viewWidth itself only drives the height and the width passed with the
            // image path.
            val imgParams = LinearLayout.LayoutParams(0, viewHeight.toInt())
            imgParams.weight = image.imageWidth.toFloat()
            //中间的item 单独设置间距
            if (padding) {
                // Only items before the last get a right gap, so n images get n - 1 gaps.
                if (index < mData.list.size - 1) {
                    imgParams.setMargins(0, 0, size, 0)
                }
            }
            imgView.layoutParams = imgParams
            imgView.scaleType = ImageView.ScaleType.FIT_XY
            imgView.adjustViewBounds = true
            ImageLoader.loadTransition(
                context,
                imgView,
                OSSUtils.resizeLiftGifByWidth(image.imagePath, viewWidth.toInt()),
                imageAdOp
            )
            parentView.addView(imgView)
        }
    }

    override fun bindData(component: PageComponent) {
        // If decoding yields null, the row keeps whatever the previous bind put there.
        val mData = JsonUtil.decode(component.data, HomeADList::class.java)
        if (mData != null) {
            bindData(itemView.context, mData)
        }
    }

    companion object {
        fun onCreateViewHolder(parent: ViewGroup): HomeImageADViewHolder {
            return HomeImageADViewHolder(parent)
        }

        /**
         * 10dp converted to pixels once, shared by outer margins and inner gaps.
         */
        val size: Int = ConvertUtils.dp2px(10f)
    }

}
