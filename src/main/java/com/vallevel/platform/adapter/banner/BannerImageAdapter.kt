/*
 * Feeds ad images to a banner view. onCreateHolder makes a bare ImageView filling the page.
 * onBindView loads each AdItemBean's file_url into it through an OSS resize request, with a
 * default ad drawable as placeholder.
 */
package com.vallevel.platform.adapter.banner

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.category.AdItemBean
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.v2.utils.OSSUtils
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter(mDatas : List<AdItemBean>, private val mContext : Context) : BannerAdapter<AdItemBean, BannerImageAdapter.BannerViewHolder>(mDatas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        return BannerViewHolder(imageView)
    }

    override fun onBindView(
        holder: BannerViewHolder,
        data: AdItemBean,
        position: Int,
        size: Int
    ) {
        val imageUrl = data.file_url
        // The requested width is screen width minus 100dp. For example, a 1080px screen at density
        // 3 gives 1080 − 300 = 780px.
        GlideUtil.loadCenterCrop(mContext,
            OSSUtils.resizeImageByWidth(imageUrl,(ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(100f))),
            holder.imageView,
            R.drawable.tk_default_ad_img)
    }

    /**
     * The ImageView is both the holder's root view and the field that onBindView loads into.
     */
    class BannerViewHolder(var imageView: ImageView) : RecyclerView.ViewHolder(imageView)

}
