/*
 * Sets the app icon's badge count on the home screen. setHuaWeiBadgeNumber sends the count
 * straight to a Huawei launcher content provider, keyed by package and launch activity class. The
 * companion path goes through applyBadgeCount and then applyBadgeCountThrow. On first use,
 * applyBadgeCountThrow fills the static sComponentName and sShortcutBadger from the launch intent
 * and Build.MANUFACTURER, then hands the count to the chosen Badger. That cached state is shared
 * by all callers.
 */
package com.vallevel.common.utils.shortcutbadger

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import com.vallevel.common.utils.shortcutbadger.impl.HuaWeiHomeBadge
import com.vallevel.common.utils.shortcutbadger.impl.SamsungHomeBadger
import com.vallevel.common.utils.shortcutbadger.impl.XiaoMiHomeBadger

import java.util.Collections
import java.util.LinkedList
import java.util.Locale

class TkLauncherBadgeUtil {

    private fun getLauncherClassName(context: Context): String {
        val launcherComponentName = getLauncherComponentName(context)
        val className = launcherComponentName?.className
        if (className != null) {
            return className
        }
        // An empty name means no launch intent or component was found, and setHuaWeiBadgeNumber
        // takes it as its signal to do nothing.
        return ""
    }

    private fun getLauncherComponentName(context: Context): ComponentName? {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        return launchIntent?.component
    }

    fun setHuaWeiBadgeNumber(context: Context, num: Int) {
        try {
            val launcherClassName = getLauncherClassName(context)
            if (TextUtils.isEmpty(launcherClassName)) {
                return
            }
            val localBundle = Bundle()
            localBundle.putString("package", context.packageName)
            localBundle.putString("class", launcherClassName)
            localBundle.putInt("badgenumber", num)
            // The provider is addressed by URI and method name; any exception from it is
            // swallowed, so the call fails silently.
            context.contentResolver.call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, localBundle)
        } catch (e: Exception) {
        }
    }

    companion object {
        private val LOG_TAG = "TkBadgeUtil"
        /**
         * Both are set by initBadger and reused by later applyBadgeCountThrow calls.
         */
        private var sComponentName: ComponentName? = null
        private var sShortcutBadger: Badger? = null

        // List of supported Launchers
        private val BADGERS = LinkedList<Class<out Badger>>()

        init {
            BADGERS.add(SamsungHomeBadger::class.java)
            BADGERS.add(HuaWeiHomeBadge::class.java)
            BADGERS.add(XiaoMiHomeBadger::class.java)
        }

        /**
         * 初始化不同手机的，桌面图标提醒数
         */
        private fun initBadger(context: Context): Boolean {
            val launchIntent = context.packageManager
                    .getLaunchIntentForPackage(context.packageName)

            if (launchIntent == null) {
                Log.e(LOG_TAG, "Unable to find launch intent for package "
                        + context.packageName)
                return false
            } else {
                sComponentName = launchIntent.component
            }

            val intent = Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_HOME)

            // Only xiaomi, huawei and samsung pick a Badger. For any other maker sShortcutBadger
            // stays null, yet true is returned, so initBadger reruns on every call and no badge is
            // written.
            if (android.os.Build.MANUFACTURER.toLowerCase(Locale.getDefault()) == "xiaomi") {
                sShortcutBadger = XiaoMiHomeBadger()
            } else if (android.os.Build.MANUFACTURER.toLowerCase(Locale.getDefault()) == "huawei") {
                sShortcutBadger = HuaWeiHomeBadge()
            } else if (android.os.Build.MANUFACTURER.toLowerCase(Locale.getDefault()) == "samsung") {
                sShortcutBadger = SamsungHomeBadger()
            }

            return true
        }

        /**
         * Returns false after printing the stack trace if applyBadgeCountThrow throws; otherwise
         * it returns true, even when no Badger was picked.
         */
        fun applyBadgeCount(context: Context, badgeCount: Int): Boolean {
            try {
                applyBadgeCountThrow(context, badgeCount)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return false
        }

        @Throws(ShortcutBadgeException::class)
        fun applyBadgeCountThrow(context: Context, badgeCount: Int) {
            // Initialization runs only while no Badger is cached, and throws when the package has
            // no launch intent.
            if (sShortcutBadger == null && !initBadger(context)) {
                throw ShortcutBadgeException("No default launcher available")
            }

            if (sComponentName != null) {
                try {
                    sShortcutBadger?.executeBadge(context, sComponentName!!, badgeCount)
                } catch (e: Exception) {
                    // Any failure inside the Badger is rewrapped with the original as its cause.
                    throw ShortcutBadgeException("Unable to execute badge", e)
                }

            }
        }

        // Moves the entry matching the default launcher's package to the front of the list.
        private fun validateInfoList(defaultActivity: ResolveInfo, infos: List<ResolveInfo?>) {
            var index = 0

            // If several entries match, the last one wins; with no match, index stays 0 and the
            // swap changes nothing. For example, packages [a, b, c] with default b give index 1
            // and [b, a, c].
            for (i in 0..infos.size - 1) {
                val info = infos[i]!!

                if (info.activityInfo.packageName == defaultActivity.activityInfo.packageName) {
                    index = i
                }
            }

            //我们假设默认的一个launcher 就是infos [0]
            Collections.swap(infos, 0, index)
        }
    }
}
