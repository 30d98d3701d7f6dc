/*
 * Builds a grid of tappable icons from a component's JSON payload. bindData decodes the payload
 * into HomeIconInfo and skips a null result. bindView then clears the GridLayout and inflates one
 * cell per entry, setting its size, label, label colour, icon and link navigation. The column
 * count comes from rowNumber and the row count is fixed at two. Cell and icon sizes come from
 * companion helpers that divide the app's screen width.
 */
package com.vallevel.platform.home.holder

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.common.utils.ImageLoader
import com.vallevel.components.model.PageComponent
import com.vallevel.components.viewholder.CustomComponentViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.home.data.bean.HomeIconInfo
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.utils.AntiShakeUtils
import com.dorletec.encode.json.JsonUtil

class HomeCellViewHolder(parent: ViewGroup) :
    CustomComponentViewHolder(R.layout.tkui_recycler_item_home_cell_view, parent) {

    val girdView: GridLayout = itemView.findViewById(R.id.girdLayout)

    override fun bindData(component: PageComponent) {
        val info = JsonUtil.decode(component.data, HomeIconInfo::class.java)
        if (info != null) {
            val context = itemView.context
            bindView(context, info)
        }
    }

    private fun bindView(context: Context, data: HomeIconInfo) {
        val rowNumber = data.rowNumber
        // Without this clear, each rebind of a recycled holder would append duplicate cells.
        girdView.removeAllViews()
        // rowNumber is used as the column count and also as the divisor in getViewSize, so it must
        // be positive.
        girdView.columnCount = rowNumber
        girdView.rowCount = 2
        if (data.background.isNotEmpty()) {
            ImageLoader.loadView(girdView,data.background)
        } else {
            girdView.background = null
        }
        data.list.forEach {
            val childView =
                LayoutInflater.from(girdView.context)
                    .inflate(R.layout.tkui_recycler_item_home_icon, null, false)
            // Each cell is 80dp tall and gets an equal share of the width. For example, 1080px
            // minus 60px for 20dp at 3x is 1020, and with rowNumber 5 each cell is 204px wide.
            val layoutParams = ConstraintLayout.LayoutParams(
                getViewSize(rowNumber),
                ConvertUtils.dp2px(80f)
            )
            childView.layoutParams = layoutParams
            val tvIconName = childView.findViewById<TextView>(R.id.tvIconName)
            val ivIcon = childView.findViewById<ImageView>(R.id.ivIcon)
            tvIconName.text = it.iconName
            // Only the icon's width is overridden. At 1080px and 3x density the width is (1080 −
            // 390 − 60) / 5 = 126px.
            ivIcon.layoutParams.width = getImageSize()
            try {
                // One colour string applies to every cell. A null colour keeps the layout's
                // default, and an unparsable colour makes parseColor throw, which falls back to
                // white.
                data.color?.let { tvColor -> tvIconName.setTextColor(Color.parseColor(tvColor)) }
            } catch (e: Exception) {
                tvIconName.setTextColor(Color.parseColor("#ffffff"))
                e.printStackTrace()
            }

            ImageLoader.load(context, ivIcon, it.iconPath, ImageLoader.defaultOp)

            girdView.addView(childView)
            // The listener captures the current entry, so each cell opens its own link.
            childView.setOnClickListener { view ->
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return@setOnClickListener
                }
                TkNavHelper.navToNativePage(childView.context, it.link.toString())
            }
        }
    }

    companion object {

        private fun getImageSize(): Int {
            return (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(130f) - ConvertUtils.dp2px(20f)) / 5
        }

        private fun getViewSize(count: Int): Int {
            return ((ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(20f)) / count)
        }

        fun onCreateViewHolder(parent: ViewGroup): HomeCellViewHolder {
            return HomeCellViewHolder(parent)
        }
    }

}
