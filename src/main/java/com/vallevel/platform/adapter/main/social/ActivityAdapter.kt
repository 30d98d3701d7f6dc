/*
 * Binds each SocialActivityBean to a card with up to nine product images, activity text, two
 * navigation targets and a countdown. convert builds a nested six-column image grid for each row
 * and forwards image taps to an OnImageWatcherClickListener. bindCountDownHolder styles the card
 * from start_flag and starts the CountdownView, whose end is reported through
 * OnActivityTimerEndListener. The countdown is bound again each time a row is attached to the
 * window and stopped when a data row is detached. Both listeners are optional and are set after
 * construction.
 */
package com.vallevel.platform.adapter.main.social

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.home.social.ProductImageBean
import com.vallevel.platform.bean.main.home.social.SocialActivityBean
import com.vallevel.platform.module.main.home.SocialHelper
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.widgets.countdownview.CountdownView

class ActivityAdapter(dataList: MutableList<SocialActivityBean>) : BaseQuickAdapter<SocialActivityBean, BaseViewHolder>(R.layout.list_item_new_social_activity, dataList) {

    private var onImageWatcherClickListener: OnImageWatcherClickListener? = null

    override fun convert(holder: BaseViewHolder, item: SocialActivityBean) {
        val imgList = ArrayList<ProductImageBean>()
        // At most the first nine images are copied into a new list. That list becomes the inner
        // grid's data and is passed to the image-click listener.
        if (item.product.size > 9) {
            imgList.addAll(item.product.subList(0, 9))
        } else {
            imgList.addAll(item.product)
        }
        val imgRecycler: RecyclerView = holder.getView(R.id.recycler_img)
        val activityImageAdapter = ActivityImageAdapter(imgList)
        imgRecycler.layoutManager = GridLayoutManager(mContext, 6)
        activityImageAdapter.bindToRecyclerView(imgRecycler)
        // Span sizes on the six-column grid set the layout by image count. One image spans 6 (full
        // width). Three images, or five to nine, span 2 each (three per row). Two or four images
        // span 3 each (two per row, so four form a two-by-two). Every cell in a grid gets the same
        // span.
        activityImageAdapter.setSpanSizeLookup { gridLayoutManager, i ->
            when {
                imgList.size == 1 -> 6
                imgList.size == 3 -> 2
                imgList.size > 4 -> 2
                else -> 3
            }
        }
        // The grid is hidden for zero images and shown otherwise, so a recycled holder shows the
        // current item's images.
        if (imgList.size == 0) {
            imgRecycler.visibility = View.GONE
        } else {
            imgRecycler.visibility = View.VISIBLE
        }
        // The button and the info area both open the activity from recommen_social_url's code and
        // value. Clicks that AntiShakeUtils.isInvalidClick rejects are ignored.
        holder.getView<View>(R.id.tv_go_activity).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return
                }

