/*
 * Renders one home-page recommendation card from a page component whose JSON data holds a product
 * list, an optional banner, an optional title row, a "more" link and an optional start/end time
 * window. The outer bindData decodes the JSON and the private bindData fills the views. When a
 * time window is set, the private bindData also chains countdowns: first to the start time, then
 * to the end time, and finally collapses the card to zero height. The nested adapter shows the
 * products in a horizontal list, with an optional trailing "more" cell. The holder is recycled, so
 * every bind resets the visibility, height and countdown listeners that an earlier bind may have
 * changed.
 */
package com.vallevel.platform.home.holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import com.vallevel.common.utils.ImageLoader
import com.vallevel.components.model.PageComponent
import com.vallevel.components.viewholder.CustomComponentViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.home.adapter.HomeMainAdapter
import com.vallevel.platform.home.data.bean.HomeItemEntity
import com.vallevel.platform.home.data.bean.HomeProductControlData
import com.vallevel.platform.home.data.bean.HomeProductInfo
import com.vallevel.platform.home.data.bean.HomeProductMore
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.LabelColorUtil
import com.vallevel.widgets.countdownview.CountdownView
import com.vallevel.widgets.countdownview.DynamicConfig
import com.dorletec.encode.json.JsonUtil
import com.dorletec.util.formatter.PriceFormatter

/**
 * Holds the card views, all looked up once from the inflated layout, and binds them from a
 * PageComponent.
 */
