/*
 * Builds a row of equal-width tab views inside a LinearLayout from menu items and keeps their
 * selected styling in step with a ViewPager. initTabList must run first: it stores the pager,
 * registers the page listener, fills tabList and dataList, and selects tab 0. A tab click switches
 * the pager without animation. The pager's onPageSelected then calls onTabChanged, which restyles
 * every tab so that only the selected one uses the selected shape and white text.
 */
package com.vallevel.platform.module.main.home.v2.fragment

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.home.social.SocialProduceMenu

class CoorIndicatorHelper {
    private var tabParentView: LinearLayout? = null
    private var viewPager: ViewPager? = null
    private val tabList = ArrayList<View>()
    private val dataList = ArrayList<SocialProduceMenu>()
    /**
     * Ten dp converted to pixels; used both as the left margin between tabs and in the tab width
     * calculation.
     */
    private val tabPaddingSize = ConvertUtils.dp2px(10F)

    private val tabClickListener = View.OnClickListener { v ->
        val id = tabList.indexOf(v)
        viewPager?.setCurrentItem(id, false)
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            onTabChanged(position)
        }
    }

    fun initTabList(parent: LinearLayout, list: List<SocialProduceMenu>,
              vp: ViewPager) {
        // Returns early if the parent already has children, so repeated calls do not add the
        // listener again or duplicate tabs, but a new list is then ignored.
        if (parent.childCount > 0)
            return
        this.viewPager = vp
        this.viewPager?.addOnPageChangeListener(pageChangeListener)
        this.tabList.clear()
        this.dataList.clear()
        this.dataList.addAll(list)

        parent.removeAllViews()

        val screenWidth = ScreenUtils.getScreenWidth()
        // Example: a 1080 px screen, a 30 px padding and 4 items give (1080 - 180) / 4 = 225 px
        // per tab.
        val itemWidth = (screenWidth - tabPaddingSize * 6) / list.size
        var index = 0
        for (item in list) {
            val tabBinder = View.inflate(parent.context, R.layout.tk_coor_new_activity_tab_view, null)
            val layoutParams = LinearLayout.LayoutParams(itemWidth, ConvertUtils.dp2px(30F))
            tabBinder.layoutParams = layoutParams
            val bgView = tabBinder.findViewById<TextView>(R.id.tvTabTitle)
            bgView.text = item.menu_name
            if (index == 0) {
                bgView.setBackgroundResource(R.drawable.tk_coor_new_activity_tab_selected_shape)
                bgView.setTextColor(Color.parseColor("#ffffff"))
            } else {
                // Every tab after the first gets a left margin, so gaps appear only between tabs.
                layoutParams.setMargins(tabPaddingSize, 0, 0, 0)
                bgView.setBackgroundResource(R.drawable.tk_coor_new_activity_tab_normal_shape)
                bgView.setTextColor(Color.parseColor("#000000"))
            }
            // Stores the menu value on the tab view under home_tab_id; it is not read in this
            // class.
            tabBinder.setTag(R.id.home_tab_id, item.menuValue)
            tabBinder.setOnClickListener(tabClickListener)
            tabList.add(tabBinder)
            parent.addView(tabBinder)
            index++
        }
        onTabChanged(0)
    }

    fun onTabChanged(selectedPosition: Int) {
        // Reads dataList at the same index as tabList, so both lists must be the same length;
        // initTabList fills both from the same list. A position outside the range leaves every tab
        // in the normal style.
        for (index in tabList.indices) {
            val tabBinder = tabList[index]
            val item = dataList[index]
            val bgView = tabBinder.findViewById<TextView>(R.id.tvTabTitle)
            if (selectedPosition == index) {
                bgView.setBackgroundResource(R.drawable.tk_coor_new_activity_tab_selected_shape)
                bgView.setTextColor(Color.parseColor("#ffffff"))
            } else {
                bgView.setBackgroundResource(R.drawable.tk_coor_new_activity_tab_normal_shape)
                bgView.setTextColor(Color.parseColor("#000000"))
            }
        }
    }
}
