/*
 * Binds a RecyclerView feed of social activities, product cards, video product cards, an error row
 * and a loading row, choosing the layout by each item's view type. convert dispatches each row to
 * one binder per type. Activity rows also run countdowns that are started on bind and on re-attach
 * and stopped on detach, so the timers only tick while visible. Image and video sizes are computed
 * from the screen width. Clicks go either to the host through BaseQuickAdapter child-click ids or
 * to the two nullable listener fields set from outside.
 */
package com.vallevel.platform.adapter.main.social

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.home.social.ProductImageBean
import com.vallevel.platform.bean.main.home.social.SocialActivityBean
import com.vallevel.platform.bean.main.home.social.SocialProductBean
import com.vallevel.platform.module.main.home.SocialHelper
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.widgets.CircleImageView
import com.vallevel.ui.widgets.ExpandableTextView
import com.vallevel.widgets.countdownview.CountdownView
import com.dorletec.util.formatter.PriceFormatter
import java.math.BigDecimal
import java.text.SimpleDateFormat

/**
 * Every item in data must implement MultiItemEntity, and its item type must be one of the five
 * constants in the companion object, because each type is mapped to one layout in init.
 */
class NewActivityProductAdapter(data: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    /**
     * Set by the host; while null, taps on the error row's retry view do nothing.
     */
    var onErrorCallBackListener: OnErrorCallBackListener? = null

    companion object {

        /**
         * View-type ids passed to addItemType in init; an item's type value must match one of
         * these to get a layout.
         */
        const val SOCIAL_ACTIVITY = 0
        const val SOCIAL_PRODUCT = 1
        const val SOCIAL_PRODUCT_VIDEO = 2
        const val ERROR_TYPE = 3
        const val LOAD_TYPE = 4

        /**
         * Builds a filled rounded rectangle with an outline; e.g. getDrawable(Color.WHITE,
         * Color.RED, 2, 8f) gives a white shape with a 2px red border and 8px corners.
         */
        fun getDrawable(solidColor: Int, strokeColor: Int, strokeWidth: Int, radius: Float): GradientDrawable {
            val drawable = GradientDrawable()
            drawable.setColor(solidColor)// 图形颜色
            drawable.setStroke(strokeWidth, strokeColor)// 边框宽度和颜色
            drawable.setCornerRadius(radius)// 设置4个角的弧度
            return drawable
        }
    }

    /**
     * Registers one layout per view type; LOAD_TYPE rows only inflate their layout and get no
     * binding in convert.
     */
    init {
        addItemType(SOCIAL_ACTIVITY, R.layout.list_item_social_activity)
        addItemType(SOCIAL_PRODUCT, R.layout.list_item_social_product)
        addItemType(SOCIAL_PRODUCT_VIDEO, R.layout.list_item_social_product_video)
        addItemType(ERROR_TYPE, R.layout.tk_recycle_new_activity_error_view)
        addItemType(LOAD_TYPE, R.layout.tk_recycle_new_activity_loading_view)
    }

    /**
     * Routes each holder to its binder by view type; LOAD_TYPE falls through every branch, so the
     * loading row is left exactly as inflated.
     */
    override fun convert(helper: BaseViewHolder, itemEntity: MultiItemEntity) {
        if (helper.itemViewType == SOCIAL_PRODUCT) {
            bindSocailProduct(helper,itemEntity)
        } else if (helper.itemViewType == SOCIAL_ACTIVITY) {
            bindSocailActivity(helper,itemEntity)
        } else if (helper.itemViewType == SOCIAL_PRODUCT_VIDEO) {
            bindSocailProductVideo(helper,itemEntity)
        } else if (helper.itemViewType == ERROR_TYPE) {
            // The retry listener is attached on every bind of the error row, and the field is read
            // at click time, so a listener set after binding still receives the tap.
            helper.getView<View>(R.id.error_retry_view).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (onErrorCallBackListener != null) {
                        onErrorCallBackListener!!.onRetryClick()
                    }

                }
            })
        }

    }


    /**
     * Binds an activity row: the image grid, two click targets that open the activity, the logo,
     * the text fields, the end time and the countdown; itemEntity must be a SocialActivityBean or
     * the cast throws.
     */
    private fun bindSocailActivity(helper: BaseViewHolder, itemEntity: MultiItemEntity) {
        val mSocialData = itemEntity as SocialActivityBean
        val imgList = ArrayList<ProductImageBean>()
        // At most ten images are shown: a list of ten or more is cut to its first ten, a shorter
        // one is copied whole.
        if (mSocialData.product.size > 9) {
            imgList.addAll(mSocialData.product.subList(0, 10))
        } else {
            imgList.addAll(mSocialData.product)
        }
        // A fresh image adapter and a six-column grid are created on each bind, so a recycled row
        // never keeps the previous item's images.
        val adapter = ActivityImageAdapter(imgList)
        val imgRecycler: RecyclerView = helper.getView(R.id.recycler_img)
        imgRecycler.layoutManager = GridLayoutManager(mContext, 6)
        adapter.bindToRecyclerView(imgRecycler)
        // Span sizes on the six-column grid: one image takes the full row, three or more than four
        // images take 2 columns each (three per row), and two or four images take 3 columns each
        // (two per row); e.g. 5 images fill one row of three and a second row of two.
        adapter.spanSizeLookup = BaseQuickAdapter.SpanSizeLookup { manager, i -> if (imgList.size == 1) 6 else if (imgList.size == 3) 2 else if (imgList.size > 4) 2 else 3 }
        // An empty list hides the grid rather than leaving blank space; otherwise it is shown.
        if (imgList.size == 0) {
            imgRecycler.visibility = View.GONE
        } else {
            imgRecycler.visibility = View.VISIBLE
        }
        // Clicks that AntiShakeUtils reports as invalid are dropped, so a fast double tap opens
        // the activity only once; the code and value of recommen_social_url pick the destination.
        helper.getView<View>(R.id.tv_go_activity).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return
                }
                SocialHelper.goToActivity(mContext, mSocialData.activity.recommen_social_url.code, mSocialData.activity.recommen_social_url.value)
            }
        })
        helper.getView<View>(R.id.rl_social_activity_info)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (AntiShakeUtils.isInvalidClick(view)) {
                            return
                        }
                        LogUtils.d(mSocialData.activity)
                        SocialHelper.goToActivity(mContext, mSocialData.activity.recommen_social_url.code, mSocialData.activity.recommen_social_url.value)
                    }
                })
        GlideUtil.load(
                mContext,
                mSocialData.activity.activity_image,
                helper.getView<CircleImageView>(R.id.iv_logo) as ImageView)
        helper.setText(R.id.tv_activity_type_name, mSocialData.activity.tag_name)
        helper.setText(R.id.tv_activity_abstract, mSocialData.activity.activity_abstract)
        // end_date is parsed with TimeUtils' default pattern and shown to the minute, e.g.
        // "2020-05-01 18:30:00" becomes "2020-05-01 18:30" inside the social_activity_end_time
        // string.
        helper.setText(
                R.id.tv_end,
                mContext.getString(
                        R.string.social_activity_end_time,
                        TimeUtils.date2String(
                                TimeUtils.string2Date(mSocialData.activity.end_date),
                                SimpleDateFormat("yyyy-MM-dd HH:mm")
                        )
                )
        )
        // Sets up the start or end countdown for this activity; the same call runs again in
        // onViewAttachedToWindow.
        bindCountDownHolder(helper, mSocialData)
        adapter.setNewData(imgList)
        // Only taps on the image view with id img are forwarded, with the grid, the tapped view,
        // its position and the shown (possibly trimmed) list; nothing happens while the listener
        // is null.
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.img -> {
                    if (onProductActivityPicImageWatcherClickListener != null) {
                        onProductActivityPicImageWatcherClickListener!!.onPicClick(imgRecycler, view as ImageView, i, imgList)
                    }
                }
            }
        }
    }

    /**
     * Binds a product card. The image area is laid out differently for 1, 2 or 3 images; more
     * images show the first three, and no images clear the image views.
     */
    private fun bindSocailProduct(helper: BaseViewHolder, itemEntity: MultiItemEntity) {
        val bean = itemEntity as SocialProductBean
        val logo = helper.getView<CircleImageView>(R.id.iv_logo)
        // The planned delivery row is shown only when plan_delivery_date is non-empty; setGone's
        // flag means visible, so true shows the row and false hides it.
        if(!StringUtils.isEmpty(bean.plan_delivery_date)){
            helper.setText(R.id.tv_plan_time,mContext.getString(R.string.social_plan_time,bean.plan_delivery_date))
            helper.setGone(R.id.tv_plan_time,true)
        }else{
            helper.setGone(R.id.tv_plan_time,false)
        }

        GlideUtil.load(mContext, bean.brand_logo, logo as ImageView)
        helper.setText(R.id.tv_product_name, bean.product_name)
        // A price range whose two ends are numerically equal collapses to one value, e.g.
        // "99.00-99.0" becomes "99.00", while "10-20" stays a range; a null price becomes an empty
        // string.
        var sale_price = bean.sale_price
        if (sale_price!=null && sale_price.contains("-")) {
            val ss=sale_price.split("-").toTypedArray()
            if(ss.size==2 && BigDecimal(ss[0]).compareTo(BigDecimal(ss[1]))==0){
                sale_price=ss[0]
            }
        }else if(sale_price==null){
            sale_price=""
        }
        // The price is placed into the money_string resource, then passed through
        // PriceFormatter.subZeroAndDot before styling.
        val moneyString = PriceFormatter.subZeroAndDot(mContext.getString(R.string.money_string, sale_price))
        val ss = SpannableString(moneyString)
        // The first character is drawn at 11sp and the rest at 16sp bold, so the formatted string
        // must be at least one character long for these spans.
        ss.setSpan(AbsoluteSizeSpan(11, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(AbsoluteSizeSpan(16, true), 1, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(StyleSpan(Typeface.BOLD), 1, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.tv_span_price, ss)

        // The article number always opens the size line, followed by each spec's
        // product_group_member with a comma after each.
        val builder = StringBuilder()
        builder.append("货号：")
                .append(bean.itemNumber)
                .append(", ")
        if (bean.specs != null && bean.specs.size > 0) {
            builder.append("尺码：")
            for (bean1 in bean.specs) {
                builder.append(bean1.product_group_member).append(",")

            }
            // The last separator added in the loop is dropped by the substring. When specs are
            // null or empty, the size row is cleared and hidden.
            if (builder.length > 0) {
                helper.setText(R.id.tv_product_size, builder.substring(0,builder.length-1))
                        .setGone(R.id.tv_product_size, true)
            }
            else {
                helper.setText(R.id.tv_product_size, "")
                        .setGone(R.id.tv_product_size, false)
            }
        } else {
            helper.setText(R.id.tv_product_size, "")
                    .setGone(R.id.tv_product_size, false)
        }
        helper.setText(R.id.tv_time, bean.update_date)
        val instance: CommonUtil = CommonUtil.getInstance()
        var mIsVisitor = instance.isVisitor
        // Visitors get no share button; this branch only hides it.
        if (mIsVisitor) {
            helper.setGone(R.id.tv_share_product, false)
        }
        // These child ids report clicks through the adapter's item child click listener, which the
        // host handles by id.
        helper.addOnClickListener(R.id.tv_go_detail).addOnClickListener(R.id.rl_social_product_top).addOnClickListener(R.id.tv_share_product)
        // The custom badge shows only when is_custom is exactly the string "1".
        helper.setGone(R.id.tv_item_is_custom, bean.is_custom == "1")
        val salesTv = helper.getView<TextView>(R.id.tv_item_product_sales)
        // activity_tag_color must be a color string that Color.parseColor accepts; if parsing
        // throws, the tag view is hidden instead of failing the bind. Only tag level 2 gets the
        // outlined background; other levels hide the tag.
        try {
            if(bean.activity_tag_level==2){
                salesTv.visibility = View.VISIBLE
                salesTv.background= getProductTagShape(Color.parseColor(bean.activity_tag_color))
            }else{
                salesTv.visibility = View.GONE
            }
            salesTv.setTextColor(Color.parseColor(bean.activity_tag_color))
        }catch (e:Exception){
            salesTv.visibility=View.GONE
        }
        // The tag text is set whether or not the tag ended up visible.
        salesTv.text = bean.activity_tag_name
        helper.addOnClickListener(R.id.ll_product_click)
        // The main thumbnail and the two side images each report clicks by their own id.
        helper.addOnClickListener(R.id.iv_product_thumb).addOnClickListener(R.id.iv_1).addOnClickListener(R.id.iv_2)
        val thumbImg = helper.getView<ImageView>(R.id.iv_product_thumb)
        val thumbChild1Img = helper.getView<ImageView>(R.id.iv_1)
        val thumbChild2Img = helper.getView<ImageView>(R.id.iv_2)
        val thumbRl = helper.getView<RelativeLayout>(R.id.rl_thumb)
        val layoutParams = thumbRl.layoutParams
        // One image: a single square thumbnail centred horizontally; both side images are hidden.
        if (bean.img_url!=null && bean.img_url.size == 1) {
            val cardView = helper.getView<CardView>(R.id.cardProductThumb)
            val cardLayoutParams=cardView.layoutParams as LinearLayout.LayoutParams
            cardLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
            thumbChild1Img.visibility = View.GONE
            thumbChild2Img.visibility = View.GONE
            val thumbParams = thumbImg.layoutParams
            // Half the width left after 22dp on each side; e.g. on a 1080px screen at 3px per dp,
            // (1080 - 66 * 2) / 2 = 474px square. The outer container is sized to match.
            val width=(ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(22f) * 2)/2
            thumbParams.width =width
            thumbParams.height =width
            thumbImg.layoutParams = thumbParams
            // The URL is stored on the view under the tag key and the image is requested at the
            // same size it is displayed.
            thumbImg.setTag(R.id.imageloader_uri, bean.img_url[0])
            GlideUtil.load(
                    mContext,
                    GlideUtil.getImageFillResize(bean.img_url[0],
                            width,
                            width),
                    thumbImg
            )
            layoutParams.width = width
            layoutParams.height=width
            thumbRl.layoutParams = layoutParams
        } else if (bean.img_url!=null && bean.img_url.size == 2) {
            thumbChild1Img.visibility = View.VISIBLE
            thumbChild2Img.visibility = View.GONE
            val thumbParams = thumbImg.layoutParams
            val width=(ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(22f) * 2 - ConvertUtils.dp2px(5f))/2
            thumbParams.width =width
            thumbParams.height =width
            thumbImg.layoutParams = thumbParams
            thumbImg.setTag(R.id.imageloader_uri, bean.img_url[0])
            GlideUtil.load(
                    mContext,
                    GlideUtil.getImageFillResize(bean.img_url[0],
                           width,
                            width),
                    thumbImg
            )
            layoutParams.width = width
            layoutParams.height=width
            thumbRl.layoutParams = layoutParams
            val params1 = thumbChild1Img.layoutParams as LinearLayout.LayoutParams
            params1.width = width
            params1.height =width
            params1.marginStart = ConvertUtils.dp2px(5f)
            thumbChild1Img.setTag(R.id.imageloader_uri, bean.img_url[1])
            GlideUtil.load(
                    mContext,
                    GlideUtil.getImageFillResize(bean.img_url[1],
                            width,
                            width),
                    thumbChild1Img
            )
        } else if (bean.img_url!=null && bean.img_url.size >= 3) {
            // Three or more images: only the first three are shown, one large image on the left
            // and two small ones stacked beside it.
            thumbChild1Img.visibility = View.VISIBLE
            thumbChild2Img.visibility = View.VISIBLE
            // Horizontal space taken by the gap and paddings, 5 + 20 + 24 = 49dp; at 3px per dp on
            // a 1080px screen each small image is (1080 - 147) / 3 = 311px.
            val allPaddingWidth=ConvertUtils.dp2px(5f)+ConvertUtils.dp2px(10f)*2+ConvertUtils.dp2px(12f)*2
            val width=(ScreenUtils.getScreenWidth() - allPaddingWidth)/3
            val height=(ScreenUtils.getScreenWidth() - allPaddingWidth)/3
            val thumbParams = thumbImg.layoutParams
            // The large image spans two small widths plus the 5dp gap (622 + 15 = 637px in the
            // example) and two small heights plus 2dp (622 + 6 = 628px); it is requested from the
            // loader at 622 + 30 = 652px square.
            thumbParams.width =width*2+ConvertUtils.dp2px(5f)
            thumbParams.height =width*2+ConvertUtils.dp2px(2f)
            thumbImg.layoutParams = thumbParams
            thumbImg.setTag(R.id.imageloader_uri, bean.img_url[0])
            GlideUtil.load(
                    mContext,
                    GlideUtil.getImageFillResize(bean.img_url[0],
                            width*2+ConvertUtils.dp2px(10f),
                            width*2+ConvertUtils.dp2px(10f)),
                    thumbImg
            )
            layoutParams.width = thumbParams.width
            layoutParams.height=thumbParams.height
            thumbRl.layoutParams = layoutParams
            // Each side image gets the small size and a 2dp start margin, and its URL is kept
            // under its own tag key.
            val params1 = thumbChild1Img.layoutParams as LinearLayout.LayoutParams
            params1.marginStart = ConvertUtils.dp2px(2f)
            params1.width = width
            params1.height =height
            thumbChild1Img.layoutParams = params1
            thumbChild1Img.setTag(R.id.imageloader2_uri, bean.img_url[1])
            GlideUtil.load(mContext, GlideUtil.getImageFillResize(bean.img_url[1],
                            width,
                            width),
                    thumbChild1Img)
            val params2 = thumbChild2Img.layoutParams as LinearLayout.LayoutParams
            params2.marginStart = ConvertUtils.dp2px(2f)
            params2.width = width
            params2.height =height
            thumbChild2Img.layoutParams = params2
            thumbChild2Img.setTag(R.id.imageloader3_uri, bean.img_url[2])
            GlideUtil.load(mContext, GlideUtil.getImageFillResize(bean.img_url[2],
                            width,
                            width),
                    thumbChild2Img)
        } else {
            // Null or empty image lists hide the side images and clear the main thumbnail so a
            // recycled row shows no stale picture.
            thumbChild1Img.visibility = View.GONE
            thumbChild2Img.visibility = View.GONE
            thumbImg.setTag(R.id.imageloader_uri, null)
            thumbImg.setImageDrawable(null)
        }
        val mExpandableTextView = helper.getView<ExpandableTextView>(R.id.productTitle)
        // The description view is shown only for a non-null, non-empty product_describe.
        if(bean.product_describe!=null && bean.product_describe.length>0){
            mExpandableTextView.visibility = View.VISIBLE
            mExpandableTextView.setText(bean.product_describe)
        }else{
            mExpandableTextView.visibility = View.GONE
        }
    }


    /**
     * Binds a video product row; it follows the product binder for the header, price, size line,
     * share button, badge and tag, but shows one 16:9 video thumbnail. itemEntity must be a
     * SocialProductBean.
     */
    private fun bindSocailProductVideo(helper: BaseViewHolder, itemEntity: MultiItemEntity) {
        val bean = itemEntity as SocialProductBean
        val logo = helper.getView<CircleImageView>(R.id.iv_logo)
        GlideUtil.load(mContext, bean.brand_logo, logo as ImageView)

        helper.setText(R.id.tv_product_name, bean.product_name)
        var salesPrice=bean.sale_price
        // Equal range ends collapse the same way as in bindSocailProduct; this path reads
        // sale_price without a null check.
        if (salesPrice.contains("-")) {
            val ss=salesPrice.split("-").toTypedArray()
            if(ss.size==2 && BigDecimal(ss[0]).compareTo(BigDecimal(ss[1]))==0){
                salesPrice=ss[0]
            }
        }
        val moneyString = PriceFormatter.subZeroAndDot(mContext.getString(R.string.money_string, salesPrice))
        val ss = SpannableString(moneyString)
        // Same size spans as the product row but without the bold style.
        ss.setSpan(AbsoluteSizeSpan(11, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(AbsoluteSizeSpan(16, true), 1, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.tv_span_price, ss)

        // Here each size is followed by a full-width comma "，", and the substring below drops the
        // last one.
        val builder1 = StringBuilder()
        builder1.append("货号：")
                .append(bean.itemNumber)
                .append(", ")
        if (bean.specs != null && bean.specs.size > 0) {
            builder1.append("尺码：")
            for (bean1 in bean.specs) {
                builder1.append(bean1.product_group_member).append("，")
            }
            if (builder1.length > 0)
                helper.setText(R.id.tv_product_size, builder1.substring(0, builder1.length - 1))
                        .setGone(R.id.tv_product_size, true)
            else
                helper.setText(R.id.tv_product_size, "")
                        .setGone(R.id.tv_product_size, false)
        } else {
            helper.setText(R.id.tv_product_size, "")
                    .setGone(R.id.tv_product_size, false)
        }

        helper.setText(R.id.tv_time, bean.update_date)

        val instance: CommonUtil = CommonUtil.getInstance()
        var mIsVisitor: Boolean = instance.isVisitor
        if (mIsVisitor) {
            helper.setGone(R.id.tv_share_product, false)
        }

        helper.addOnClickListener(R.id.tv_go_detail).addOnClickListener(R.id.rl_social_product_top).addOnClickListener(R.id.tv_share_product)

        helper.setGone(R.id.tv_item_is_custom, bean.is_custom=="1")

        val salesTv = helper.getView<TextView>(R.id.tv_item_product_sales)
        try {
            if(bean.activity_tag_level==2){
                salesTv.visibility = View.VISIBLE
                salesTv.background= getProductTagShape(Color.parseColor(bean.activity_tag_color))
            }else{
                salesTv.visibility = View.GONE
            }
            salesTv.setTextColor(Color.parseColor(bean.activity_tag_color))
        }catch (e:Exception){
            salesTv.visibility=View.GONE
        }
        salesTv.text = bean.activity_tag_name

        helper.addOnClickListener(R.id.ll_product_click)
        // The video thumbnail reports clicks by its own id, like the image views of the product
        // row.
        val child1Img = helper.getView<ImageView>(R.id.iv_socail_video_thumb)
        helper.addOnClickListener(R.id.iv_socail_video_thumb)
        val params = child1Img.layoutParams
        // Full width less 12dp on each side, and a 16:9 height; the division runs first in
        // integers, e.g. width 1000 gives 1000 / 16 = 62, times 9 = 558.
        val width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(12f) - ConvertUtils.dp2px(12f)
        val height = width / 16 * 9
        params.height = height
        params.width = width
        child1Img.layoutParams = params

        // Only the first URL is used; an empty list still calls the loader with an empty string
        // and the same size.
        if (bean.img_url.size > 0) {
            GlideUtil.loadVideoColorBitmapCacheSize(
                    mContext,
                    bean.img_url[0],
                    child1Img,
                    width,
                    height
            )
        } else {
            GlideUtil.loadVideoColorBitmapCacheSize(
                    mContext,
                    "",
                    child1Img,
                    width,
                    height
            )
        }
        val mExpandableTextView = helper.getView<ExpandableTextView>(R.id.productTitle)
        if(bean.product_describe!=null && bean.product_describe.length>0){
            mExpandableTextView.visibility = View.VISIBLE
            mExpandableTextView.setText(bean.product_describe)
        }else{
            mExpandableTextView.visibility = View.GONE
        }
    }


    /**
     * Implemented by the host to reload after a failed load; called from the error row's retry
     * view.
     */
    interface OnErrorCallBackListener {
        fun onRetryClick()
    }

    /**
     * Set by the host to receive taps on images in an activity row's grid.
     */
    var onProductActivityPicImageWatcherClickListener: OnProductActivityPicImageWatcherClickListener? = null

    /**
     * position is the tapped image's index within imgList, which holds at most ten entries.
     */
    interface OnProductActivityPicImageWatcherClickListener {
        fun onPicClick(recyclerView: RecyclerView, view: ImageView, position: Int, imgList: List<ProductImageBean>)
    }

    interface OnActivityTimerEndListener {
        fun onTimerStart()
        fun onTimerEnd()
    }

    /**
     * Chooses between the start and end countdown groups and between a day-scale and an hour-scale
     * timer, then starts the one that is shown.
     */
    private fun bindCountDownHolder(helper: BaseViewHolder, mSocialData: SocialActivityBean) {
        val startView = helper.getView<LinearLayout>(R.id.ll_start_count_view)
        val endView = helper.getView<LinearLayout>(R.id.ll_end_count_view)
        val mEndCountdownView = helper.getView<CountdownView>(R.id.count_down_end)
        val mStartCountdownView= helper.getView<CountdownView>(R.id.count_down_start)
        val mHourEndCountdownView = helper.getView<CountdownView>(R.id.count_down_end_hour)
        val mHourStartCountdownView = helper.getView<CountdownView>(R.id.count_down_start_hour)
        // End listeners are cleared on all four timers first, so a recycled row keeps no callback
        // from the item it showed before.
        mEndCountdownView.setOnCountdownEndListener(null)
        mStartCountdownView.setOnCountdownEndListener(null)
        mHourEndCountdownView.setOnCountdownEndListener(null)
        mHourStartCountdownView.setOnCountdownEndListener(null)
        with(mSocialData.activity) {
            // start_flag "1" means the activity is running: the button shows the buy label and the
            // timer counts against end_date. Any other value shows the look label and counts
            // against begin_date.
            if (start_flag == "1") {
                val nowString = TimeUtils.getNowString()
                // The span between end_date and the current time, in milliseconds, is passed
                // straight to the timer.
                val timeSpan = TimeUtils.getTimeSpan(end_date, nowString, TimeConstants.MSEC)
                helper.setText(R.id.tv_go_activity, mContext.getString(R.string.social_buy))
                helper.getView<View>(R.id.tv_go_activity).setBackgroundResource(R.drawable.shape_btn_social_buy)

                // A span of at least one day uses the day timer, e.g. 90,000,000 ms / 86,400,000 =
                // 1; a shorter one such as 80,000,000 ms gives 0 and uses the hour timer.
                if (timeSpan / TimeConstants.DAY >= 1) {
                    mEndCountdownView.visibility = View.VISIBLE
                    mHourEndCountdownView.visibility = View.GONE
                    mEndCountdownView.setOnCountdownEndListener { }
                    mEndCountdownView.start(timeSpan)
                } else {
                    mEndCountdownView.visibility = View.GONE
                    mHourEndCountdownView.visibility = View.VISIBLE
                    mHourEndCountdownView.setOnCountdownEndListener { }
                    mHourEndCountdownView.start(timeSpan)
                }
                startView.visibility = View.GONE
                endView.visibility = View.VISIBLE

            } else {
                helper.setText(R.id.tv_go_activity, mContext.getString(R.string.social_buy_look))
                helper.getView<View>(R.id.tv_go_activity).setBackgroundResource(R.drawable.shape_btn_social_go_look)
                val nowString = TimeUtils.getNowString()
                // Same day or hour choice as the running branch, measured against begin_date; the
                // start group is shown and the end group hidden.
                val timeSpan = TimeUtils.getTimeSpan(begin_date, nowString, TimeConstants.MSEC)
                startView.visibility = View.VISIBLE
                endView.visibility = View.GONE
                if (timeSpan / TimeConstants.DAY >= 1) {
                    mStartCountdownView.visibility = View.VISIBLE
                    mHourStartCountdownView.visibility = View.GONE
                    mStartCountdownView.setOnCountdownEndListener { }
                    mStartCountdownView.start(timeSpan)
                } else {
                    mStartCountdownView.visibility = View.GONE
                    mHourStartCountdownView.visibility = View.VISIBLE
                    mHourStartCountdownView.setOnCountdownEndListener { }
                    mHourStartCountdownView.start(timeSpan)
                }
            }
        }
    }

    /**
     * Timers are stopped on detach, so re-attaching rebinds the countdown from the current time.
     * The data index is the adapter position minus the header count, e.g. position 3 with one
     * header reads data[2].
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        if(holder.itemViewType==SOCIAL_ACTIVITY){
            val bean = data[holder.adapterPosition - headerLayoutCount]
            bindCountDownHolder(holder,bean as SocialActivityBean)
        }
    }

    /**
     * All four timers of an activity row are stopped, whichever was running, so off-screen rows do
     * not keep ticking.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if(holder.itemViewType==SOCIAL_ACTIVITY){
            val mEndCountdownView = holder.getView<CountdownView>(R.id.count_down_end)
            val mStartCountdownView: CountdownView = holder.getView(R.id.count_down_start)
            val mHourEndCountdownView = holder.getView<CountdownView>(R.id.count_down_end_hour)
            val mHourStartCountdownView: CountdownView = holder.getView(R.id.count_down_start_hour)
            mEndCountdownView.stop()
            mStartCountdownView.stop()
            mHourEndCountdownView.stop()
            mHourStartCountdownView.stop()
        }
    }

    /**
     * Tag background: white fill, a 0.5dp outline in the tag color and a 4px corner radius.
     */
    private fun getProductTagShape(color:Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setColor(Color.parseColor("#ffffff"))// 图形颜色
        drawable.setStroke(ConvertUtils.dp2px(0.5f), color)// 边框宽度和颜色
        drawable.cornerRadius = 4f
        return drawable
    }
}
