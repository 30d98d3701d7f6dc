/*
 * Keeps one shared live or on-demand video player and can move its playback into a small system
 * overlay window that stays above other screens. A caller stores the player with setPlayer, then
 * checkAndShowFloatingLiveWindow either asks once per activity class for the overlay permission or
 * calls playOnFloatingView, which inflates the overlay, binds the player to its video view and
 * starts tracking created activities. A tap on the overlay finishes the tracked activities and
 * closes the window, and the close button stops the player. mPlayer, mFloatingViewContainer,
 * playInFloatingMode and mTopActivityList are shared state that closeFloatingWindow resets
 * together.
 */
package com.vallevel.live

import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.GestureDetector
import android.view.GestureDetector.OnGestureListener
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.ImageButton
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.vallevel.common.fragment.AlertDialogFragment

/**
 * The constructor is private, so the single instance comes from the companion's instance property.
 */
class PlayerManager private constructor() {
    /**
     * Holds the activity that opened the overlay plus every activity created while the overlay is
     * shown; resumeLiveActivity finishes them all.
     */
    private val mTopActivityList: MutableList<Activity> = ArrayList()
    /**
     * Registered only when the overlay is added and unregistered in closeFloatingWindow, so
     * tracking happens only during floating playback.
     */
    private val mActivityCallbacks: ActivityLifecycleCallbacks = object : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            mTopActivityList.add(activity)
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            mTopActivityList.remove(activity)
        }
    }
    val isFloatingMode: Boolean
        get() = playInFloatingMode
    private var playInFloatingMode = false
    private var mFloatingViewContainer: View? = null
    /**
     * Holds a TXLivePlayer or a TXVodPlayer; the pause, stop and bind methods act on nothing else.
     */
    private var mPlayer: Any? = null
    /**
     * Keyed by activity class name; a key is only ever stored with true, once the permission
     * dialog has been shown for that class.
     */
    private val mPermissionRequestHistory = HashMap<String, Boolean>()

    internal fun setPlayer(player: Any?) {
        mPlayer = player
    }

    /**
     * True whenever a player is held, whether or not the overlay is already showing.
     */
    fun shouldPlayInFloatingMode(): Boolean {
        return mPlayer != null
    }

    /**
     * Pauses without dropping the reference; closeFloatingWindow clears mPlayer right after
     * calling this.
     */
    private fun pausePlay() {
        if (mPlayer != null) {
            val player = mPlayer
            if (player is TXLivePlayer) {
                (player as TXLivePlayer).pause()
            }
            if (player is TXVodPlayer) {
                (player as TXVodPlayer).pause()
            }
        }
    }

    /**
     * Stops the player and always forgets it, even when it is neither player type.
     */
    private fun stopPlay() {
        if (mPlayer != null) {
            val player = mPlayer
            if (player is TXLivePlayer) {
                (player as TXLivePlayer).stopPlay(true)
            }
            if (player is TXVodPlayer) {
                (player as TXVodPlayer).stopPlay(true)
            }
        }
        mPlayer = null
    }

    /**
     * Stopping first leaves mPlayer null, so the pause inside closeFloatingWindow has nothing to
     * act on and the player ends stopped rather than paused.
     */
    fun clear() {
        stopPlay()
        closeFloatingWindow()
    }

    /**
     * Returns false with no player, while already floating, or on API 23+ without the overlay
     * permission; true only once the window has been added.
     */
    fun playOnFloatingView(activityContext: Activity): Boolean {
        if (mPlayer == null || isFloatingMode) {
            return false
        }
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(activityContext)) {
                return false
            }
        }
        val context: Context = activityContext
        val view = LayoutInflater.from(context).inflate(R.layout.live_floating_view_container, null)
        mFloatingViewContainer = view
        val manager = activityContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val params = LayoutParams()
        // Overlay windows use TYPE_APPLICATION_OVERLAY from API 26 on and TYPE_PHONE below that.
        if (Build.VERSION.SDK_INT >= 26) {
            params.type = LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            params.type = LayoutParams.TYPE_PHONE
        }
        // The window never takes key focus, and touches outside it pass to the windows behind it.
        params.flags = LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_NOT_TOUCH_MODAL
        params.format = PixelFormat.TRANSLUCENT
        // With bottom and end gravity, x and y count from the right and bottom edges, so y = 200
        // puts the window 200 px above the bottom.
        params.gravity = Gravity.BOTTOM or Gravity.END
        params.x = 0
        params.y = 200
        params.width = WINDOW_WIDTH
        params.height = WINDOW_HEIGHT
        view.findViewById<ImageButton>(R.id.btn_close).setOnClickListener { v ->
            clear()
            closeFloatingWindow()
        }

        // Offset already applied during the current drag gesture
        var lastDx = 0f
        var lastDy = 0f
        // Dragging moves the window, and a single tap returns to the tracked screens.
        val detector = GestureDetector(context, object : SimpleDetectorListener() {
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                if (e1 != null && e2 != null) {
                    // e1 is the gesture's down event, so this is the whole reversed displacement
                    // since the touch began; offsets grow leftward and upward, which is why start
                    // minus current is used.
                    var dx = e1.rawX - e2.rawX
                    var dy = e1.rawY - e2.rawY
                    // Removes the part already applied, e.g. a finger 10 px then 25 px left of its
                    // start gives dx 10 and then 15, with lastDx ending at 25.
                    dx -= lastDx
                    dy -= lastDy
                    params.x = params.x + dx.toInt()
                    params.y = params.y + dy.toInt()
                    manager.updateViewLayout(view, params)
                    lastDx += dx
                    lastDy += dy
                    return true
                } else {
                    return false
                }
            }

            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                resumeLiveActivity()
                return true
            }
        })

        val screenWidth = activityContext.resources.displayMetrics.widthPixels
        val screenHalfWith = activityContext.resources.displayMetrics.widthPixels / 2
        val listener = object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Snapping and the reset run only when the detector does not consume the event, as
                // for the up event after a drag, since the inherited onFling returns false.
                if (!detector.onTouchEvent(event)) {
                    if (event?.action == MotionEvent.ACTION_UP) {
                        // Snap the window to the nearest horizontal screen edge
                        val x = params.x
                        // Because x counts from the right edge, x below half the screen width
                        // snaps to the right edge and otherwise to the left edge.
                        if (x < screenHalfWith) {
                            params.x = 0
                        } else {
                            params.x = screenWidth - WINDOW_WIDTH
                        }

                        // Cleared so the next drag starts subtracting from zero.
                        lastDx = 0f
                        lastDy = 0f
                        manager.updateViewLayout(view, params)
                    }
                }
                return true
            }
        }
        // Only the full-screen button gets this listener, so dragging and tapping work through
        // that button.
        view.findViewById<ImageButton>(R.id.btn_full_screen).setOnTouchListener(listener)
        val videoView = view.findViewById<TXCloudVideoView>(R.id.video_view)
        // mFloatingViewContainer is already this view, so playWidthVideoView finds the same video
        // view and does not close anything before binding.
        playWidthVideoView(videoView)
        try {
            // addView can throw; the catch shows a toast and returns false before
            // playInFloatingMode is set.
            manager.addView(view, params)
            val application = activityContext.applicationContext as Application
            application.registerActivityLifecycleCallbacks(mActivityCallbacks)
            // The opening activity is added by hand because the callbacks only see activities
            // created after registration.
            mTopActivityList.add(activityContext)
        } catch (e: Exception) {
            Toast.makeText(context, "悬浮播放失败", Toast.LENGTH_SHORT).show()
            return false
        }
        playInFloatingMode = true
        return true
    }

    /**
     * Opens the system overlay-permission screen for this package; does nothing for null, below
     * API 23, or when the permission is already granted.
     */
    fun requestOverlayPermission(context: Context?) {
        if (context == null) {
            return
        }
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(context)) {
                context.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).setData(Uri.parse("package:" + context.packageName)))
            }
        }
    }

    /**
     * Finishes every tracked activity, uncovering whatever activity lies beneath them, then
     * empties the list and closes the overlay.
     */
    fun resumeLiveActivity() {
        if (mTopActivityList.isNotEmpty()) {
            for (activity in mTopActivityList) {
                activity.finish()
            }
        }
        mTopActivityList.clear()
        closeFloatingWindow()
    }

    /**
     * Always returns true; when not floating it changes nothing, including mPlayer.
     */
    fun closeFloatingWindow(): Boolean {
        if (!isFloatingMode) {
            return true
        }
        mFloatingViewContainer?.apply {
            val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // The immediate removal means the view is off screen before the state below is reset.
            manager.removeViewImmediate(this)
            val application = context.applicationContext as Application
            application.unregisterActivityLifecycleCallbacks(mActivityCallbacks)
        }
        mTopActivityList.clear()
        pausePlay()
        mPlayer = null
        mFloatingViewContainer = null
        playInFloatingMode = false
        return true
    }

    /**
     * Moves playback onto the given video view, resumes it and removes any play listener.
     */
    fun playWidthVideoView(videoView: TXCloudVideoView) {
        val container: View? = mFloatingViewContainer
        if (container != null) {
            // When a different overlay is showing, it is closed first; closeFloatingWindow nulls
            // mPlayer, so the player is saved and restored around the call.
            if (container.findViewById<View>(R.id.video_view) != videoView) {
                val currentPlayer = mPlayer
                closeFloatingWindow()
                mPlayer = currentPlayer
            }
        }
        // Clears any touch listener on the target video view.
        videoView.setOnTouchListener(null)
        if (mPlayer != null) {
            val player = mPlayer
            if (player is TXLivePlayer) {
                val livePlayer = mPlayer as TXLivePlayer?
                livePlayer!!.setPlayerView(videoView)
                livePlayer.resume()
                livePlayer.setPlayListener(null)
            }
            if (player is TXVodPlayer) {
                val vodPlayer = mPlayer as TXVodPlayer?
                vodPlayer!!.setPlayerView(videoView)
                vodPlayer.resume()
                vodPlayer.setPlayListener(null)
            }
        }
    }

    /**
     * The dialog appears at most once per activity class; later calls, and calls with the
     * permission granted, go to playOnFloatingView, which still returns false without the
     * permission.
     */
    fun checkAndShowFloatingLiveWindow(host: FragmentActivity) {
        val key = host.javaClass.name
        // A missing key counts as not yet asked.
        var requestedPermission = if (!mPermissionRequestHistory.contains(key)) {
            false
        } else {
            mPermissionRequestHistory[key]
        }
        // Stored values are only true, so the non-null assertion always sees a value.
        if (shouldPlayInFloatingMode() && Build.VERSION.SDK_INT >= 23 && !requestedPermission!!) {
            if (!Settings.canDrawOverlays(host)) {
                val fragment = AlertDialogFragment.Builder(host)
                        .setIcon(R.drawable.ic_question_black_16dp)
                        .setTitle(R.string.text_title_system_message)
                        .setMessage("直播小窗口需要在应用设置中开启悬浮窗权限，是否前往开启权限？")
                        .setNegativeButtonTitle("取消")
                        .setPositiveButtonTitle("前往开启")
                        .build()
                fragment.setPositiveClickListener(View.OnClickListener { requestOverlayPermission(host) })
                fragment.show(host.supportFragmentManager, null)
                // Recorded before returning, so this activity class never shows the dialog again.
                mPermissionRequestHistory[key] = true
                return
            }
        }
        playOnFloatingView(host)
    }

    /**
     * Every callback returns false or does nothing, so subclasses override only the gestures they
     * handle.
     */
    private abstract class SimpleDetectorListener : OnGestureListener {
        override fun onDown(e: MotionEvent?): Boolean {
            return false
        }

        override fun onShowPress(e: MotionEvent?) {
        }

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            return false
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent?) {
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            return false
        }

    }

    /**
     * The instance is created when the companion is initialized, not on first use.
     */
    companion object {
        private val sInstance: PlayerManager

        init {
            sInstance = PlayerManager()
        }

        val instance: PlayerManager
            get() = sInstance

        /**
         * The overlay's fixed size in pixels; WINDOW_WIDTH also sets where the left-edge snap
         * lands.
         */
        private const val WINDOW_WIDTH = 240
        private const val WINDOW_HEIGHT = 360
    }
}
