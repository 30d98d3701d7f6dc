/*
 * Debounces clicks by keeping the time of the last accepted click in the view's tag under
 * last_click_time. Any later click that falls inside the time window is reported as invalid.
 */
package com.vallevel.platform.utils

import android.view.View
import com.vallevel.platform.R

object AntiShakeUtils {
	
	private const val INTERNAL_TIME = 1000L
	
	/**
	 * 判断在规定的时间内是否是无效的点击,默认1000ms
	 *
	 * @param target View
	 * @return true:在规定时间内;false：超出有效的时间
	 */
	@JvmStatic
	fun isInvalidClick(target: View): Boolean {
		return isInvalidClick(target, INTERNAL_TIME)
	}
	
	/**
	 * 判断在规定的时间内是否是无效的点击
	 *
	 * @param target       View
	 * @param internalTime 有效时间
	 * @return true:在规定时间内;false：超出有效的时间
	 */
	fun isInvalidClick(target: View, internalTime: Long): Boolean {
		val curClickTime = System.currentTimeMillis()
		val tag = target.getTag(R.id.last_click_time)
		if (tag == null) {
			//首次点击保存点击时间
			target.setTag(R.id.last_click_time, curClickTime)
			return false
		}
		val lastClickTime = tag as Long
		// Rapid clicks do not refresh the stored time: with a 1000 ms window, clicks at 0, 600 and
		// 1200 ms return false, true and false.
		val isFast = curClickTime - lastClickTime < internalTime
		if (!isFast) {
			//如果不是快速点击将当前点击时间保存
			target.setTag(R.id.last_click_time, curClickTime)
		}
		return isFast
	}
}
