/*
 * Gathers view helpers for the main screen: badge factories, bottom navigation tabs, rounded shape
 * drawables and drawable tinting. Tab building reads the bottom menu from CommonUtil, and
 * initBottomFragment and initBottomItem walk the same menuList in order, so both must be called
 * against the same config for tab i to show fragment i. Every navigation item, including those
 * from getBottomItem, is given the one image engine held by this object, and initBottomItem
 * preloads each menu's remote icons on it. The tint helpers mutate and wrap a view's current
 * drawable, resolve the color through the application instance and put the result back on the
 * view.
 */
package com.vallevel.platform.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.blankj.utilcode.util.ConvertUtils
import com.vallevel.platform.AppApplication
import com.vallevel.platform.R
import com.vallevel.platform.home.HomeCustomWebFragment
import com.vallevel.platform.home.HomeMainFragment
import com.vallevel.platform.module.main.category.CategoryFragment
import com.vallevel.platform.module.main.my.v2.PersonalFragmentKt
import com.vallevel.platform.module.main.shoppingcart.ShoppingCartFragment
import com.vallevel.platform.v2.ui.videolive.VideoLiveFragment
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

object TKViewHelper {
    /**
     * The engine is created once with the object, so every preLoad call and every navigation item
     * go to this same instance.
     */
    private val mBottomImageEngine = BottomImageGlide()
    /**
     * Returns a white badge, pinned to the top end corner, whose outline and text both take the
     * passed color; createHomeQBadgeView builds exactly the same badge.
     */
    fun createQBadgeView(context: Context, @ColorRes colorRes: Int): Badge {
        return QBadgeView(context)
                .setBadgeGravity(Gravity.END or Gravity.TOP)
                .setBadgeTextSize(10f, true)
                .setShowShadow(false)
                .setBadgePadding(2f, true)
                .stroke(ContextCompat.getColor(context, colorRes), 1f, false)
                .setBadgeBackgroundColor(ContextCompat.getColor(context, R.color.color_white))
                .setBadgeTextColor(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Unlike the other two factories, this badge is filled with badge_color and has white text, so
     * it takes no color argument.
     */
    fun createPersonalQBadgeView(context: Context): Badge {
        return QBadgeView(context)
                .setBadgeGravity(Gravity.END or Gravity.TOP)
                .setBadgeTextSize(10f, true)
                .setShowShadow(false)
                .setBadgePadding(2f, true)
                .stroke(ContextCompat.getColor(context, R.color.badge_color), 1f, false)
                .setBadgeBackgroundColor(ContextCompat.getColor(context, R.color.badge_color))
                .setBadgeTextColor(ContextCompat.getColor(context, R.color.white))
    }

    fun createHomeQBadgeView(context: Context, @ColorRes colorRes: Int): Badge {
        return QBadgeView(context)
                .setBadgeGravity(Gravity.END or Gravity.TOP)
                .setBadgeTextSize(10f, true)
                .setShowShadow(false)
                .setBadgePadding(2f, true)
                .stroke(ContextCompat.getColor(context, colorRes), 1f, false)
                .setBadgeBackgroundColor(ContextCompat.getColor(context, R.color.color_white))
                .setBadgeTextColor(ContextCompat.getColor(context, colorRes))
    }

    /**
     * 初始化底部Fragment
     *
     * @return
     */
    fun initBottomFragment(): List<Fragment> {
        // With no bottom config the list is empty, and unknown menu codes add no fragment. Tab
        // order follows menuList, and initBottomItem skips the same codes, so the two lists line
        // up.
        val mainBottomConfig = CommonUtil.getInstance().mainBottomConfig
        val fragments: MutableList<Fragment> = ArrayList()
        if (mainBottomConfig != null) {
            for (menu in mainBottomConfig.menuList) {
                when (menu.menuCode) {
                    "my" -> fragments.add(PersonalFragmentKt.newInstance())
                    "cart" -> fragments.add(ShoppingCartFragment.newInstance(false))
                    "classify" -> fragments.add(CategoryFragment.newInstance())
                    "home" -> fragments.add(HomeMainFragment.newInstance())
                    "live" -> fragments.add(VideoLiveFragment.newInstance())
                    "custom" -> fragments.add(HomeCustomWebFragment.newInstance(menu.linkUrl))
                }
            }
        }
        return fragments
    }

    /**
     * 初始化底部View
     *
     * @return
     */
    fun initBottomItem(): List<BottomNavigationItem> {
        val mainBottomConfig = CommonUtil.getInstance().mainBottomConfig
        val bottomNavigationItems: MutableList<BottomNavigationItem> = ArrayList()
        if (mainBottomConfig != null) {
            menuLoop@ for (menu in mainBottomConfig.menuList) {
                // Empty color strings from the config fall back to fixed ARGB defaults; for
                // example, a menu whose menuColor is "" gets "#FF444444" as its inactive color.
                val selectMenuColor = if (menu.selectMenuColor.isEmpty()) "#FFFF6900" else menu.selectMenuColor
                    val menuColor = if (menu.menuColor.isEmpty()) "#FF444444" else menu.menuColor
                // Zero is only a placeholder: every code that reaches the item builder assigns
                // both icons, and any other code leaves the loop first.
                var icon = 0
                var inactiveIconRes = 0
                // As in initBottomFragment, an unknown menu code adds no item, so both lists
                // line up.
                when (menu.menuCode) {
                    "my" -> {
                        icon = R.drawable.tk_main_tab_personal_icon_selected_h
                        inactiveIconRes = R.drawable.tk_main_tab_personal_icon_normal_h
                    }
                    "cart" -> {
                        icon = R.drawable.tk_main_tab_cart_icon_selected_h
                        inactiveIconRes = R.drawable.tk_main_tab_cart_icon_normal_h
                    }
                    "classify" -> {
                        icon = R.drawable.tk_main_tab_category_icon_selected_h
                        inactiveIconRes = R.drawable.tk_main_tab_category_icon_normal_h
                    }
                    "live" -> {
                        icon = R.drawable.tk_main_tab_video_icon_selected_h
                        inactiveIconRes = R.drawable.tk_main_tab_video_icon_normal_h
                    }
                    "home" -> {
                        icon = R.drawable.tk_main_tab_home_icon_selected_h
                        inactiveIconRes = R.drawable.tk_main_tab_home_icon_normal_h
                    }
                    "custom" -> {
                        icon = R.drawable.tk_main_tab_custom_icon_selected_h
                        inactiveIconRes = R.drawable.tk_main_tab_custom_icon_normal_h
                    }
                    else -> continue@menuLoop
                }
                // Both remote icons are preloaded for each kept menu before its item is built,
                // whether or not the strings are empty.
                mBottomImageEngine.preLoad(menu.selectMenuIcon)
                mBottomImageEngine.preLoad(menu.menuIcon)
                // Each item carries a local selected and normal drawable pair plus the two remote
                // icon strings, and the shared engine is attached alongside them.
                val item = BottomNavigationItem(icon, menu.menuName)
                        .setInactiveIconResource(inactiveIconRes)
                        .setActiveColor(selectMenuColor)
                        .setInActiveColor(menuColor)
                        .setBottomImageEngine(mBottomImageEngine)
                        .setActiveHttpIcon(menu.selectMenuIcon)
                        .setInActiveHttpIcon(menu.menuIcon)
                // Items are appended in menuList order, matching the fragment list index for
                // index.
                bottomNavigationItems.add(item)
            }
        }
        return bottomNavigationItems
    }

    /**
     * Builds a single tab from tabSysConfig instead of the menu list, keyed by the tab's display
     * title rather than a menu code.
     */
    fun getBottomItem(title: String, mIconResource: Int, mInactiveIconRes: Int): BottomNavigationItem {
        val mainTabBgBean = CommonUtil.getInstance().tabSysConfig
        // A null config or an empty words_check gives "#FF440e" as the selected color, which
        // differs from the fallback in initBottomItem; words falls back the same way to
        // "#FF444444".
        val selectMenuColor = if (mainTabBgBean != null && mainTabBgBean.words_check.length > 0) mainTabBgBean.words_check else "#FF440e"
        val menuColor = if (mainTabBgBean != null && mainTabBgBean.words.length > 0) mainTabBgBean.words else "#FF444444"
        // Titles other than the five matched below, or a null config, leave both remote icon
        // strings empty.
        var mSelectItem: String? = ""
        var mItem: String? = ""
        when (title) {
            "首页" -> if (mainTabBgBean != null) {
                mSelectItem = mainTabBgBean.bottom_index_check_url
                mItem = mainTabBgBean.bottom_index_url
            }
            "直播" -> if (mainTabBgBean != null) {
                mSelectItem = mainTabBgBean.bottom_msg_check_url
                mItem = mainTabBgBean.bottom_msg_url
            }
            "分类" -> if (mainTabBgBean != null) {
                mSelectItem = mainTabBgBean.bottom_class_check_url
                mItem = mainTabBgBean.bottom_class_url
            }
            "采购单" -> if (mainTabBgBean != null) {
                mSelectItem = mainTabBgBean.bottom_purchase_check_url
                mItem = mainTabBgBean.bottom_purchase_url
            }
            "我的" -> if (mainTabBgBean != null) {
                mSelectItem = mainTabBgBean.bottom_my_check_url
                mItem = mainTabBgBean.bottom_my_url
            }
        }
        // Colors and remote icons come from the values chosen above, while the local icon
        // resources come straight from the arguments.
        return BottomNavigationItem(mIconResource, title)
                .setActiveColor(selectMenuColor)
                .setInActiveColor(menuColor)
                .setInActiveHttpIcon(mItem)
                .setBottomImageEngine(mBottomImageEngine)
                .setActiveHttpIcon(mSelectItem)
                .setInactiveIconResource(mInactiveIconRes)
    }

    /**
     * 动态修改toolbar图标颜色
     */
    fun createToolbarNavigationIconColor(context: Context, upArrow: Drawable?, supportActionBar: ActionBar?, @ColorRes id: Int) {
        // SRC_ATOP recolors the arrow's visible pixels and keeps their alpha; with a null arrow no
        // filter is set, and null is passed on to setHomeAsUpIndicator.
        upArrow?.setColorFilter(ContextCompat.getColor(context, id), PorterDuff.Mode.SRC_ATOP)
        supportActionBar?.setHomeAsUpIndicator(upArrow)
    }

    /**
     * The radius is in pixels and rounds all four corners, so callers must convert any dp value
     * themselves.
     */
    fun createGradientDrawableShape(color: Int, radius: Float): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setColor(color)
        drawable.cornerRadius = radius
        return drawable
    }

    fun createGradientDrawableStrokeShape(color: Int, strokeColor: Int, radius: Float): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setColor(color)
        // The stroke is half a dp converted to whole pixels, which comes to about 1px on a
        // density-2 screen.
        drawable.setStroke(ConvertUtils.dp2px(0.5f), strokeColor)
        drawable.cornerRadius = radius
        return drawable
    }

