/*
 * Plays a recorded stream in a Tencent VOD player and keeps an activity-shared view model in step
 * with it. onLiveInfo stores the record URL and starts playback. The first startPlay creates the
 * player, and later calls reuse it, resuming or pausing it according to the view model's
 * playState. Player events flow back into the view model as live states and progress. Observers
 * registered in onActivityCreated push seek and play/pause requests from the view model into the
 * player. onPause always detaches the listener, and startPlay from onResume reattaches it.
 */
package com.vallevel.live.fragment

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.vallevel.live.PlayerManager
import com.vallevel.live.R
import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.live.model.LiveInfo
import com.vallevel.live.model.ReplayProduct

/**
 * Describe: 录播界面
 */
class ReplayFragment : BaseLiveFragment() {
    private var mPlayUrl: String? = null
    private var mPlayer: TXVodPlayer? = null
    private var mPlayStarted = false

    /**
     * Scoped to the activity, so any fragment of the same activity that requests ReplayViewModel
     * gets this instance and its LiveData.
     */
    private val replayViewModel: ReplayViewModel by lazy {
        ViewModelProvider(requireActivity())[ReplayViewModel::class.java]
    }

    override val viewModel: BaseLiveViewModel get() {
        return replayViewModel
    }

    override val state: Int get() {
        return 1
    }

    /**
     * Events not matched below are only logged.
     */
    private val playerListener: ITXVodPlayListener = object : ITXVodPlayListener {
        override fun onPlayEvent(player: TXVodPlayer?, event: Int, arguments: Bundle?) {
            Log.d(TAG, "onPlayEvent(player: $player, event: $event, arguments: $arguments")
            when (event) {
                // 网络断开
                -2301 -> {
                    replayViewModel.onLiveStateChanged(BaseLiveViewModel.LiveState.NETWORK_ERROR)
                }
                // 开始播放
                2004 -> {
                    replayViewModel.onLiveStateChanged(BaseLiveViewModel.LiveState.NORMAL)
                    mPlayStarted = true
                }
                // 播放进度
                2005 -> {
                    // A null bundle or a missing key both yield 0, so progress can report 0 of 0.
                    val totalTime: Int = arguments?.getInt("EVT_PLAY_DURATION") ?: 0
                    val playTime: Int =
                        arguments?.getInt("EVT_PLAY_PROGRESS") ?: 0
                    updateProgress(playTime, totalTime)
                    Log.d(TAG, "Play duration[$totalTime]")
                }
                // 加载中
                2007 -> {
                    // Once playback has started, later loading events no longer switch the state
                    // to LOADING. The flag is never reset here.
                    if (!mPlayStarted) {
                        replayViewModel.onLiveStateChanged(BaseLiveViewModel.LiveState.LOADING)
                    }
                }

            }

        }

        override fun onNetStatus(player: TXVodPlayer?, arguments: Bundle?) {
            Log.d(TAG, "onNetStatus($player, arguments: $arguments)")
        }


    }

    private val mSeekItemObserver: Observer<LiveDataOnceDeliver<ReplayProduct>> =
        Observer<LiveDataOnceDeliver<ReplayProduct>> { productOnceDeliver ->
            val item: ReplayProduct? = productOnceDeliver.getIfNotHandled()
            if (item != null) {
                seekToItem(item)
            }
        }

    private fun seekToItem(item: ReplayProduct) {
        // Does nothing until a player exists.
        mPlayer?.seek(item.startTime())
    }


    private val mPlayStateObserver: Observer<Boolean> =
        Observer<Boolean> { play ->
            updatePlayState(play)
        }

    private val mSeekTimeObserver: Observer<LiveDataOnceDeliver<Int>> =
        Observer<LiveDataOnceDeliver<Int>> { seekTime ->
            val time = seekTime.getIfNotHandled()

            time?.let {
                mPlayer?.seek(it)
            }


        }

