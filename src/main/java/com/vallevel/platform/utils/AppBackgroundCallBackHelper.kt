/*
 * Tracks whether the app is in the foreground by counting started activities in one lifecycle
 * callback, which also keeps AppManager's activity stack in step with creation and destruction.
 * When the count falls to zero, it marks the app as in the background. It then lets SophixManager
 * kill the process if the stored hotfix preference is true, and sets the launcher badge to the
 * stored message total. Each call to registerActivityLifecycleCallbacks adds another callback that
 * changes the same shared counter.
 */
package com.vallevel.platform.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.orhanobut.hawk.Hawk
import com.taobao.sophix.SophixManager
import com.vallevel.common.utils.shortcutbadger.TkLauncherBadgeUtil
import com.vallevel.library.utils.AppManager

/**
 *app处于后台回调接口辅助工具类
 */
class AppBackgroundCallBackHelper {
	
	companion object {
		/**
		 * 是否处于后台
		 */
		private var isRunInBackground = false
		
		/**
		 * app当前运行的Activity数量
		 */
		private var appCount = 0

		@JvmStatic
		fun registerActivityLifecycleCallbacks(application: Application) {
			//检测当前运行的Activity数量
			application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
				override fun onActivityStarted(activity: Activity?) {
					appCount++
					if (isRunInBackground) {
						isRunInBackground = false
					}
				}
				
				override fun onActivityDestroyed(activity: Activity) {
					//结束Activity
					AppManager.getAppManager().finishActivity(activity)
				}
				
				override fun onActivityStopped(activity: Activity?) {
					// Stopped runs after the next activity has started, so a switch between two
					// activities moves the count 1, 2, 1 and never reaches zero.
					appCount--
					if (appCount == 0) {
						isRunInBackground = true
						backgroundHotfixKill(application)
						//进入后台
						activity?.let {
							//设置桌面Icon的角标总个数
							val count =
								Hawk.get("com.vallevel.platform.center_msg_total_count", 0)

							TkLauncherBadgeUtil.applyBadgeCount(it, count)
						}
					}
				}
				
				override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
					//添加Activity堆栈
					AppManager.getAppManager().addActivity(activity)
				}
				
				override fun onActivityResumed(activity: Activity) {
				}
				
				override fun onActivityPaused(activity: Activity) {
				}
				
				override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
				}
			})
		}

		internal fun backgroundHotfixKill(application: Application){
			val aliyunHotfixUserAgree = PreferencesUtils.getBoolean(
					application,
					"com.vallevel.platform.aliyun_hotfix_state",
					false
			)
			if (aliyunHotfixUserAgree) {
				SophixManager.getInstance().killProcessSafely()
			}
		}
	}
}
