/*
 * Shows a swipeable image carousel on the home page from a component's JSON payload. The component
 * overload decodes the payload into HomeBanner and passes it to the context overload. That
 * overload does the visible work: it shows or hides the row through HomeMainAdapter, sizes the row
 * from the screen width, installs a fresh HomeBannerImageAdapter and indicator, sets the
 * background and attaches click navigation. The nested adapter builds each page in code as a
 * padded RelativeLayout around a rounded CardView around an ImageView, and its holder finds that
 * image again by id.
 */
package com.vallevel.platform.home.holder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.vallevel.common.utils.ImageLoader
import com.vallevel.components.model.PageComponent
import com.vallevel.components.viewholder.CustomComponentViewHolder
import com.vallevel.platform.AppApplication
import com.vallevel.platform.R
import com.vallevel.platform.home.adapter.HomeMainAdapter
import com.vallevel.platform.home.data.bean.BannerData
import com.vallevel.platform.home.data.bean.HomeBanner
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.utils.AntiShakeUtils
import com.dorletec.encode.json.JsonUtil
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator

class HomeBannerViewHolder(parent: ViewGroup) :
    CustomComponentViewHolder(R.layout.tkui_recycler_item_home_banner, parent) {

    val parentBannerView: RelativeLayout = itemView.findViewById(R.id.homeBannerParent)
    val banner: Banner<BannerData, BannerAdapter<BannerData, *>> =
        itemView.findViewById(R.id.homeBanner)

    override fun bindData(component: PageComponent) {
        val context = itemView.context
        // The decode result may be null; the overload below handles that by returning early.
        bindData(context, JsonUtil.decode(component.data, HomeBanner::class.java))
    }

    companion object {

        fun onCreateViewHolder(parent: ViewGroup): HomeBannerViewHolder {
            return HomeBannerViewHolder(parent)
        }
    }

    fun bindData(context: Context, mBannerData: HomeBanner?) {
        // A null payload returns without touching visibility, so a recycled holder keeps whatever
        // visibility and content it last had.
        if (mBannerData == null) {
            return
        }
        // An empty list hides the row, and none of the banner setup below runs.
        val size = mBannerData.getBannerData().size
        if (size > 0) {
            HomeMainAdapter.toggleItemViewVisibility(this, true, false)
            // Width minus a 20dp total horizontal margin. On a 1080px screen at 3x density: 1080 −
            // 60 = 1020, then 1020 / 355 × 135 ≈ 387, plus 48 gives a 435px row.
            val screenWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20f)
            // keep the banner at a 355:135 aspect ratio plus vertical padding
            itemView.layoutParams.height =
                (screenWidth / 355f * 135).toInt() + ConvertUtils.dp2px(16f)
            // A new adapter is set on every bind, so data from the previous bind is replaced
            // rather than merged.
            banner.setAdapter(HomeBannerImageAdapter(mBannerData.getBannerData()))
            val indicator = CircleIndicator(parentBannerView.context)
            banner.setIndicator(indicator)
            banner.setIndicatorSelectedColor(Color.parseColor("#ffffff"))
            // Auto-scrolling runs only with two or more pages; a single page is stopped so it does
            // not loop onto itself.
            if (mBannerData.getBannerData().size > 1) {
                banner.start()
            } else {
                banner.stop()
            }
            if (mBannerData.getBannerBg().isNotEmpty()) {
                ImageLoader.loadView(context,parentBannerView,mBannerData.getBannerBg())
            } else {
                // Clearing the background stops a recycled holder from showing the previous bind's
                // background image.
                parentBannerView.background = null
            }
            // Position indexes the same list that was handed to the adapter, so the clicked page
            // and the link stay in step.
            banner.setOnBannerListener { data, position ->
                val itemView = banner.adapter.viewHolder.itemView
                // The click is debounced against the adapter's current item view; repeated taps
                // inside the debounce window are dropped.
                if (AntiShakeUtils.isInvalidClick(itemView)) {
                    return@setOnBannerListener
                }
                val link = mBannerData.getBannerData()[position].link
                TkNavHelper.navToNativePage(banner.context, link.toString())
            }

        } else {
            HomeMainAdapter.toggleItemViewVisibility(this, false, false)
        }
    }


    class HomeBannerImageAdapter(mData: List<BannerData>) :
        BannerAdapter<BannerData, HomeBannerImageAdapter.BannerViewHolder>(mData) {

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            val imageView = ImageView(parent.context)
            // The id must be set here, because BannerViewHolder looks the image up by this id.
            imageView.id = R.id.imageloader_uri
            val cardView = CardView(parent.context)
            cardView.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            imageView.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // FIT_XY stretches the image to the card and ignores its own aspect ratio.
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            cardView.radius = ConvertUtils.dp2px(10f).toFloat()
            cardView.addView(imageView)

            val layout = RelativeLayout(parent.context)
            layout.layoutParams =
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The 8dp top and bottom padding add up to the 16dp that bindData adds to the row
            // height.
            layout.setPadding(
                ConvertUtils.dp2px(10f),
                ConvertUtils.dp2px(8f),
                ConvertUtils.dp2px(10f),
                ConvertUtils.dp2px(8f)
            )
            layout.addView(cardView)



            return BannerViewHolder(layout)
        }

        override fun onBindView(holder: BannerViewHolder, data: BannerData, position: Int, size: Int) {
            // Glide is given the application instance, so image loads are not tied to an activity
            // lifecycle.
            Glide.with(AppApplication.getInstance())
                .load(data.bannerImgUrl)
                .into(holder.imageView)
        }

        class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * The !! makes construction throw if the view passed in has no child with this id.
             */
            var imageView: ImageView = view.findViewById(R.id.imageloader_uri)!!
        }

    }
}