                SocialHelper.goToActivity(mContext, item.activity.recommen_social_url.code, item.activity.recommen_social_url.value)
            }
        })

        holder.getView<View>(R.id.rl_social_activity_info).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return
                }
                LogUtils.d(item.activity)
                SocialHelper.goToActivity(mContext, item.activity.recommen_social_url.code, item.activity.recommen_social_url.value)
            }
        })

        holder.setText(R.id.tv_activity_type_name, item.activity.tag_name)
        holder.setText(R.id.tv_activity_abstract, item.activity.activity_abstract)

        bindCountDownHolder(holder, item)
        activityImageAdapter.setNewData(imgList)
        // The listener receives the inner grid, the tapped ImageView, the outer row's layout
        // position, the image index and the capped list.
        activityImageAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, activityImagePosition: Int) {
                if (view?.id == R.id.img) {
                    LogUtils.d("setOnItemChildClickListener : $activityImagePosition")
                    onImageWatcherClickListener?.onPicClick(imgRecycler, view as ImageView, holder.layoutPosition, activityImagePosition, imgList)
                }
            }
        })
    }

    /**
     * Styles the card and restarts its countdown. When start_flag is "1", the card uses red
     * backgrounds and the social_buy and social_end_activity texts and counts down diff_end. Any
     * other value gives green backgrounds, the social_buy_look and social_start_activity texts and
     * a countdown of diff_begin. Called from both convert and onViewAttachedToWindow.
     */
    private fun bindCountDownHolder(holder: BaseViewHolder, mSocialData: SocialActivityBean) {
        val countDownView:CountdownView = holder.getView(R.id.countDownView)
        countDownView.setOnCountdownEndListener(null)
        var diffTime = mSocialData.activity.diff_end
        if (mSocialData.activity.start_flag == "1") {
            holder.setText(R.id.tv_go_activity, mContext.getString(R.string.social_buy))
                    .setText(R.id.tvSocialCountTitle, mContext.getString(R.string.social_end_activity))
                    .setBackgroundRes(R.id.ll_view_top_bg, R.drawable.bg_shape_top_activity_solid_red)
                    .setBackgroundRes(R.id.rl_social_activity_info, R.drawable.tk_home_activity_bg_activity_red)
            holder.getView<TextView>(R.id.tv_go_activity).setBackgroundResource(R.drawable.shape_btn_social_buy)

            // activity_type "6" only swaps the button text to social_group_buy; the red styling
            // stays.
            if (mSocialData.activity.activity_type == "6") {
                holder.setText(R.id.tv_go_activity, mContext.getString(R.string.social_group_buy))
            }

        } else {
            holder.setText(R.id.tv_go_activity, mContext.getString(R.string.social_buy_look))
                    .setText(R.id.tvSocialCountTitle, mContext.getString(R.string.social_start_activity))
                    .setBackgroundRes(R.id.ll_view_top_bg, R.drawable.bg_shape_top_activity_solid_green)
                    .setBackgroundRes(R.id.rl_social_activity_info, R.drawable.tk_home_activity_bg_activity_green)
            holder.getView<TextView>(R.id.tv_go_activity).setBackgroundResource(R.drawable.shape_btn_social_go_look)
            diffTime = mSocialData.activity.diff_begin
        }

        val lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The divisor is one day in milliseconds (86,400,000). A diffTime of 90,000,000 gives 1,
        // so days are shown and the right margin is 12dp. A diffTime of 3,600,000 gives 0, so the
        // margin is -8dp.
        val isShowDay = diffTime / (24 * 60 * 60 * 1000) >= 1
        if (isShowDay) {
            LogUtils.d("isShowDay ：true   $diffTime")
            lp.setMargins(0, ConvertUtils.dp2px(4f), ConvertUtils.dp2px(12f), 0)
        } else {
            //不显示天数时，右边加负margin
            lp.setMargins(0, ConvertUtils.dp2px(4f), -ConvertUtils.dp2px(8f), 0)
        }
        countDownView.layoutParams = lp
        countDownView.setOnCountdownEndListener(object: CountdownView.OnCountdownEndListener {
            override fun onEnd(cv: CountdownView) {
                // Notifies the adapter-level listener, if one is set, without saying which row
                // ended.
                onActivityTimerEndListener?.onTimerEnd()
            }
        })
        countDownView.start(diffTime)
    }

    interface OnActivityTimerEndListener {
        fun onTimerEnd()
    }

    /**
     * Stays null until setOnActivityTimerEndListener is called; until then, countdown ends are
     * dropped.
     */
    private var onActivityTimerEndListener: OnActivityTimerEndListener? = null
    fun setOnActivityTimerEndListener (l: OnActivityTimerEndListener) {
        onActivityTimerEndListener = l
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // adapterPosition counts header views, so they are subtracted to index data. Headers,
        // footers and a NO_POSITION of -1 fall outside data.indices and are skipped.
        val dataPosition = holder.adapterPosition - headerLayoutCount
        if (dataPosition !in data.indices) {
            return
        }
        val mSocialData:SocialActivityBean = data[dataPosition] as SocialActivityBean
        // Rebinding starts the countdown again from the bean's stored diff value.
        bindCountDownHolder(holder, mSocialData)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // BaseQuickAdapter gives header, footer, loading and empty views their own type constants,
        // so type 0 limits the stop to data rows, which have a countDownView.
        if (holder.itemViewType == 0) {
            val countDownView:CountdownView = holder.getView(R.id.countDownView)
            countDownView.stop()
        }
    }

    /**
     * itemPos is the outer row's layout position, and bannerPos is the index into list, that row's
     * capped image list.
     */
    interface OnImageWatcherClickListener {
        fun onPicClick(listRecyclerView: RecyclerView,  imgView: ImageView, itemPos: Int, bannerPos: Int, list: List<ProductImageBean>)
    }

    fun setOnImageWatcherClickListener (l: OnImageWatcherClickListener) {
        onImageWatcherClickListener = l
    }
}
