/*
 * Adapts a list of LiveInfo into cards for a horizontal strip, sizing each card from how many
 * items there are. With one item the card fills the width and shows the landscape cover at 16:9.
 * With several, each card gets an equal share of the screen width and shows the vertical cover at
 * 126dp tall. Each bind resets the preview, live and replay tags and then shows the one matching
 * liveState. A click encodes a TkNavParamInfo carrying businessType 18 and the liveId as JSON for
 * TkNavHelper.
 */
package com.vallevel.platform.home.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.common.utils.ImageLoader
import com.vallevel.common.utils.OSSUtils
import com.vallevel.platform.R
import com.vallevel.platform.bean.push.TkNavParamInfo
import com.vallevel.platform.home.data.bean.LiveInfo
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.utils.AntiShakeUtils
import com.dorletec.encode.json.JsonUtil

internal class HomeLiveDataAdapter(private var mData: List<LiveInfo>) :
    RecyclerView.Adapter<HomeLiveDataAdapter.LiveHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.home__recycler_home_live_detail_info,
            parent,
            false
        )
        return LiveHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: LiveHolder, position: Int) {
        // position is captured at bind time, and the item is read from mData only when the click
        // happens.
        holder.itemView.setOnClickListener {
            val liveInfo = mData[position]
            val tkNavParamInfo = TkNavParamInfo()
            tkNavParamInfo.businessType = 18
            tkNavParamInfo.liveId = liveInfo.liveId
            if (AntiShakeUtils.isInvalidClick(it)) {
                return@setOnClickListener
            }
            TkNavHelper.navToNativePage(
                holder.itemView.context,
                JsonUtil.encode(tkNavParamInfo)
            )
        }
        // The thumbnail's own params object is modified in place in both branches below.
        val layoutParams = holder.liveThumbImg.layoutParams

        //单个直播占满宽度，使用横版封面
        if (itemCount == 1) {
            holder.liveThumbImg.setTag(
                R.id.home__image_loader_id,
                mData[position].live_cover_transverse
            )

            // 40dp is taken from the app screen width, and integer division runs before the
            // multiply, e.g. 960 / 16 * 9 = 540.
            var widthData = ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(40f)
            layoutParams.height = widthData / 16 * 9

            holder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            ImageLoader.load(
                holder.liveThumbImg,
                OSSUtils.resizeLiftGifByWidth(mData[position].live_cover_transverse, widthData)
            )
        } else {
            holder.liveThumbImg.setTag(
                R.id.home__image_loader_id,
                mData[position].live_cover_vertical
            )

            layoutParams.height = ConvertUtils.dp2px(126f)
            val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
            // Full screen width less 40dp and a 10dp gap between each pair of cards, split evenly:
            // at 1080px and density 3, three cards give (1080 - 120 - 60) / 3 = 300px.
            val widthData =
                (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40f) - ConvertUtils.dp2px(10f) * (itemCount - 1)) / itemCount
            lp.width = widthData
            ImageLoader.load(
                holder.liveThumbImg,
                OSSUtils.resizeLiftGifByWidth(mData[position].live_cover_vertical, widthData)
            )
        }
        holder.liveTitleTv.text = mData[position].liveTitle

        // All tags are hidden first because holders are recycled; a liveState other than 1, 2 or 3
        // leaves every tag hidden.
        holder.livingView.visibility = View.GONE
        holder.preViw.visibility = View.GONE
        holder.backView.visibility = View.GONE

        when (mData[position].liveState) {
            1 -> holder.preViw.visibility = View.VISIBLE
            2 -> holder.livingView.visibility = View.VISIBLE
            3 -> holder.backView.visibility = View.VISIBLE
        }

    }

    class LiveHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val liveThumbImg: AppCompatImageView = itemView.findViewById(R.id.ivLiveThumb)
        val liveTitleTv: TextView = itemView.findViewById(R.id.tvLiveTitle)
        val parentView: View = itemView.findViewById(R.id.parentCard)
        val livingView: View = itemView.findViewById(R.id.llLiveTagView)
        val preViw: View = itemView.findViewById(R.id.tvLivePreTag)
        val backView: View = itemView.findViewById(R.id.tvLiveBackTag)
    }
}
