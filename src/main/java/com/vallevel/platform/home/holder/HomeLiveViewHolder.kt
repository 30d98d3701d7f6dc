/*
 * Binds the home page's live section by decoding a HomeLive from the component data. When it has
 * entries, the holder shows a horizontal list of them, a title image and an open-live button. Null
 * or empty data calls HomeMainAdapter.toggleSpaceItemViewVisibility with false and returns before
 * any view is filled. Otherwise that call gets true and the views are populated.
 */
package com.vallevel.platform.home.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.model.PageComponent
import com.vallevel.components.viewholder.CustomComponentViewHolder
import com.vallevel.platform.AppApplication
import com.vallevel.platform.R
import com.vallevel.platform.home.adapter.HomeMainAdapter
import com.vallevel.platform.home.data.bean.HomeLive
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.v2.ui.videolive.VideoLiveActivity
import com.dorletec.encode.json.JsonUtil

class HomeLiveViewHolder(parent: ViewGroup) :
    CustomComponentViewHolder(R.layout.home__recycler_home_live, parent) {

    val recycler: RecyclerView
    val titleImg: ImageView
    val openLiveTv: View

    init {
        recycler = itemView.findViewById(R.id.recyclerLive)
        titleImg = itemView.findViewById(R.id.ivTitle)
        openLiveTv = itemView.findViewById(R.id.tvOpenLive)
    }

    override fun bindData(component: PageComponent) {
        bindData(JsonUtil.decode(component.data, HomeLive::class.java))
    }

    private fun bindData(mHomeLive: HomeLive?) {
        val lp = itemView.layoutParams as RecyclerView.LayoutParams
        if (mHomeLive == null || mHomeLive.list.isNullOrEmpty()) {
            HomeMainAdapter.toggleSpaceItemViewVisibility(this, false)
            return
        }
        HomeMainAdapter.toggleSpaceItemViewVisibility(this, true)
        openLiveTv.setOnClickListener {
            VideoLiveActivity.lunch(openLiveTv.context, "")
        }
        if (mHomeLive.list.isNullOrEmpty()) {
            itemView.visibility = View.GONE
            return
        }
        itemView.visibility = View.VISIBLE
        // A new HomeLiveDataAdapter and LinearLayoutManager are set on every bind, so card sizing
        // is recomputed for the current list length.
        val mAdapter = HomeLiveDataAdapter(mHomeLive.list!!)

        recycler.layoutManager = LinearLayoutManager(recycler.context, RecyclerView.HORIZONTAL, false)
        recycler.adapter = mAdapter
        // The URL is tagged on the view under home__image_loader_id before GlideUtil loads it, as
        // the live adapter does for covers.
        titleImg.setTag(R.id.home__image_loader_id, mHomeLive.title_url)
        GlideUtil.load(AppApplication.getInstance(), mHomeLive.title_url, titleImg)
        // The check keeps repeated binds of a recycled holder from stacking decorations.
        if (recycler.itemDecorationCount == 0) {
            recycler.addItemDecoration(LiveItemDecoration())
        }
    }

    companion object {
        fun onCreateViewHolder(parent: ViewGroup): HomeLiveViewHolder {
            return HomeLiveViewHolder(parent)
        }
    }

}
