/*
 * Copies plain text to the system clipboard through the application context. clipboard also shows
 * a short toast to confirm the copy, while clipboardShare copies without any message.
 */
package com.vallevel.platform.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import com.vallevel.platform.AppApplication

object ClipboardManagerUtil {

	fun clipboard(string: String) {
		val clipboard = AppApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
		// The Label string is only the clip's description and is not part of the copied text.
		val textCd = ClipData.newPlainText("Label", string)
		clipboard.setPrimaryClip(textCd)
		ToastUtils.showShort("复制成功")
	}

	fun clipboardShare(string: String) {
		val clipboard = AppApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
		val textCd = ClipData.newPlainText("Label", string)
		clipboard.setPrimaryClip(textCd)
	}
}
