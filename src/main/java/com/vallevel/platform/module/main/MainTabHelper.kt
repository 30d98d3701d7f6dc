/*
 * Sets header and personal-page ImageViews from the tab background configuration held by
 * CommonUtil, and falls back to bundled drawables when there is none. Each method reads the
 * configuration again on every call, so the current stored value decides the result.
 */
package com.vallevel.platform.module.main

import android.content.Context
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.vallevel.platform.R
import com.vallevel.platform.bean.main.MainTabBgBean
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.GlideUtil

object MainTabHelper {
    /**
     * When the configuration is null, the default shape drawable is set at once. Otherwise
     * head_general_url goes to GlideUtil for a center-crop load, with the same drawable passed as
     * the fallback resource.
     */
    fun initTabBgBackground(packageContext: Context, headBgView: ImageView) {
        val commonUtil = CommonUtil.getInstance()
        val tabSysConfig: MainTabBgBean? = commonUtil.getTabSysConfig()
        if (tabSysConfig == null) headBgView.setImageDrawable(ContextCompat.getDrawable(packageContext, R.drawable.social_home_shape_bg_default)) else {
            GlideUtil.loadCenterCrop(packageContext, tabSysConfig.head_general_url, headBgView, R.drawable.social_home_shape_bg_default)
        }
    }

    /**
     * This uses the same null check, but reads page_personal_center_url and uses the personal
     * default drawable in both branches.
     */
    fun initTabPersonalBgBackground(packageContext: Context, headBgView: ImageView) {
        val commonUtil = CommonUtil.getInstance()
        val tabSysConfig: MainTabBgBean? = commonUtil.getTabSysConfig()
        if (tabSysConfig == null) headBgView.setImageDrawable(ContextCompat.getDrawable(packageContext, R.drawable.tk_personal_bg_default)) else {
            GlideUtil.loadCenterCrop(packageContext, tabSysConfig.page_personal_center_url, headBgView, R.drawable.tk_personal_bg_default)
        }
    }

    /**
     * This loads the same personal-center URL as above, but uses the home default shape drawable
     * in both branches.
     */
    fun initTabPersonalToolbarBackground(packageContext: Context, headBgView: ImageView) {
        val commonUtil = CommonUtil.getInstance()
        val tabSysConfig: MainTabBgBean? = commonUtil.getTabSysConfig()
        if (tabSysConfig == null) headBgView.setImageDrawable(ContextCompat.getDrawable(packageContext, R.drawable.social_home_shape_bg_default)) else {
            GlideUtil.loadCenterCrop(packageContext, tabSysConfig.page_personal_center_url, headBgView, R.drawable.social_home_shape_bg_default)
        }
    }
}