    fun setImageViewColor(view: ImageView, @ColorRes colorResId: Int) {
        var mDrawable = view.drawable
        // mutate gives this view its own drawable state, so the tint does not spread to other
        // views that load the same resource.
        mDrawable=    mDrawable  .mutate()
               // wrap lets DrawableCompat apply the tint even on API levels without native tint
               // support.
               mDrawable = DrawableCompat.wrap(mDrawable)
        // The color is resolved through AppApplication's instance, not through the view's own
        // context.
        val color = ColorStateList.valueOf(ContextCompat.getColor(AppApplication.getInstance(), colorResId))
        mDrawable?.let { DrawableCompat.setTintList(it, color) }
        // The wrapped, tinted drawable replaces the original one on the view.
        view.setImageDrawable(mDrawable)
    }

    fun setTextViewDrawableTopColor(view: TextView, @ColorRes colorResId: Int) {
        // Index 1 of compoundDrawables is the top drawable; a TextView without a top drawable is
        // left unchanged.
        val drawable = view.compoundDrawables[1]
        if (null != drawable) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first; for example, a 48 by 48 icon gets bounds 0, 0, 48, 48.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            var mDrawable = drawable.mutate()
            mDrawable = DrawableCompat.wrap(mDrawable)
            val colorInt = ColorStateList.valueOf(ContextCompat.getColor(AppApplication.getInstance(), colorResId))
            mDrawable?.let { DrawableCompat.setTintList(it, colorInt) }
            // Only the top slot is refilled, so any left, right or bottom drawables on the view
            // are removed.
            view.setCompoundDrawables(null, drawable, null, null)
        }
    }
}