    private fun updatePlayState(play: kotlin.Boolean?) {
        // A null play state counts as play, so the player resumes before anyone has set playState.
        val p = play ?: true
        if (p) {
            mPlayer?.resume()
        } else {
            mPlayer?.pause()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so they
        // never touch a dead view.
        viewLifecycleOwner.run {
            replayViewModel.getProductList(replayViewModel.liveId)
            replayViewModel.seekItemLiveData.observe(this,  mSeekItemObserver)
            replayViewModel.playState.observe(this,  mPlayStateObserver)
            replayViewModel.seekTimeLiveData.observe(this,  mSeekTimeObserver)
        }
    }


    override fun onRetry() {
        // Restarts from the stored URL. Does nothing if no player exists, including after
        // NOT_FOUND has dropped it.
        mPlayer?.run {
            stopPlay(true)
            startPlay(mPlayUrl)
        }
    }

    override fun onLiveInfo(liveInfo: LiveInfo) {
        super.onLiveInfo(liveInfo)
        // Kept so that onResume and onRetry can restart the same recording.
        mPlayUrl = liveInfo.recordUrl
        startPlay(mPlayUrl)
    }

    private fun updateProgress(playTime: Int, totalTime: Int) {
        // Duration is saved before play time is pushed, so the view model already has the length
        // when the new time arrives.
        replayViewModel.videoLength = totalTime.toLong()
        replayViewModel.updatePlayTime(playTime)
    }

    override fun onResume() {
        super.onResume()
        // For an existing player, startPlay resumes or pauses it per playState and reattaches the
        // listener that onPause removed.
        PlayerManager.instance.closeFloatingWindow()
        startPlay(mPlayUrl)
    }

    private fun startPlay(url: String?) {
        // A null URL makes this a no-op, which covers onResume firing before onLiveInfo.
        if (url == null) {
            return
        }
        if (mPlayer != null) {
            updatePlayState(replayViewModel.playState.value)
        } else {
            mPlayer = TXVodPlayer(requireContext())
            mPlayer!!.startPlay(mPlayUrl)
        }
        // Render mode, view and listener are reapplied on every call, both for a new player and a
        // reused one.
        mPlayer?.setRenderMode(renderMode)
        mPlayer?.setPlayerView(view!!.findViewById<TXCloudVideoView>(R.id.video_view))
        mPlayer?.setVodListener(playerListener)
    }

    override fun onPause() {
        // Playback continues in picture-in-picture or floating mode. The listener is cleared
        // regardless, so no progress or state events arrive until startPlay runs again.
        if (!isInPipMode && !PlayerManager.instance.isFloatingMode) {
            mPlayer?.pause()

        }
        mPlayer?.setVodListener(null)
        super.onPause()
    }

    override fun activePlayer(): Any? {
        return mPlayer
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        if (isInPictureInPictureMode) {

            // Entering picture-in-picture resumes playback, whatever playState holds.
            mPlayer?.resume()
        }
    }

    override fun onStateChanged(state: BaseLiveViewModel.LiveState) {
        super.onStateChanged(state)
        if (state == BaseLiveViewModel.LiveState.NOT_FOUND) {
            // With the player set to null, the next startPlay that has a URL builds a fresh
            // player.
            mPlayer?.stopPlay(true)
            mPlayer = null
        }
    }

    companion object {
        private val TAG = ReplayFragment::class.java.simpleName!!
        const val KEY_REPLAY_URL = "com.vallevel.live:replayUrl"
        /**
         * The bundle carries only the live id, stored as a Long. The play URL is supplied later
         * through onLiveInfo.
         */
        fun newInstance(liveId: Long): ReplayFragment {
            val fragment = ReplayFragment()
            val bundle = Bundle()
            bundle.putLong("com.vallevel.live:liveId", liveId)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Returns arguments only, with the live id as a String under the same key that newInstance
         * uses.
         */
        fun buildArguments(liveId: String, replayUrl: String, liveBackground: String): Bundle {
            val bundle = Bundle()
            bundle.putString("com.vallevel.live:liveId", liveId)
            bundle.putString(KEY_REPLAY_URL, replayUrl)
            bundle.putString("com.vallevel.live:background", liveBackground)
            return bundle

        }
    }
}
