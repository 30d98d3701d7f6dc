/*
 * Binds each VideoBean into a list cell that shows a square product thumbnail, the product name,
 * the play count, the video duration and the price. The thumbnail side length is computed once per
 * adapter. It is used both for the view's layout params and for the image resize request, so the
 * loaded image matches the cell.
 */
package com.vallevel.platform.module.main.video.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.video.VideoBean
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.LabelColorUtil

/**
 * 来源首页商品流视频列表adapter
 */
class HomeProductVideoAdapter(dataList: List<VideoBean>) :
        BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.tk_recycle_item_home_video_product, dataList) {
    /**
     * Half of the screen width after removing 30dp. For example, a 1080px screen at density 3
     * gives (1080 - 90) / 2 = 495px per side.
     */
    var thumbSize = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30F)) / 2

    override fun convert(helper: BaseViewHolder, item: VideoBean) {
        val thumbImage = helper.getView<ImageView>(R.id.thumbImage)
        thumbImage.layoutParams = thumbImage.layoutParams.apply {
            width = thumbSize
            height = thumbSize
        }
        thumbImage.setTag(R.id.imageloader_uri, item.sale_product_id)
        GlideUtil.loadNormalOssResize(mContext, item.product_img_url2, thumbImage, thumbSize, thumbSize)
        helper.setText(com.vallevel.ui.R.id.tvProductName, item.product_name)
                .setText(R.id.tvPlayCount, item.play_count)
                .setText(R.id.tvVideoTime, item.video_time)
        // Visitors see a fixed string instead of the real price, while other users get a
        // colour-formatted sale price.
        if (CommonUtil.getInstance().isVisitor) {
            helper.setText(R.id.tvProductPrice, mContext.getString(R.string.product_item_price_public_user_visited))
        } else {
            helper.setText(R.id.tvProductPrice, LabelColorUtil.formatPriceTextColorSpannable(mContext, item.sale_price))
        }
    }
}
