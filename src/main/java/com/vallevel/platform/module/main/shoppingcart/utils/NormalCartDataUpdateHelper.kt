/*
 * Keeps one persisted boolean in SharedPrefs that says whether the normal cart data must be
 * reloaded; markNeedUpdate sets it, needUpdate reads it, markUpdated clears it.
 */
package com.vallevel.platform.module.main.shoppingcart.utils

import android.content.Context

import com.vallevel.platform.v2.utils.SharedPrefs

/**
 * 普通购物车数据刷新助手
 */
class NormalCartDataUpdateHelper(private val context: Context) {

    companion object {
        private const val KEY_NEED_UPDATE = "com.vallevel.platform:cartDataNeedUpdate"
    }

    private val prefs = SharedPrefs(context)

    fun needUpdate() = prefs.getBoolean(KEY_NEED_UPDATE)

    fun markNeedUpdate() {
        prefs.putBoolean(KEY_NEED_UPDATE, true)
    }

    fun markUpdated() {
        prefs.putBoolean(KEY_NEED_UPDATE, false)
    }
}
