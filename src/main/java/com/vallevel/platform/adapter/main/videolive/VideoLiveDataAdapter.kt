/*
 * Binds a multi-type RecyclerView list of live-stream entries: section titles, streams that are
 * live now, upcoming previews and recorded replays. Each row type is mapped to a layout in init,
 * and convert passes each row to a bind method for its type. Cover and thumbnail sizes are worked
 * out once from the screen width in the fields, and all bind methods share them. The live, preview
 * and replay binds each clear and rebuild their product thumbnail strip, and the live and preview
 * binds tag the cover view with its URL so a recycled holder drops a stale image first. Taps on
 * live-row products and clicks on preview-row subscribe boxes go to listeners that the host
 * registers through the two setters.
 */
package com.vallevel.platform.adapter.main.videolive

import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.Validator
import com.vallevel.platform.v2.repo.entity.videolive.LiveItemInfo
import com.vallevel.platform.v2.repo.entity.videolive.LivePlayInfo
import com.vallevel.platform.v2.repo.entity.videolive.LivePreViewData
import com.vallevel.platform.v2.repo.entity.videolive.LiveProductInfo
import com.vallevel.platform.v2.repo.entity.videolive.LiveRecordData
import com.vallevel.platform.v2.repo.entity.videolive.LiveTitleData
import com.dorletec.util.formatter.PriceFormatter

/**
 * 直播适配器
 */
