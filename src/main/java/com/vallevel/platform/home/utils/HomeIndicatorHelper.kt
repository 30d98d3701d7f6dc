/*
 * Builds a row of tab views for a ViewPager and keeps their look in step with the selected page.
 * initTabList fills the parent layout with one equal-width tab per HomeTabDetailInfo and registers
 * a page listener. Tapping a tab moves the pager to that tab's index, and each page selection
 * calls onTabChanged, which restyles every tab. tabList and dataList share indexes, so the tab at
 * index i always shows dataList[i].
 */
package com.vallevel.platform.home.utils

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.common.utils.ImageLoader
import com.vallevel.platform.R
import com.vallevel.platform.home.data.bean.HomeTabDetailInfo

class HomeIndicatorHelper {
    var viewPager: ViewPager? = null
    private var tabParentView: LinearLayout? = null
    /**
     * Tab views in the order added; a tab's index here is the pager page it selects.
     */
    private val tabList: MutableList<View> = mutableListOf()
    /**
     * Data for each tab at the same index as in tabList; onTabChanged reads both lists together.
     */
    private val dataList: MutableList<HomeTabDetailInfo> = mutableListOf()

    private val tabClickListener = View.OnClickListener { v ->
        val indexOf = tabList.indexOf(v)
        viewPager?.setCurrentItem(indexOf, false)

    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // Restyling happens on selection, not on scroll, so tabs change only once a page is
            // settled on.
            onTabChanged(position)
        }

    }

    @SuppressLint("ResourceType")
    fun initTabList(parent: LinearLayout, list: List<HomeTabDetailInfo>, vp: ViewPager) {
        // Clearing the parent and both lists first lets the method be called again with a new list
        // without mixing old tabs in.
        parent.removeAllViews()
        viewPager = vp
        viewPager?.addOnPageChangeListener(pageChangeListener)

        tabList.clear()
        dataList.clear()

        dataList.addAll(list)
        // Tabs split the screen width evenly, for example 1080px over 4 tabs gives 270px each. An
        // empty list adds no tabs.
        val tabWidth = ScreenUtils.getScreenWidth() / list.size.coerceAtLeast(1)

        for (tabInfo in list) {
            val view = View.inflate(parent.context, R.layout.home__custom_tab_layout, null)
            view.layoutParams = LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            val tvTab = view.findViewById<TextView>(R.id.tvTabTitle)
            val ivTab = view.findViewById<ImageView>(R.id.ivTabImage)
            val subTitleTv = view.findViewById<TextView>(R.id.subTitle)

            tvTab.text = tabInfo.title_text
            subTitleTv.text = tabInfo.sub_title

            //保存栏目位置
            view.setTag(R.id.home_tab_id, tabInfo.indexPosition)
            tabList.add(view)
            parent.addView(view)
            //添加事件
            view.setOnClickListener(tabClickListener)
        }
        // Styles all tabs once for the pager's current page, since onPageSelected fires only on
        // later changes.
        onTabChanged(vp.currentItem)
    }

    fun onTabChanged(selectedPosition: Int) {

        // Each tab gets the full selected or unselected style, so the previous selection is reset
        // without being tracked.
        for (index in 0 until tabList.size) {

            val tabView = tabList[index]
            // After initTabList both lists have the same size, so this index is always in range.
            val tabData = dataList[index]
            val tvTab = tabView.findViewById<TextView>(R.id.tvTabTitle)
            val ivTab = tabView.findViewById<ImageView>(R.id.ivTabImage)
            val subTitleTv = tabView.findViewById<TextView>(R.id.subTitle)

            if (selectedPosition == index) {
                //选中
                tvTab.paint.isFakeBoldText = true
                // Size is set in px converted from sp: 18sp when selected, 16sp otherwise.
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUtils.sp2px(18f).toFloat())

                // The image is chosen per state, so a tab may show an image when selected and its
                // title text when not, or the reverse.
                if (tabData.select_title_img.isNotEmpty()) {
                    //有图片模式
                    tvTab.visibility = View.GONE
                    ivTab.visibility = View.VISIBLE
                    ImageLoader.load(ivTab, tabData.select_title_img)
                } else {
                    //标题模式
                    tvTab.visibility = View.VISIBLE
                    ivTab.visibility = View.GONE
                    tvTab.text = tabData.title_text
                    tvTab.setTextColor(Color.parseColor("#ff6900"))
                }
                // The subtitle is orange when selected and grey otherwise, whichever mode the
                // title uses.
                subTitleTv.setTextColor(Color.parseColor("#ff6900"))

            } else {
                //未选中
                tvTab.paint.isFakeBoldText = false
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUtils.sp2px(16f).toFloat())

                if (tabData.unselect_title_img.isNotEmpty()) {
                    //有图片模式
                    tvTab.visibility = View.GONE
                    ivTab.visibility = View.VISIBLE
                    ImageLoader.load(ivTab, tabData.unselect_title_img)
                } else {
                    //标题模式
                    tvTab.visibility = View.VISIBLE
                    ivTab.visibility = View.GONE
                    tvTab.text = tabData.title_text
                    tvTab.setTextColor(Color.parseColor("#000000"))
                }
                subTitleTv.setTextColor(Color.parseColor("#999999"))
            }
        }
    }

}
