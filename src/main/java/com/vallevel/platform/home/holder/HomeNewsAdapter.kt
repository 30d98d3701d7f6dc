/*
 * Feeds news items to a banner, one page per HomeNew, each showing only its title.
 */
package com.vallevel.platform.home.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.platform.R
import com.vallevel.platform.home.data.bean.HomeNew
import com.youth.banner.adapter.BannerAdapter

class HomeNewsAdapter(list: List<HomeNew>) : BannerAdapter<HomeNew, HomeNewsAdapter.HomeNewHolder>(list) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): HomeNewsAdapter.HomeNewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.home__recycler_new_info, parent, false)
        // Inflating with the parent and attachToRoot false gives the view params from that parent;
        // they are overridden so every page fills the banner.
        val currentLayoutParams = view.layoutParams
        currentLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        currentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        return HomeNewHolder(view)
    }

    override fun onBindView(holder: HomeNewHolder?, data: HomeNew?, position: Int, size: Int) {
        // A null holder skips the bind, while null data sets the title text to null.
        holder?.titleTv?.let {
            it.text = data?.newsTitle
        }
    }

    class HomeNewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTv: TextView = view.findViewById(com.vallevel.ui.R.id.tvTitle)
    }
}