class VideoLiveDataAdapter(
    dataList: MutableList<LiveItemInfo>,
) : BaseMultiItemQuickAdapter<LiveItemInfo, BaseViewHolder>(dataList) {

    //直播类型：直播，预告，回放
    companion object {
        /**
         * Type keys registered in init and read back through itemType in convert. The preview and
         * replay keys share one row layout, so their binds must set every view they toggle. The
         * title key 0 is also matched as a literal when convertPreViewData checks whether the next
         * row starts a new section.
         */
        const val VIDEO_LIVE_TITLE_TYPE = 0
        const val VIDEO_LIVE_PLAYER_TYPE = 1   //视频直播中
        const val VIDEO_LIVE_PREVIEW_TYPE = 2  //视频直播预告
        const val VIDEO_LIVE_RECORD_TYPE = 3  //视频直播回放
    }

    /**
     * Optional callbacks. When one is unset, product taps and subscribe-box clicks do nothing
     * beyond the widget's default behaviour.
     */
    private var onProductClickListener: OnProductClickListener? = null
    private var onSubscribeCheckedChangeListener: OnSubscribeCheckedChangeListener? = null

    /**
     * All size fields below are computed once, when the adapter is built, from the screen width in
     * pixels. coverHeight is the fixed target height used when requesting resized preview and
     * replay covers.
     */
    private val coverHeight = ConvertUtils.dp2px(200f)
    /**
     * Full-row cover width: screen width minus 20dp. Used for live covers and for a preview that
     * stands alone in its section.
     */
    private var transverseCoverWidth: Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20f)
    /**
     * Two-column cover width: screen width less 27dp, halved with integer division. For example,
     * 1080px at density 3 gives (1080 - 81) / 2 = 499px.
     */
    private var verticalCoverWidth: Int =
        (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(27f)) / 2
    /**
     * Side of each product thumbnail on a live row. The division happens before the doubling, so
     * the result is always even. For example, 1080px at density 3 gives (1080 - 192) / 11 = 80,
     * times 2 = 160px.
     */
    private var playSmallImageSize: Int =
        (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)) / 11 * 2
    /**
     * Live cover width, sized to four and a half thumbnails plus 32dp. With the 160px thumbnail
     * above, 160 * 9 / 2 + 96 = 816px.
     */
    private var playImageWidth: Int = playSmallImageSize * 9 / 2 + ConvertUtils.dp2px(32f)
    /**
     * Height is two thirds of the width after truncating division: 816 / 3 * 2 = 544px.
     */
    private var playImageHeight: Int = playImageWidth / 3 * 2

    /**
     * Left, top and right margin of each live-row thumbnail; the bottom margin is always 0.
     */
    private var smallImgViewMargin: Int = ConvertUtils.dp2px(6f)
    private var smallImgViewMarginTop: Int = ConvertUtils.dp2px(5f)

    /**
     * Side of each product card on preview and replay rows: screen width minus 75dp, split six
     * ways. For example, (1080 - 144 - 81) / 6 = 142px at density 3.
     */
    private var smallNormalImgViewSize: Int =
        (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f) - ConvertUtils.dp2px(27f)) / 6
    /**
     * Margin around preview and replay cards. The strip height is set to one card plus this margin
     * twice.
     */
    private var smallNormalImgViewMargin: Int = ConvertUtils.dp2px(4f)


    /**
     * Registrations must match the constants so convert gets holders inflated from the right
     * layout. Preview and replay reuse the normal layout.
     */
    init {
        addItemType(VIDEO_LIVE_TITLE_TYPE, R.layout.tk_recycler_video_live_title_layout)
        addItemType(VIDEO_LIVE_PLAYER_TYPE, R.layout.tk_recycler_video_live_player_layout)
        addItemType(VIDEO_LIVE_PREVIEW_TYPE, R.layout.tk_recycler_video_live_normal_layout)
        addItemType(VIDEO_LIVE_RECORD_TYPE, R.layout.tk_recycler_video_live_normal_layout)
    }

    /**
     * Casts each item to the data class for its declared type, so an item whose itemType disagrees
     * with its class throws ClassCastException. An unregistered type binds nothing.
     */
    override fun convert(helper: BaseViewHolder, item: LiveItemInfo) {
        when (item.itemType) {
            VIDEO_LIVE_TITLE_TYPE -> convertTitle(helper, item as LiveTitleData)
            VIDEO_LIVE_PLAYER_TYPE -> convertPlayerData(
                helper,
                item as LivePlayInfo
            )
            VIDEO_LIVE_PREVIEW_TYPE -> convertPreViewData(helper, item as LivePreViewData)
            VIDEO_LIVE_RECORD_TYPE -> convertRecordData(helper, item as LiveRecordData)
        }

    }

    /**
     * 直播中
     */
    private fun convertPlayerData(helper: BaseViewHolder, item: LivePlayInfo) {
        // The cover view and its container rlCoverView are both set to the computed live cover
        // size by changing their existing layout params.
        val iconView: AppCompatImageView? = helper.getView(R.id.ivLiveCover)
        val pl = iconView!!.layoutParams
        pl.width = playImageWidth
        pl.height = playImageHeight
        // A recycled holder may still carry an earlier cover. When its tagged URL differs from
        // this item's transverse cover, the old image is cleared before the new load. The tag is
        // written afterwards so the next bind can compare against it.
        if (iconView.getTag(R.id.imageloader_uri) != null
            && iconView.getTag(R.id.imageloader_uri) != item.liveCoverTransverse
        ) {
            GlideUtil.cleanView(mContext, iconView)
            LogUtils.d(
                "p1.liveCoverVertical  cleanView: " + GlideUtil.getImageGifResizeW(
                    item.liveCoverTransverse,
                    verticalCoverWidth
                )
            )
        }
        iconView.setTag(R.id.imageloader_uri, item.liveCoverTransverse)
        // Any transverse cover URL containing "gif" goes to the animated loader. Both branches
        // request the image resized to transverseCoverWidth.
        if (item.liveCoverTransverse.contains("gif")) {
            GlideUtil.loadGifImage(
                mContext, GlideUtil.getImageGifResizeW(
                    item.liveCoverTransverse, transverseCoverWidth
                ), iconView, 0
            )
        } else {
            GlideUtil.loadCenterCrop(
                mContext, GlideUtil.getImageGifResizeW(
                    item.liveCoverTransverse, transverseCoverWidth
                ), iconView
            )
        }

        val pLayout = helper.getView<View>(R.id.rlCoverView)
        val params = pLayout.layoutParams
        params.width = playImageWidth
        params.height = playImageHeight


        val liveHead = helper.getView<ImageView>(R.id.ivNickCover)
        // Anchor avatars are requested at 20dp square with a default head drawable. The same call
        // repeats in the preview and replay binds.
        GlideUtil.loadLiveHead(mContext, GlideUtil.getImageFillResize(item.anchorHeadImgUrl,
            ConvertUtils.dp2px(20f), ConvertUtils.dp2px(20f)), liveHead,
            R.drawable.tk_video_live_head_default)

        // Anchor names pass through Validator.cutString with a limit of 8 before display.
        helper.setText(R.id.tvLiveTitle, item.liveTitle)
            .setText(R.id.tvNickName, Validator.cutString(item.anchorName, 8))
            .setText(R.id.tvVideoWatchCount, "${item.watchCount}观看")

        //添加商品图片信息
        val liveLayout = helper.getView<LinearLayout>(R.id.rightLl)
        // Thumbnails are created on every bind, so old ones must be removed first or a recycled
        // row would pile them up.
        liveLayout.removeAllViews()
        val totalProductCount = item.totalProductCount
        // At most three tiles are added. With more than three products, the third slot becomes a
        // summary tile showing totalProductCount: a total of 5 gives two plain tiles, then the
        // summary tile. With three or fewer, up to three plain tiles are added, limited by the
        // size of productList.
        if (totalProductCount >= 1) {
            var index = 0
            for (product in item.productList) {
                // Summary tile: an inflated layout with the third product's image and the
                // formatted total count. Tapping it reports that third product, and the loop then
                // ends.
                if (totalProductCount > 3 && index == 2) {
                    val parentImgView =
                        View.inflate(
                            mContext,
                            R.layout.tk_include_video_live_image_total_layout,
                            null
                        )
                    val params1: LinearLayout.LayoutParams =
                        LinearLayout.LayoutParams(
                            playSmallImageSize,
                            playSmallImageSize
                        )
                    params1.setMargins(
                        smallImgViewMargin,
                        smallImgViewMargin,
                        smallImgViewMargin,
                        0
                    )
                    parentImgView.layoutParams = params1
                    liveLayout.addView(parentImgView)
                    val productView = parentImgView.findViewById<ImageView>(R.id.ivProduct)
                    GlideUtil.loadCenterCrop(
                        mContext, GlideUtil.getImageFillResize(
                            product.productImageUrl,
                            playSmallImageSize, playSmallImageSize
                        ), productView
                    )
                    val tvProductCount =
                        parentImgView.findViewById<TextView>(R.id.tvProductCount)
                    tvProductCount.text =
                        mContext.getString(
                            R.string.tk_video_live_product_count,
                            item.totalProductCount.toString()
                        )
                    parentImgView.setOnClickListener {
                        onProductClickListener?.onClick(parentImgView, item, product)
                    }
                    break
                } else {
                    // Plain tile: the product image, with a same-size coloured mask added over it
                    // inside a RelativeLayout. The click listener sits on the image.
                    val productLayout = RelativeLayout(mContext)
                    val params1: RelativeLayout.LayoutParams =
                        RelativeLayout.LayoutParams(
                            playSmallImageSize,
                            playSmallImageSize
                        )
                    params1.setMargins(
                        smallImgViewMargin,
                        smallImgViewMargin,
                        smallImgViewMargin,
                        0
                    )
                    productLayout.layoutParams = params1

                    val productView = ImageView(mContext)
                    val productViewParams: RelativeLayout.LayoutParams =
                        RelativeLayout.LayoutParams(
                            playSmallImageSize,
                            playSmallImageSize
                        )
                    productView.layoutParams = productViewParams
                    GlideUtil.loadCenterCrop(
                        mContext, GlideUtil.getImageFillResize(
                            product.productImageUrl,
                            playSmallImageSize, playSmallImageSize
                        ), productView
                    )
                    productLayout.addView(productView)

                    val maskView = View(mContext)
                    val maskViewParams: RelativeLayout.LayoutParams =
                        RelativeLayout.LayoutParams(
                            playSmallImageSize,
                            playSmallImageSize
                        )
                    maskView.layoutParams = maskViewParams
                    maskView.setBackgroundColor(Color.parseColor("#08000000"))
                    productLayout.addView(maskView)

                    liveLayout.addView(productLayout)
                    productView.setOnClickListener {
                        onProductClickListener?.onClick(productView, item, product)
                    }

                    // Stops after the third plain tile, however long productList is.
                    if (index == 2) {
                        break
                    }
                    index++
                }
            }
        } else {
            // With no products, three placeholder squares loaded with a null URL fill the strip.
            for (index: Int in 0..2) {
                val productView = ImageView(mContext)
                val pParams: LinearLayout.LayoutParams =
                    LinearLayout.LayoutParams(
                        playSmallImageSize,
                        playSmallImageSize
                    )
                pParams.setMargins(smallImgViewMargin, smallImgViewMargin, smallImgViewMargin, 0)
                productView.layoutParams = pParams
                GlideUtil.loadRectImage(
                    mContext, null, productView, playSmallImageSize
                )
                liveLayout.addView(productView)
            }
        }
    }

    /**
     * 直播预告
     */
    private fun convertPreViewData(helper: BaseViewHolder, item: LivePreViewData) {

        // Preview and replay rows share one layout, so each bind sets every toggled view. The
        // second argument of setGone is the shown flag: the watch count is hidden here, and the
        // date, subtitle, subscriber count and subscribe box are shown.
        helper.setGone(R.id.tvLiveWatchCount, false).setGone(R.id.tvPreDate, true)
            .setGone(R.id.tvSubTitle, true)
            .setGone(R.id.tvLiveSubscribe, true).setGone(R.id.chkSubscribe, true)

        // Users that CommonUtil reports as visitors get the subscribe box hidden; all others get
        // it shown.
        if (CommonUtil.getInstance().isVisitor) {
            helper.setGone(R.id.chkSubscribe, false)
        } else {
            helper.setGone(R.id.chkSubscribe, true)
        }

        //判断当前项是否在本组中落单（末项或下一项为标题），落单时横向铺满展示封面
        val layoutPosition = helper.layoutPosition
        val iconView: AppCompatImageView? = helper.getView(R.id.ivLiveCover)

        // status 1 selects the full-width layout. It applies only to an item with an even
        // positionType that is either the last row in data or followed by a title row (type 0). An
        // even item just before the next section header therefore spans the row. Every other item,
        // including every odd positionType, gets 0 and the half-width column.
        var status =
            if (layoutPosition == data.size - 1 && item.positionType % 2 == 0) {
                1
            } else if (item.positionType % 2 == 0 && layoutPosition + 1 < data.size) {
                val nextItem: LiveItemInfo = data[layoutPosition + 1]
                if (nextItem.getItemType() == 0) {
                    1
                } else {
                    0
                }
            } else {
                0
            }

        // Clearing the drawable first stops a recycled view from showing the previous row's cover
        // while the new load runs.
        iconView!!.setImageDrawable(null)
        val pl = iconView.layoutParams
        // Full-width branch: the width is set to transverseCoverWidth and the transverse cover is
        // loaded. The URI tag is compared before the load and written after it, as on live rows.
        if (status != 0) {
            pl.width = transverseCoverWidth
            if (iconView.getTag(R.id.imageloader_uri) != null
                && iconView.getTag(R.id.imageloader_uri) != item.liveCoverTransverse
            ) {
                GlideUtil.cleanView(mContext, iconView)
            }
            if (item.liveCoverVertical.contains(".gif")) {
                GlideUtil.loadGifImage(
                    mContext, GlideUtil.getImageGifResizeW(item.liveCoverTransverse,
                        verticalCoverWidth), iconView, 0
                )
            } else {
                GlideUtil.loadCenterCrop(
                    mContext, GlideUtil.getImageFillResize(item.liveCoverTransverse,
                        verticalCoverWidth, coverHeight), iconView
                )
            }
            iconView.setTag(R.id.imageloader_uri, item.liveCoverTransverse)
        } else {
            // Half-width branch: the same tag handling, but with the vertical cover, requested at
            // verticalCoverWidth (plus coverHeight for non-animated images).
            pl.width = verticalCoverWidth
            if (iconView.getTag(R.id.imageloader_uri) != null
                && iconView.getTag(R.id.imageloader_uri) != item.liveCoverVertical
            ) {
                GlideUtil.cleanView(mContext, iconView)
            }
            if (item.liveCoverVertical.contains(".gif")) {
                GlideUtil.loadGifImage(
                    mContext,
                    GlideUtil.getImageGifResizeH(
                        item.liveCoverVertical,
                        verticalCoverWidth
                    ),
                    iconView,
                    0
                )
            } else {
                GlideUtil.loadCenterCrop(
                    mContext,
                    GlideUtil.getImageFillResize(
                        item.liveCoverVertical,
                        verticalCoverWidth,
                        coverHeight
                    ),
                    iconView
                )
            }
            iconView.setTag(R.id.imageloader_uri, item.liveCoverVertical)
        }

        val anchorHead = helper.getView<ImageView>(R.id.ivNickCover)
        GlideUtil.loadLiveHead(mContext, GlideUtil.getImageFillResize(item.anchorHeadImgUrl,
            ConvertUtils.dp2px(20f), ConvertUtils.dp2px(20f)), anchorHead,
            R.drawable.tk_video_live_head_default)

        helper.setText(R.id.tvLiveTitle, item.liveTitle)
            .setText(R.id.tvNickName, Validator.cutString(item.anchorName, 8))

        //设置订阅和取消订阅
        helper.setChecked(R.id.chkSubscribe, item.subscribe == 0)
        // subscribe 0 leaves the box checked and labelled as a start reminder. Any other value
        // unchecks it and shows the subscribed label.
        if (item.subscribe == 0) {
            helper.setText(R.id.chkSubscribe, "开播提醒")
        } else {
            helper.setText(R.id.chkSubscribe, "已订阅")
        }

        // The subscriber count goes through PriceFormatter.formatNumberUnit before the suffix is
        // added. The start time is shown exactly as given in liveStartTime.
        helper.setText(
            R.id.tvLiveSubscribe,
            PriceFormatter.formatNumberUnit(item.subscribeCount) + "已订阅"
        )
            .setText(
                R.id.tvPreDate,
                item.liveStartTime
            )

        val checkBox = helper.getView<CheckBox>(R.id.chkSubscribe)
        // A click listener is used, not a checked-change listener, and it is replaced on every
        // bind so it always reports this row's item. CompoundButton toggles itself before onClick
        // runs. The listener also gets tvLiveSubscribe so it can update the count text.
        checkBox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (onSubscribeCheckedChangeListener != null) {
                    val checkBox = v as CheckBox
                    val tvSubscribe: TextView? = helper.getView(R.id.tvLiveSubscribe)
                    onSubscribeCheckedChangeListener!!.onCheckedChange(
                        checkBox,
                        tvSubscribe!!, item
                    )
                }
            }
        })

        //移出之前加载的图片
        val toolLayout = helper.getView<LinearLayout>(R.id.llVideoLiveNormalBottom)
        // Cards are rebuilt on every bind. The strip height is fixed to one card plus its top and
        // bottom margins.
        toolLayout.removeAllViews()
        val lp = toolLayout.layoutParams
        lp.height =
            smallNormalImgViewSize + smallNormalImgViewMargin + smallNormalImgViewMargin
        toolLayout.layoutParams = lp
        //添加商品图片信息
        val totalProductCount = item.totalProductCount
        // Break index for the card loop below; the loop adds one card more than this value.
        // Full-width rows get min(total, 2), half-width rows min(total, 1). A zero or negative
        // total leaves it non-positive, and the method returns with an empty strip.
        var showMoreProductCount = if (status != 0) {
            if (totalProductCount >= 2) {
                2
            } else {
                totalProductCount
            }
        } else {
            if (totalProductCount >= 1) {
                1
            } else {
                totalProductCount
            }
        }

        if (showMoreProductCount > 0) {
            var index = 0
            // Full-width, total 5, five products: indexes 0, 1 and 2 each add a card, and the loop
            // breaks at 2, giving three cards. Half-width, total 3: cards at 0 and 1, then the
            // break at 1. The loop also ends when productList runs out.
            for (product in item.productList) {
                val cardView: CardView = createCardViewImage(product.productImageUrl)
                toolLayout.addView(cardView)
                if (index == showMoreProductCount) {
                    break
                }
                index++
            }
        } else {
            return
        }

        //判断逻辑是否要显示还有更多商品
        if (status != 0) {
            if (totalProductCount > 3) {
                val parentImgView =
                    View.inflate(mContext, R.layout.tk_include_video_live_image_layout, null)
                val params =
                    LinearLayout.LayoutParams(smallNormalImgViewSize, smallNormalImgViewSize)
                params.setMargins(
                    smallNormalImgViewMargin, smallNormalImgViewMargin, 0,
                    smallNormalImgViewMargin
                )
                parentImgView.layoutParams = params
                toolLayout.addView(parentImgView)
                val tvProductCount = parentImgView.findViewById<TextView>(R.id.tvProductCount)
                tvProductCount.text = mContext.getString(
                    R.string.tk_video_live_normal_product_count,
                    item.totalProductCount.toString()
                )
            }
        } else {
            // Half-width rows show at most two cards from the loop. Above three products a summary
            // tile follows. At exactly three, the third product is added as a card, which needs
            // productList to hold at least three entries.
            if (totalProductCount > 3) {
                val parentImgView =
                    View.inflate(mContext, R.layout.tk_include_video_live_image_layout, null)
                val params =
                    LinearLayout.LayoutParams(smallNormalImgViewSize, smallNormalImgViewSize)
                params.setMargins(
                    smallNormalImgViewMargin, smallNormalImgViewMargin, 0,
                    smallNormalImgViewMargin
                )
                parentImgView.layoutParams = params
                toolLayout.addView(parentImgView)
                val tvProductCount = parentImgView.findViewById<TextView>(R.id.tvProductCount)
                tvProductCount.text = mContext.getString(
                    R.string.tk_video_live_normal_product_count,
                    item.totalProductCount.toString()
                )
            } else if (totalProductCount == 3) {
                val cardView: CardView = createCardViewImage(item.productList[2].productImageUrl)
                toolLayout.addView(cardView)
            }
        }
    }

    /**
     * Builds a detached square product card: a centre-cropped image of side smallNormalImgViewSize
     * inside a CardView with 2dp corners, no elevation and margins on every side except the right.
     * Each call returns a new view, which the caller adds to the strip.
     */
    private fun createCardViewImage(imgUrl: String): CardView {

        val imageView = ImageView(mContext)
        val lpPro: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            smallNormalImgViewSize,
            smallNormalImgViewSize
        )
        imageView.layoutParams = lpPro
        GlideUtil.loadCenterCrop(
            mContext, GlideUtil.getImageFillResize(
                imgUrl, smallNormalImgViewSize,
                smallNormalImgViewSize
            ), imageView, 0
        )
        val params =
            LinearLayout.LayoutParams(smallNormalImgViewSize, smallNormalImgViewSize)
        val cardView = CardView(mContext)
        params.setMargins(
            smallNormalImgViewMargin,
            smallNormalImgViewMargin,
            0,
            smallNormalImgViewMargin
        )
        cardView.layoutParams = params
        cardView.radius =
            ConvertUtils.dp2px(2f).toFloat()
        cardView.cardElevation = 0f
        cardView.maxCardElevation = 0f
        cardView.addView(imageView)
        return cardView;
    }

    /**
     * 商品点击事件
     */
    interface OnProductClickListener {
        /**
         * Fired only by live-row thumbnails and summary tiles. It receives the tapped view, the
         * row's live item and the product in that slot.
         */
        fun onClick(view: View?, liveInfo: LivePlayInfo, productInfo: LiveProductInfo)
    }


    /**
     * Passing null removes the callback, after which taps are ignored.
     */
    fun setOnProductClickListener(listener: OnProductClickListener?) {
        onProductClickListener = listener
    }

    interface OnSubscribeCheckedChangeListener {
        /**
         * Called from preview rows after the subscribe box has toggled. subscribeTextView is the
         * row's subscriber-count label.
         */
        fun onCheckedChange(checkBox: CheckBox, subscribeTextView: TextView, data: LivePreViewData)
    }

    fun setOnSubscribeCheckedChangeListener(listener: OnSubscribeCheckedChangeListener) {
        this.onSubscribeCheckedChangeListener = listener
    }

    /**
     * 直播回放
     */
    private fun convertRecordData(helper: BaseViewHolder, item: LiveRecordData) {
        // Replay visibility: the watch count is shown; the preview date, subtitle, subscriber
        // count, subscribe box and shadow are hidden.
        helper.setGone(R.id.tvLiveWatchCount, true).setGone(R.id.tvPreDate, false)
            .setGone(R.id.tvSubTitle, false)
            .setGone(R.id.tvLiveSubscribe, false).setGone(R.id.chkSubscribe, false)
            .setGone(R.id.ivShadow, false)

        val iconView: AppCompatImageView? = helper.getView(R.id.ivLiveCover)
        // Replay covers are always the vertical image at half width. Unlike live and preview rows,
        // no URI tag is compared or stored here.
        if (item.liveCoverVertical.contains(".gif")) {
            GlideUtil.loadGifImage(
                mContext, GlideUtil.getImageGifResizeH(
                    item.liveCoverVertical,
                    verticalCoverWidth
                ), iconView, 0
            )
        } else {
            GlideUtil.loadCenterCrop(
                mContext, GlideUtil.getImageFillResize(
                    item.liveCoverVertical,
                    verticalCoverWidth, coverHeight
                ), iconView
            )
        }

        var nickImg = helper.getView<ImageView>(R.id.ivNickCover)
        GlideUtil.loadLiveHead(mContext, GlideUtil.getImageFillResize(item.anchorHeadImgUrl,
            ConvertUtils.dp2px(20f), ConvertUtils.dp2px(20f)), nickImg,
            R.drawable.tk_video_live_head_default)

        // The watch count is formatted by PriceFormatter.formatNumberUnit and given the watched
        // suffix.
        helper.setText(R.id.tvLiveTitle, item.liveTitle)
            .setText(R.id.tvNickName, Validator.cutString(item.anchorName, 8))
            .setText(
                R.id.tvLiveWatchCount,
                "${PriceFormatter.formatNumberUnit(item.watchCount)}已观看"
            )

        //移出之前加载的图片
        val toolLayout = helper.getView<LinearLayout>(R.id.llVideoLiveNormalBottom)
        toolLayout.removeAllViews()
        val lp = toolLayout.layoutParams
        lp.height =
            smallNormalImgViewSize + smallNormalImgViewMargin + smallNormalImgViewMargin
        toolLayout.layoutParams = lp
        //添加商品图片信息，最多先展示前两个
        val totalProductCount = item.totalProductCount
        // Up to two cards are added first. Above three products, a summary tile then ends the
        // bind; at exactly three, the third product's card is added. So a total of 5 gives two
        // cards plus the count tile, 3 gives three cards, and 2 gives two.
        if (totalProductCount >= 1) {
            var index = 0
            for (product in item.productList) {
                if (index == 2) {
                    break
                }
                val cardView: CardView = createCardViewImage(product.productImageUrl)
                toolLayout.addView(cardView)
                index++
            }

            if (totalProductCount > 3) {
                val parentImgView =
                    View.inflate(mContext, R.layout.tk_include_video_live_image_layout, null)
                val params =
                    LinearLayout.LayoutParams(smallNormalImgViewSize, smallNormalImgViewSize)
                params.setMargins(
                    smallNormalImgViewMargin, smallNormalImgViewMargin, 0,
                    smallNormalImgViewMargin
                )
                parentImgView.layoutParams = params
                toolLayout.addView(parentImgView)
                val tvProductCount = parentImgView.findViewById<TextView>(R.id.tvProductCount)
                tvProductCount.text = mContext.getString(
                    R.string.tk_video_live_normal_product_count,
                    item.totalProductCount.toString()
                )
                return
            }
            if (totalProductCount == 3) {
                // Reads productList[2] directly, so the list must hold at least three items when
                // totalProductCount is 3.
                val cardView: CardView = createCardViewImage(item.productList[2].productImageUrl)
                toolLayout.addView(cardView)
            }
        }
    }

    /**
     * 直播标题
     */
    private fun convertTitle(helper: BaseViewHolder, item: LiveTitleData) {
        // titleType 0, 1 and 2 pick the live, preview and replay icon and label. Any other value
        // keeps the live icon with an empty label.
        var resImgId: Int = R.drawable.tk_video_live_title_icon //默认直播中
        var typeName = ""
        when (item.titleType) {
            0 -> {
                //直播中
                resImgId = R.drawable.tk_video_live_title_icon
                typeName = "直播中"
            }
            1 -> {
                //直播预告
                resImgId = R.drawable.tk_video_live_pre_title_icon
                typeName = "直播预告"
            }
            2 -> {
                //精彩回放
                resImgId = R.drawable.tk_video_live_record_title_icon
                typeName = "精彩回放"
            }
        }
        helper.getView<ImageView>(R.id.ivThumb)
            .setImageDrawable(
                ContextCompat.getDrawable(mContext, resImgId)
            )
        // The title text view id comes from the com.vallevel.ui resource class, not the app's own
        // R.
        helper.setText(com.vallevel.ui.R.id.tvTitle, typeName)
    }


}
