/*
 * Binds HomeChannelItem rows, each split into a left and a right half. Each half has a main image,
 * a title text and a title image. Taps on these views go through AntiShakeUtils and then to
 * TkNavHelper.navToNativePage, using that half's link. Even rows show a divider line and
 * background drawables, and odd rows clear them. Main images are resized to a quarter of the
 * screen width unless their URL already contains "?".
 */
package com.vallevel.platform.home.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.vallevel.common.utils.ImageLoader
import com.vallevel.common.utils.OSSUtils
import com.vallevel.platform.AppApplication
import com.vallevel.platform.R
import com.vallevel.platform.home.data.bean.HomeChannelItem
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.GlideUtil

class ChannelItemAdapter( list: List<HomeChannelItem>) : RecyclerView.Adapter<ChannelItemAdapter.ChannelViewHolder>() {
    /**
     * The adapter reads mData on every count and bind. Nothing shown here calls a notify method
     * when it is reassigned.
     */
    var mData:List<HomeChannelItem>
    init {
        mData=list
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        return ChannelViewHolder(LayoutInflater.from(parent.context).inflate(
            R.layout.home__recycler_home_channel_item,
            parent,
            false))
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        // Example: on a 1080-pixel-wide screen, width is 270.
        val width = ScreenUtils.getScreenWidth() / 4
        // Rows 0, 2, 4… get the line and backgrounds, and rows 1, 3, 5… clear them. The else
        // branch is needed because a recycled holder keeps whatever the previous row set.
        if (position%2  == 0) {
            holder.lineView.visibility = View.VISIBLE
            holder.leftBgImageView.setImageResource(R.drawable.home__tk_home_channel_item_left_bg)
            holder.rightBgImageView.setImageResource(R.drawable.home__tk_home_channel_item_right_bg)
        }else{
            holder.lineView.visibility = View.GONE
            holder.leftBgImageView.setImageDrawable(null)
            holder.rightBgImageView.setImageDrawable(null)
        }
        // A URL containing "?" is loaded unchanged. Any other URL goes through
        // OSSUtils.resizeLiftGifByWidth with the quarter-screen width, and the same rule is
        // applied to the right image below.
        if (mData[position].leftImg.contains("?")){
            GlideUtil.load(AppApplication.getInstance(),mData[position].leftImg,holder.leftImage)
        }else{
            GlideUtil.load(AppApplication.getInstance(),OSSUtils.resizeLiftGifByWidth(mData[position].leftImg, width),holder.leftImage)
        }
        if (mData[position].rightImg.contains("?")){
            GlideUtil.load(AppApplication.getInstance(),mData[position].rightImg,holder.rightImage)
        }else{
            GlideUtil.load(AppApplication.getInstance(),OSSUtils.resizeLiftGifByWidth(mData[position].rightImg, width),holder.rightImage)
        }
        // Each bind installs a new listener that replaces the old one. The listener captures this
        // bind's position and reads mData at tap time.
        holder.leftImage.setOnClickListener { view->
            if (!AntiShakeUtils.isInvalidClick(view)) {
                TkNavHelper.navToNativePage(holder.leftImage.context, mData.get(position).left_link_url.toString())
            }
        }
        holder.rightImage.setOnClickListener { view->
            if (!AntiShakeUtils.isInvalidClick(view)) {
                TkNavHelper.navToNativePage(holder.rightImage.context, mData.get(position).right_link_url.toString())
            }
        }
        holder.leftTv.setText(mData.get(position).left_title_text)
        // The title text and title image of a side share one link (leftTitleLink here,
        // rightTitleLink on the right), so either view works as the tap target.
        holder.leftTv.setOnClickListener { view ->
            if (!AntiShakeUtils.isInvalidClick(view)) {
                TkNavHelper.navToNativePage(holder.rightImage.context, mData.get(position).leftTitleLink.toString())
            }
        }
        holder.leftTitleImage.setOnClickListener { view ->
            if (!AntiShakeUtils.isInvalidClick(view)) {
                TkNavHelper.navToNativePage(holder.rightImage.context, mData.get(position).leftTitleLink.toString())
            }
        }
        // Fake bold is applied through the view's Paint and is re-applied on every bind along with
        // the text.
        holder.leftTv.paint.setFakeBoldText(true)
        holder.rightTv.setText(mData.get(position).right_title_text)
        holder.rightTv.paint.setFakeBoldText(true)
        ImageLoader.loadTransition(holder.leftTitleImage.context,holder.leftTitleImage,mData.get(position).left_title_img,defaultOp)
        ImageLoader.loadTransition(holder.rightTitleImage.context,holder.rightTitleImage,mData.get(position).right_title_img,defaultOp)
        holder.rightTitleImage.setOnClickListener { view->
            if (!AntiShakeUtils.isInvalidClick(view)) {
                TkNavHelper.navToNativePage(holder.rightImage.context, mData.get(position).rightTitleLink.toString())
            }
        }
        holder.rightTv.setOnClickListener { view->
            if (!AntiShakeUtils.isInvalidClick(view)) {
                TkNavHelper.navToNativePage(holder.rightImage.context, mData.get(position).rightTitleLink.toString())
            }
        }
    }

    /**
     * The getter builds fresh options on each access. Memory caching stays on, and the disk cache
     * stores the decoded, transformed resource rather than the original download.
     */
    val defaultOp: RequestOptions
        get() = RequestOptions()
            .skipMemoryCache(false)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

    /**
     * Looks up the nine child views once when the holder is created, so binding reuses the
     * references instead of searching the view tree for each row.
     */
    class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val leftImage: ImageView
        val rightImage: ImageView
        val leftTv: TextView
        val rightTv: TextView
        val leftTitleImage: ImageView
        val rightTitleImage: ImageView
        val leftBgImageView: ImageView

        val rightBgImageView: ImageView
        val lineView: View

        init {
            leftImage = itemView.findViewById(R.id.leftImg)
            rightImage = itemView.findViewById(R.id.rightImg)
            leftTv = itemView.findViewById(R.id.tvLeftTitle)
            rightTv = itemView.findViewById(R.id.tvRightTitle)
            leftTitleImage = itemView.findViewById(R.id.ivLeftTitle)
            rightTitleImage = itemView.findViewById(R.id.ivRightTitle)
            leftBgImageView = itemView.findViewById(R.id.leftBG)
            rightBgImageView = itemView.findViewById(R.id.rightBG)
            lineView = itemView.findViewById(R.id.line)
        }
    }
}
