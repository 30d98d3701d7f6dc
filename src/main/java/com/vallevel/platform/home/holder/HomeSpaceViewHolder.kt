/*
 * Decodes a separator component and sizes its text view's height from the configured style height.
 * If the data cannot be decoded, bindData returns and the holder keeps whatever layout it had
 * before.
 */
package com.vallevel.platform.home.holder

import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.vallevel.components.model.PageComponent
import com.vallevel.components.viewholder.CustomComponentViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.home.data.bean.HomeSeparator
import com.dorletec.encode.json.JsonUtil

/**
 * 分割线
 */
class HomeSpaceViewHolder(
        parent: ViewGroup
) : CustomComponentViewHolder(R.layout.home__recycler_home_separator, parent) {

    val text: TextView = itemView.findViewById(R.id.tvName)

    override fun bindData(component: PageComponent) {
        val homeSeparator = JsonUtil.decode(component.data, HomeSeparator::class.java) ?: return
        bindData(homeSeparator)
    }

    private fun bindData(homeSeparator: HomeSeparator) {
        // New WRAP_CONTENT params replace the old ones, so the width always wraps and only the
        // height comes from the configuration.
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The division is on integers, so a configured height of 25 gives 12, which becomes
        // dp2px(12f). Any exception while reading or converting the height falls through to the
        // 10dp default.
        try {
            // 配置的高度取一半作为 dp 值，解析失败时用 10dp
            lp.height = ConvertUtils.dp2px(((homeSeparator.style.height.toInt() / 2).toFloat()))
        } catch (e: Exception) {
            lp.height = ConvertUtils.dp2px(10f)
        }
        text.layoutParams = lp
    }

    companion object {
        fun onCreateViewHolder(parent: ViewGroup): HomeSpaceViewHolder {
            return HomeSpaceViewHolder(parent)
        }
    }
}
