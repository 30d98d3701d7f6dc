/*
 * Binds one page component of the home list. The component's JSON data decodes to a
 * HomeIconRecommend, which drives the title, the more link and a horizontal icon list. Each bind
 * builds a fresh layout manager and a fresh RollIconAdapter over the decoded list, so a recycled
 * holder never shows icons from its previous component. Taps on the more link and on the icons go
 * through AntiShakeUtils before TkNavHelper opens their links.
 */
package com.vallevel.platform.home.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.common.utils.ImageLoader
import com.vallevel.components.model.PageComponent
import com.vallevel.components.viewholder.CustomComponentViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.home.adapter.HomeMainAdapter
import com.vallevel.platform.home.data.bean.HomeIconRecommend
import com.vallevel.platform.home.data.bean.HomeIconRecommendInfo
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.utils.AntiShakeUtils
import com.dorletec.encode.json.JsonUtil

/**
 * Home "roll icon" module: a title (text, or an image when title_style is not 1), an optional
 * "more" link and a sideways row of icons, each opening its link. Hidden when there is no icon.
 */
class HomeRollViewHolder(parent: ViewGroup) :
    CustomComponentViewHolder(R.layout.home__recycler_home_roll_icon, parent) {

    val titleText: TextView = itemView.findViewById(R.id.tvRollTitle)
    val titleImg: ImageView = itemView.findViewById(R.id.ivRollTitle)
    val moreTv: TextView = itemView.findViewById(R.id.tvRollMore)
    val recycler: RecyclerView = itemView.findViewById(R.id.recyclerRollIcon)

    override fun bindData(component: PageComponent) {
        // A decode that yields null is handled by the private overload, which hides the module.
        bindData(JsonUtil.decode(component.data, HomeIconRecommend::class.java))
    }

    private fun bindData(data: HomeIconRecommend?) {
        if (data == null || data.list.isEmpty()) {
            // With nothing to show, the module's space collapses and no view below is touched, so
            // the title and the list keep whatever they held before.
            HomeMainAdapter.toggleSpaceItemViewVisibility(this, false)
            return
        }
        HomeMainAdapter.toggleSpaceItemViewVisibility(this, true)
        // Exactly one of the title text and the title image is made visible, so a recycled holder
        // never shows both.
        if (data.isTextTitle()) {
            titleText.visibility = View.VISIBLE
            titleImg.visibility = View.GONE
            titleText.text = data.titleText
        } else {
            titleText.visibility = View.GONE
            titleImg.visibility = View.VISIBLE
            ImageLoader.load(titleImg, data.title_img)
        }
        // An empty more text hides the link; the old click listener stays, but a view that is GONE
        // receives no taps.
        if (data.moreText.isNotEmpty()) {
            moreTv.visibility = View.VISIBLE
            moreTv.text = data.moreText
            moreTv.setOnClickListener {
                if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
                TkNavHelper.navToNativePage(it.context, data.more_link.toString())
            }
        } else {
            moreTv.visibility = View.GONE
        }
        // A new horizontal layout manager and a new adapter are set on every bind; the old adapter
        // is replaced rather than updated.
        recycler.layoutManager = LinearLayoutManager(recycler.context, RecyclerView.HORIZONTAL, false)
        recycler.adapter = RollIconAdapter(data.list)
    }

    /**
     * A fixed adapter over one bind's icons; its list never changes, so it never needs a notify
     * call.
     */
    class RollIconAdapter(private val list: List<HomeIconRecommendInfo>) : RecyclerView.Adapter<RollIconAdapter.IconHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconHolder =
            IconHolder(LayoutInflater.from(parent.context).inflate(R.layout.home__recycler_home_roll_icon_item, parent, false))

        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: IconHolder, position: Int) {
            val item = list[position]
            // A null title binds as empty text, so a reused row does not keep the previous icon's
            // name.
            holder.title.text = item.title ?: ""
            ImageLoader.load(holder.icon, item.img_url ?: "")
            // Each bind sets a new listener that captures this position's item, replacing the
            // listener from the row's previous use.
            holder.itemView.setOnClickListener {
                if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
                TkNavHelper.navToNativePage(it.context, item.link.toString())
            }
        }

        class IconHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val icon: ImageView = itemView.findViewById(R.id.ivRollIcon)
            val title: TextView = itemView.findViewById(R.id.tvRollIconName)
        }
    }

    companion object {
        fun onCreateViewHolder(parent: ViewGroup): HomeRollViewHolder {
            return HomeRollViewHolder(parent)
        }
    }
}
