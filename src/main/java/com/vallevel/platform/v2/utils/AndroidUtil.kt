/*
 * Builds an APK file URI, through the app's FileProvider from Android N on and as a plain file URI
 * before it, and caches the 56dp toolbar height in pixels.
 */
package com.vallevel.platform.v2.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast

import androidx.core.content.FileProvider

import com.dorletec.util.android.DisplayUtil

import java.io.File

object AndroidUtil {
    private var sToolBarHeight: Int = 0

    fun getApkUri(context: Context, apkFile: File): Uri? {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    context,
                    context.packageName + ".provider", apkFile
                )
            } else {
                Uri.fromFile(apkFile)
            }
        } catch (e: Exception) {
            // Any failure shows a toast, logs the message and returns null.
            Toast.makeText(context, "安装发生未知错误", Toast.LENGTH_SHORT).show()
            Log.e("InstallApk", e.message)
            null
        }
    }

    fun toolbarHeight(context: Context): Int {
        // Zero means not yet computed, so the first caller's context fixes the value for all later
        // calls.
        if (sToolBarHeight <= 0) {
            sToolBarHeight = DisplayUtil.dp2pixel(context, 56.0f)
        }
        return sToolBarHeight
    }
}
