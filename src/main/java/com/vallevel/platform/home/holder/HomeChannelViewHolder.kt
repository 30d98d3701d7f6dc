/*
 * Shows a two-column grid of channels, with an optional vertical news ticker above a "more" link.
 * bindData decodes the payload into HomeChannelInfo. When the channel list is non-empty, it
 * enables the row's spacing, wires the more link, installs the grid adapter and then shows or
 * hides the ticker based on new_list. Any other case, whether a null payload or an empty list,
 * falls through to hiding the row's spacing.
 */
package com.vallevel.platform.home.holder

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallevel.components.model.PageComponent
import com.vallevel.components.viewholder.CustomComponentViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.home.adapter.HomeMainAdapter
import com.vallevel.platform.home.data.bean.HomeChannelInfo
import com.vallevel.platform.home.data.bean.HomeNew
import com.vallevel.platform.module.main.news.NewsCenterActivity
import com.vallevel.platform.v2.utils.NavHelper
import com.dorletec.encode.json.JsonUtil
import com.youth.banner.Banner

class HomeChannelViewHolder(parent: ViewGroup) :
    CustomComponentViewHolder(R.layout.home__recycler_home_channel, parent) {
    val recyclerChannel: RecyclerView = itemView.findViewById(R.id.recyclerChannel)
    val banner: Banner<HomeNew, HomeNewsAdapter> = itemView.findViewById(R.id.newsBanner)
    val moreView: View = itemView.findViewById(R.id.tvMore)

    override fun bindData(component: PageComponent) {
        bindData(JsonUtil.decode(component.data, HomeChannelInfo::class.java))
    }

    private fun bindData(mHomeChannelInfo: HomeChannelInfo?) {
        if (mHomeChannelInfo != null) {
            val list = mHomeChannelInfo.list
            // An empty or null channel list skips all setup and reaches the hide call at the end.
            if (!list.isNullOrEmpty()) {
                HomeMainAdapter.toggleSpaceItemViewVisibility(this, true)
                moreView.setOnClickListener {
                    NewsCenterActivity.lunch(moreView.context)
                }
                // The item is set visible again because a recycled holder may have been hidden by
                // an earlier bind.
                itemView.visibility = View.VISIBLE
                recyclerChannel.layoutManager =
                    GridLayoutManager(recyclerChannel.context, 2)
                recyclerChannel.adapter = ChannelItemAdapter(mHomeChannelInfo.list)
                val newList = mHomeChannelInfo.new_list
                // The ticker is hidden independently of the grid, so channels can show without
                // news.
                if (newList.isNullOrEmpty()) {
                    banner.visibility = View.GONE
                } else {
                    banner.visibility = View.VISIBLE
                    val newsAdapter = HomeNewsAdapter(mHomeChannelInfo.new_list)
                    // The ticker advances every 4000 ms, scrolls vertically and ignores user
                    // swipes, so it changes only on its own timer.
                    banner.setAdapter(newsAdapter)
                        .setLoopTime(4000)
                        .setOrientation(Banner.VERTICAL)
                        .setUserInputEnabled(false)
                        .setOnBannerListener { data, position ->
                            NavHelper.navToNewDetailPage(
                                banner.context,
                                mHomeChannelInfo.new_list[position].newsId.toString()
                            )
                        }
                }
                // Returning here skips the hide call that follows.
                return
            }
        }
        HomeMainAdapter.toggleSpaceItemViewVisibility(this, false)
    }

    companion object {
        fun onCreateViewHolder(parent: ViewGroup): HomeChannelViewHolder {
            return HomeChannelViewHolder(parent)
        }
    }
}