class HomeProductRecommendViewHolder(parent: ViewGroup) : CustomComponentViewHolder(R.layout.home__recycler_home_product_recommend, parent) {
    val cardview: CardView = itemView.findViewById(R.id.cardView)
    val topBannerImage: ImageView = itemView.findViewById(R.id.ivTopThumb)
    val titleParentView: View = itemView.findViewById(R.id.clTitleParent)
    val titleImg: ImageView = itemView.findViewById(R.id.ivTitleImg)
    val titleText: TextView = itemView.findViewById(R.id.tvTitleText)
    val moreTv: TextView = itemView.findViewById(R.id.tvMore)
    val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerProduct)
    val countDownView: CountdownView = itemView.findViewById(R.id.countDownView)
    val titleTimeTv: TextView = itemView.findViewById(R.id.tvTimeTitle)

    /**
     * Halts the countdown view so it stops ticking and firing its end listener while the card is
     * not in use.
     */
    fun stopPlay() {
        countDownView.stop()
    }

    companion object {
        /**
         * Factory that only forwards the parent to the constructor.
         */
        fun onCreateViewHolder(parent: ViewGroup): HomeProductRecommendViewHolder {
            return HomeProductRecommendViewHolder(parent)
        }
    }

    override fun bindData(component: PageComponent) {
        // Decodes the component's JSON into HomeProductControlData; a null result is handled by
        // the private bindData, which hides the card's spacing.
        bindData(this, JsonUtil.decode(component.data, HomeProductControlData::class.java))
    }

    private fun bindData(holder: HomeProductRecommendViewHolder, homeProductData: HomeProductControlData?) {
        val homeProductControlData = homeProductData
        // A missing payload or an empty product list hides the spacing item and returns at once,
        // leaving the rest of the views as they were last bound.
        if (homeProductControlData != null && homeProductControlData.list.isNotEmpty()) {
            HomeMainAdapter.toggleSpaceItemViewVisibility(holder, true)
        } else {
            HomeMainAdapter.toggleSpaceItemViewVisibility(holder, false)
            return
        }


        // Undoes a collapse by an earlier countdown end listener, which set this recycled view to
        // GONE with a height of 0.
        holder.itemView.layoutParams?.run { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        holder.itemView.visibility = ViewGroup.VISIBLE

        holder.topBannerImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return
                }
                val topBannerImage = holder.topBannerImage
                TkNavHelper.navToNativePage(topBannerImage.context, homeProductControlData.bannerLink.toString())
            }

        })
        LogUtils.d(homeProductControlData.bannerImg)
        // takeIf yields GONE when the banner is disabled, otherwise null, so the elvis picks
        // VISIBLE and its apply block loads the image only in that case.
        holder.topBannerImage.visibility = View.GONE.takeIf { !homeProductControlData.showBanner }
                ?: View.VISIBLE.apply {
                    ImageLoader.loadTransition(holder.topBannerImage.context, holder.topBannerImage, homeProductControlData.bannerImg, ImageLoader.defaultOp)
                }
        // Same takeIf/elvis pattern: the title image, text and colour are filled in only when the
        // title row is shown, and the image view is hidden when titleImg is empty.
        holder.titleParentView.visibility = View.GONE.takeIf { !homeProductControlData.showTitle }
                ?: View.VISIBLE.apply {
                    if (homeProductControlData.titleImg.isNotEmpty()) {
                        holder.titleImg.visibility = View.VISIBLE
                        ImageLoader.load(holder.titleImg, homeProductControlData.titleImg)
                    } else {
                        holder.titleImg.visibility = View.GONE
                    }
                    holder.titleText.text = homeProductControlData.titleText
                    holder.titleText.paint.isFakeBoldText = true
                    holder.titleText.setTextColor(Color.parseColor(homeProductControlData.textColor))
                }
        // An unparseable backgroundColor falls back to a white card instead of failing the bind.
        try {
            holder.cardview.setCardBackgroundColor(Color.parseColor(homeProductControlData.backgroundColor))
        } catch (e: Exception) {
            holder.cardview.setCardBackgroundColor(Color.parseColor("#ffffff"))
        }
        // Starts from a hidden label and countdown with no end listener, so each time branch below
        // only turns on what it needs and no listener from a previous bind stays attached.
        holder.titleTimeTv.visibility = View.GONE
        holder.countDownView.visibility = View.GONE
        holder.titleTimeTv.setTextColor(Color.parseColor(homeProductControlData.textColor))
        holder.countDownView.setOnCountdownEndListener(null)
        homeProductControlData.run {
            // With an empty startTime no countdown is set up, the label stays GONE, and the "more"
            // link below may be shown.
            if (startTime.isNotEmpty()) {
                val currentMills = TimeUtils.getNowMills()
                val startMills = TimeUtils.string2Millis(startTime)
                val endMills = TimeUtils.string2Millis(homeProductControlData.endTime)
                // The window has not started yet: count down to startTime.
                if (startMills > currentMills) {//还没开始
                    val time2Start = TimeUtils.getTimeSpan(homeProductControlData.startTime, TimeUtils.getNowString(), TimeConstants.MSEC)
                    // Whole hours to the start, truncated by integer division: 30.5 hours gives
                    // 30, which is within 99, and 30 / 24 = 1, so the day field is shown; 5 hours
                    // gives 0 days and no day field; 100 hours or more shows no countdown at all.
                    val gapHours = (startMills - currentMills) / (1000 * 60 * 60)
                    if (gapHours <= 99) {
                        holder.countDownView.dynamicShow(DynamicConfig.Builder().setShowDay((gapHours / 24) >= 1).build())
                        holder.countDownView.start(time2Start)
                        holder.titleTimeTv.text = "距离开始"
                        holder.titleTimeTv.visibility = View.VISIBLE
                        holder.countDownView.visibility = View.VISIBLE
                        // When the start countdown ends, the same view switches to counting down
                        // to endTime, then gets a new listener for the end.
                        holder.countDownView.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
                            override fun onEnd(cv: CountdownView?) {
                                val time2End = TimeUtils.getTimeSpan(endTime, TimeUtils.getNowString(), TimeConstants.MSEC)
                                // endMills is compared with currentMills, which is captured when
                                // the card was bound and not when this callback runs.
                                if (endMills > currentMills) {
                                    val gapHours = (endMills - currentMills) / (1000 * 60 * 60)
                                    holder.countDownView.dynamicShow(DynamicConfig.Builder().setShowDay((gapHours / 24) >= 1).build())
                                    holder.countDownView.start(time2End)
                                    holder.titleTimeTv.text = "进行中"
                                    holder.titleTimeTv.visibility = View.VISIBLE
                                    holder.countDownView.visibility = View.VISIBLE
                                } else {
                                    holder.titleTimeTv.text = ""
                                    holder.titleTimeTv.visibility = View.GONE
                                    holder.countDownView.visibility = View.GONE
                                }
                                // Replaces this listener, so the end of the second countdown
                                // collapses the card to GONE with zero height.
                                holder.countDownView.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
                                    override fun onEnd(cv: CountdownView?) {
                                        holder.itemView.visibility = View.GONE
                                        holder.itemView.layoutParams?.run {
                                            height = 0
                                        }
                                    }

                                })
                            }

                        })
                    } else {
                        // More than 99 hours before the start: no countdown and no label, so the
                        // "more" link can take the title row.
                        holder.titleTimeTv.text = ""
                        holder.titleTimeTv.visibility = View.GONE
                        holder.countDownView.visibility = View.GONE
                    }
                } else {
                    // Already started and not yet ended: count down to endTime using the same
                    // 99-hour limit and day rule as above.
                    if (endMills > currentMills) {//进行中
                        val time2End = TimeUtils.getTimeSpan(endTime, TimeUtils.getNowString(), TimeConstants.MSEC)
                        val gapHours = (endMills - currentMills) / (1000 * 60 * 60)
                        if (gapHours <= 99) {
                            holder.countDownView.dynamicShow(DynamicConfig.Builder().setShowDay((gapHours / 24) >= 1).build())
                            holder.countDownView.start(time2End)
                            holder.titleTimeTv.text = "进行中"
                            holder.titleTimeTv.visibility = View.VISIBLE
                            holder.countDownView.visibility = View.VISIBLE
                        } else {
                            holder.titleTimeTv.text = ""
                            holder.titleTimeTv.visibility = View.GONE
                            holder.countDownView.visibility = View.GONE
                        }
                        // This listener is attached whether or not the countdown was started; when
                        // the end countdown finishes it collapses the card.
                        holder.countDownView.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
                            override fun onEnd(cv: CountdownView?) {
                                holder.itemView.visibility = View.GONE
                                holder.itemView.layoutParams?.run {
                                    height = 0
                                }
                            }

                        })
                    } else {
                        // The window has already ended: the label and countdown are hidden, but
                        // the card itself stays visible.
                        holder.titleTimeTv.text = ""
                        holder.titleTimeTv.visibility = View.GONE
                        holder.countDownView.visibility = View.GONE
                    }
                }
            }
        }
        // The "more" link and the countdown share the title row, so "more" is shown only when no
        // countdown label is visible. When a countdown is shown, moreTv is hidden.
        if (holder.titleTimeTv.visibility == View.GONE) {
            // "more" is shown only when moreText is non-empty, and its colour comes from
            // moreTextColor.
            holder.moreTv.visibility = View.GONE.takeIf { homeProductControlData.moreText.isEmpty() }
                    ?: View.VISIBLE.apply {
                        holder.moreTv.text = homeProductControlData.moreText
                        holder.moreTv.setTextColor(Color.parseColor(homeProductControlData.moreTextColor))
                    }
            // The click listener is set even when moreTv is hidden; AntiShakeUtils drops repeated
            // clicks before navigating to _moreLink.
            holder.moreTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (AntiShakeUtils.isInvalidClick(v)) {
                        return
                    }
                    val moreTv = holder.moreTv
                    TkNavHelper.navToNativePage(moreTv.context, homeProductControlData._moreLink.toString())
                }

            })
        } else {
            holder.moreTv.visibility = View.GONE
        }
        val productList = homeProductControlData.list
        holder.recyclerView.run {
            // A new layout manager and adapter are created on every bind, so no state carries over
            // from a previous product list.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Copies the products into a new list and appends a HomeProductMore cell after them
            // when moreText is non-empty; it uses the same text and link as the title-row "more"
            // label.
            adapter = HomeRecommendProductAdapter(ArrayList<HomeItemEntity>().apply {
                addAll(productList)
                if (homeProductControlData.moreText.isNotEmpty()) {
                    add(HomeProductMore(homeProductControlData.moreText, homeProductControlData._moreLink.toString()))
                }
            })
        }
    }

    /**
     * Lists HomeItemEntity items horizontally, where view type 0 is a product cell and any other
     * type is the "more" cell.
     */
    class HomeRecommendProductAdapter(private val list: List<HomeItemEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Any view type other than 0 inflates the "more" layout.
            return if (viewType == 0) {
                ProductHolder(LayoutInflater.from(parent.context).inflate(R.layout.home__recycler_home_product_recommend_detail, parent, false))
            } else {
                MoreHolder(LayoutInflater.from(parent.context).inflate(R.layout.home__recycler_home_product_recommend_more_detail, parent, false))
            }
        }

        override fun getItemViewType(position: Int): Int {
            // The view type is whatever type each entity reports, and it must match the 0/1 checks
            // in onBindViewHolder.
            return list[position].getItemType()
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = list[position]
            // The view type, the item class and the holder class must all agree; an item that
            // matches neither branch is left unbound.
            if (holder.itemViewType == 0 && item is HomeProductInfo && holder is ProductHolder) {
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Opens the product detail page for this item's sale_product_id.
                        IntentUtil.lunchProductDetail(holder.itemView.context, item.sale_product_id)
                    }
                })
                ImageLoader.load(holder.productImg, item.product_img_url)
                val bannerTag = item.bannerTag
                // The tag shows only when bannerTag is non-empty and the user is not a visitor; in
                // every other case it is hidden, so a recycled cell never keeps an old tag.
                if (bannerTag.isNotEmpty()) {
                    if (CommonUtil.getInstance().isVisitor()) {
                        holder.productTag.visibility = View.GONE
                    } else {
                        holder.productTag.text = bannerTag
                        holder.productTag.visibility = View.VISIBLE
                    }
                } else {
                    holder.productTag.visibility = View.GONE
                }
                // The price text depends on the visitor flag passed to the formatter, and the
                // result is re-styled as a spannable only when it contains the yuan sign.
                var formatPrice: CharSequence = PriceFormatter.formatDecimalPrice(holder.productPrice.context, item.sale_price_min, CommonUtil.getInstance().isVisitor())
                if (formatPrice.contains("¥")) {
                    formatPrice = LabelColorUtil.formatPriceTextColorSpannable(holder.productPrice.context, formatPrice, 10, 15)
                }
                holder.productPrice.text = formatPrice
                // An unparseable priceColor falls back to a fixed red.
                try {
                    holder.productPrice.setTextColor(Color.parseColor(item.priceColor))
                } catch (e: Exception) {
                    holder.productPrice.setTextColor(Color.parseColor("#FF1818"))
                }

            } else if (holder.itemViewType == 1 && item is HomeProductMore && holder is MoreHolder) {
                // The "more" cell uses debounced clicks and navigates to the link stored in its
                // HomeProductMore item.
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (AntiShakeUtils.isInvalidClick(v)) {
                            return
                        }
                        val context = holder.itemView.context
                        TkNavHelper.navToNativePage(context, item.moreLink)
                    }

                })
            }
        }


        /**
         * Holds the image, tag and price views of a product cell; the image id comes from the
         * shared com.vallevel.ui resources.
         */
        class ProductHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val productImg: ImageView = itemView.findViewById(com.vallevel.ui.R.id.ivProductThumb)
            val productTag: TextView = itemView.findViewById(R.id.tvProductTag)
            val productPrice: TextView = itemView.findViewById(R.id.tvProductPrice)
        }

        /**
         * Holds no views of its own, because binding only sets a click listener on itemView.
         */
        class MoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}
    }

}
