/*
 * Switches the live player into small-window mode by handing the hosting Activity to PlayerManager
 * for floating-view playback. A picture-in-picture helper is also kept, and it needs API 26.
 */
package com.vallevel.live.fragment

import android.app.Activity
import android.app.PictureInPictureParams
import android.os.Build
import android.util.Rational
import android.view.View
import androidx.annotation.RequiresApi
import com.vallevel.live.PlayerManager

/**
 * 处理不同系统版本的小屏模式
 */
object LiveFragmentCompat {

    /**
     * 进入小屏
     */
    fun enterFloatingMode(activity: Activity, view: View) {
        // The only branch is else, so every call takes the floating-view path with 240 and 360.
        when {
            else -> {
                enterFloatingMode(view, 240, 360)
            }
        }
    }

    /**
     * PictureInPictureParams exists only from API 26.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun enterPictureInPictureMode(activity: Activity, width: Int, height: Int) {
        val paramsBuilder = PictureInPictureParams.Builder()
        paramsBuilder.setAspectRatio(Rational(width, height))  //画面的宽高比,第一个参数表示横向长度，第二个参数表示纵向长度
        activity.enterPictureInPictureMode(paramsBuilder.build())
    }

    private fun enterFloatingMode(view: View, width: Int, height: Int) {
        val context = view.context
        // If the view's context is not an Activity itself, for example a ContextWrapper, nothing
        // happens.
        if (context is Activity) {
            PlayerManager.instance.playOnFloatingView(context)
        }

    }
}
