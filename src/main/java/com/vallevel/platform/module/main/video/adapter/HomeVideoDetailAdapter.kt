/*
 * Binds each VideoBean into a full-width video cell. It configures the player, sets the price,
 * collection state and product title, and registers child click listeners for the download,
 * collect, buy and name views. Every cell is configured through one shared GSYVideoOptionBuilder,
 * which getOptionBuilder changes and returns, so each convert call overwrites the URL, position
 * and callback before building into that row's player. A local file is played when one is present,
 * and the remote URL otherwise. The needMute flag is read only when a video finishes preparing, so
 * changing it affects later preparations rather than a video already playing.
 */
package com.vallevel.platform.module.main.video.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.video.VideoBean
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.widgets.video.SampleCoverVideo
import com.dorletec.util.imageloader.ImageLoader
import java.io.File

class HomeVideoDetailAdapter(mData: List<VideoBean>) :
        BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.tk_recycle_item_video_detial, mData) {
    /**
     * Exposes the getter to Java as isNeedMute.
     */
    @get:JvmName("isNeedMute")
    var needMute: Boolean = false
    /**
     * Shared across all rows, so settings from one call stay on the builder until a later call
     * replaces them.
     */
    private var gsyVideoOptionBuilder = GSYVideoOptionBuilder()
    private val size = ScreenUtils.getScreenWidth()

    override fun convert(helper: BaseViewHolder, item: VideoBean) {
        val videoPlayer = helper.getView<SampleCoverVideo>(com.syvador.platform.R.id.coverVideo)
        videoPlayer.findViewById<View>(R.id.fullscreen).visibility = View.GONE
        videoPlayer.findViewById<View>(R.id.layout_top).visibility = View.GONE
        videoPlayer.backButton.visibility = View.GONE
        ImageLoader.with(mContext).loadImage(item.videoThumb, videoPlayer.coverImage)
        videoPlayer.initUIState()
        // An empty path, or a path to a file that does not exist, falls back to the remote
        // product_vedio_url.
        if (item.localFilePath.isNotEmpty() && File(item.localFilePath).exists()) {
            LogUtils.d(item.localFilePath)
            getOptionBuilder(item.localFilePath, helper.layoutPosition).setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    // Applies the current mute flag to the global player manager once this row's
                    // video is prepared.
                    GSYVideoManager.instance().isNeedMute = needMute
                }
            }).build(videoPlayer)
        } else {
            LogUtils.d(item.product_vedio_url)
            getOptionBuilder(item.product_vedio_url, helper.layoutPosition)
                    .setVideoAllCallBack(object : GSYSampleCallBack() {
                        override fun onPrepared(url: String?, vararg objects: Any?) {
                            super.onPrepared(url, *objects)
                            GSYVideoManager.instance().isNeedMute = needMute
                        }
                    }).build(videoPlayer)
        }
        helper.setText(R.id.tvProductSalesPrice, if (CommonUtil.getInstance().isVisitor) mContext.getString(R.string.product_item_price_public_user_visited) else mContext.getString(R.string.money_string, item.sale_price))
        val tvVideoDetailColl = helper.getView<TextView>(R.id.tvVideoDetailColl)
        helper
                .addOnClickListener(R.id.tvVideoDetailDownload)
                .addOnClickListener(R.id.tvVideoDetailColl)
                .addOnClickListener(R.id.tvVideoDetailBuy)
        // Only a value of 1 counts as collected, and any other value shows the uncollected text
        // and icon.
        if (item.is_collect == 1) {
            helper.setText(R.id.tvVideoDetailColl, "已收藏")
            val drawable = ContextCompat.getDrawable(mContext, R.drawable.tk_video_detail_collection_btn_selected)
            // setCompoundDrawables draws with the bounds already set on the drawable, so they are
            // set to its minimum size first. A null drawable skips this step and clears the top
            // icon.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvVideoDetailColl.setCompoundDrawables(null, drawable, null, null)
        } else {
            helper.setText(R.id.tvVideoDetailColl, "收藏")
            val drawable = ContextCompat.getDrawable(mContext, R.drawable.tk_video_detail_collection_btn_normal)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvVideoDetailColl.setCompoundDrawables(null, drawable, null, null)
        }
        helper.setText(R.id.tvVideoDetailProductName, "${item.itemNumber} - ${item.product_name}")
        helper.addOnClickListener(R.id.tvVideoDetailProductName)
        videoPlayer.hideAllWidget()
    }

    /**
     * Changes and returns the shared builder. The play tag and position tie the built player to
     * this adapter and to the given row.
     */
    fun getOptionBuilder(url: String, position: Int): GSYVideoOptionBuilder {
        return gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setCacheWithPlay(true)
                .setUrl(url)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setLooping(true)
                .setPlayTag(TAG)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setPlayPosition(position)
                .setBottomProgressBarDrawable(ContextCompat.getDrawable(mContext, R.drawable.custom_video_progress))
    }
}
