/*
 * Hosts a live-stream screen that plays either a live stream or a replay in one video view, driven
 * by a shared LiveViewModel. Live info from onLiveInfo, and onResume, start the TXLivePlayer on a
 * URL picked by network speed. A one-time playback URL switches to a TXVodPlayer, and a
 * resume-live signal switches back. Listener callbacks report loading, error and completion states
 * to the view model. Stall and speed reports can move playback to the reserve URL. mActivePlayer
 * records whichever player was started last, and onPause detaches the live listener, which
 * resumeLivePlayer attaches again.
 */
package com.vallevel.live.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.view.ViewStub
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLivePlayConfig
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.vallevel.live.PlayerManager
import com.vallevel.live.R
import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.live.model.LiveInfo
import com.vallevel.live.model.SaleProductInfo
import com.vallevel.live.utils.SharedPrefs
import com.dorletec.encode.json.JsonUtil

/**
 * 直播页，负责直播流与回放的播放
 */
class LiveFragment : BaseLiveFragment() {
    /**
     * Argument and preference keys, plus the static network checks used when picking a stream URL.
     */
    companion object {
        internal val TAG = LiveFragment::class.java.simpleName
        /**
         * Holds the clicked product as JSON in the arguments, and onCreate decodes it back.
         */
        const val KEY_CLICKED_PRODUCT_INFO =
            "com.vallevel.live:clickedProductInfo"
        /**
         * SharedPrefs flag that limits the slide guide to its first showing.
         */
        const val KEY_PROVIDER_SHOWED = "com.vallevel.live:providerShowed"

        /**
         * 创建带参数的 ReplayFragment
         */
        fun newInstance(
            liveId: String,
            liveUrl: String,
            liveBackground: String, clickedProduct: SaleProductInfo? = null
        ): ReplayFragment {
            // The created fragment is a ReplayFragment, and it gets the same bundle that
            // buildArguments produces.
            val fragment = ReplayFragment()
            fragment.arguments =
                    buildArguments(liveId, liveUrl, liveBackground, clickedProduct)
            return fragment
        }

        /**
         * 构建 Fragment 参数
         *
         * @param liveId 直播ID
         * @param liveUrl 直播url
         * @param liveBackground 直播背景图
         * @param clickedProduct 选中商品
         */
        fun buildArguments(
            liveId: String,
            liveUrl: String?,
            liveBackground: String?,
            clickedProduct: SaleProductInfo? = null
        ): Bundle {
            // The product entry is written only when clickedProduct is non-null, so the bundle
            // then has no KEY_CLICKED_PRODUCT_INFO entry at all.
            val args = Bundle()
            args.putString("com.vallevel.live:liveId", liveId)
            clickedProduct?.run {
                args.putString(
                    KEY_CLICKED_PRODUCT_INFO,
                    JsonUtil.encode(clickedProduct)
                )
            }
            args.putString("com.vallevel.live:background", liveBackground)
            return args
        }

        /**
         * 判断 wifi 是否连接状态
         *
         */
        @SuppressLint("MissingPermission")
        private fun isWifiConnected(context: Context): Boolean {
            // Below API M no system service is queried, so the starting value true is returned.
            var connected = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context.getSystemService(Context.CONNECTIVITY_SERVICE).let {
                    with(it as ConnectivityManager) {
                        // With no active network the capabilities are null, and null == true
                        // yields false.
                        connected =
                            getNetworkCapabilities(activeNetwork)?.hasTransport(
                                NetworkCapabilities.TRANSPORT_WIFI
                            ) == true
                    }
                }
            }
            return connected
        }

        /**
         * 判断是否为高速网络：wifi、4G(LTE) 或 5G(NR)
         *
         * @param context
         * @return
         */
        @SuppressLint("ObsoleteSdkInt")
        private fun isHighNetwork(context: Context): Boolean {
            var isHighNetwork = false
            // Wi-Fi alone is enough to count as fast, so the telephony lookup runs only when Wi-Fi
            // is not the active transport.
            val isWifiConnected = isWifiConnected(context)
            if (isWifiConnected) {
                isHighNetwork = true
            } else {
                val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // dataNetworkType is only read on API N and up with READ_PHONE_STATE granted.
                // Otherwise the code falls back to networkType, or to unknown on API R and up.
                val networkType =
                    if (ActivityCompat.checkSelfPermission(
                            context,
                            Manifest.permission.READ_PHONE_STATE
                        ) == PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ) {
                        manager.dataNetworkType
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        TelephonyManager.NETWORK_TYPE_UNKNOWN
                    } else {
                        manager.networkType
                    }

                // Only LTE, or NR on API Q and up, counts as fast; for example UMTS, or UNKNOWN
                // when the permission is missing on API R and up, gives false.
                val is_4g = networkType == TelephonyManager.NETWORK_TYPE_LTE
                val is_5g = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && networkType == TelephonyManager.NETWORK_TYPE_NR
                isHighNetwork = is_4g || is_5g
            }
            return isHighNetwork
        }

    }

    /** 商品信息 */
    private var clickedProduct: SaleProductInfo? = null

    /**
     * Scoped to the activity, so every fragment of that activity that asks the provider gets this
     * same LiveViewModel.
     */
    private val liveViewModel: LiveViewModel by lazy {
        ViewModelProvider(requireActivity()).get(LiveViewModel::class.java)
    }

    /**
     * Switches the view to replay when a playback URL arrives: it stops the live player without
     * clearing its view, then starts the URL on the VOD player.
     */
    private val playbackObserver = object : Observer<LiveDataOnceDeliver<String?>> {
        override fun onChanged(liveDataOnceDeliver: LiveDataOnceDeliver<String?>) {
            liveDataOnceDeliver.getIfNotHandled()?.let {
                mLivePlayer?.run {
                    stopPlay(false)
                }
                // The VOD player is created once and kept, and while it is non-null startPlay
                // resumes it instead of the live player.
                if (mVodPlayer == null) {
                    mVodPlayer = TXVodPlayer(context)
                    mVodPlayer?.setVodListener(mVodPlayEventListener)
                }
                mVodPlayer?.run {
                    setRenderMode(renderMode)
                    // Stopping first lets a new URL replace a replay that is already running.
                    stopPlay(false)
                    startPlay(it)
                    setPlayerView(requireView().findViewById<TXCloudVideoView>(R.id.video_view))
                }
                mActivePlayer = mVodPlayer
            }
        }
    }

    /**
     * Last started player, either TXLivePlayer or TXVodPlayer, handed to the base class through
     * activePlayer().
     */
    private var mActivePlayer: Any? = null

    override fun activePlayer(): Any? {
        return mActivePlayer
    }

    private var mLivePlayer: TXLivePlayer? = null
    private var mVodPlayer: TXVodPlayer? = null

    /**
     * playStarted stops loading and error events from overriding the state once playback has
     * begun. networkUnstable is set by a stall event. unstableTime counts slow net reports that
     * follow a stall.
     */
    private var playStarted = false
    private var networkUnstable = false
    private var unstableTime = 0

    /**
     * Goes back to live: it drops the VOD player so later startPlay calls take the live path, then
     * registers the live player with PlayerManager.
     */
    private val mResumeLiveObserver = object : Observer<LiveDataOnceDeliver<Boolean?>> {
        override fun onChanged(deliver: LiveDataOnceDeliver<Boolean?>) {
            deliver.getIfNotHandled() ?: return
            mVodPlayer?.stopPlay(false)
            mVodPlayer = null
            resumeLivePlayer(getLiveUrl())
            PlayerManager.instance.setPlayer(mLivePlayer)
        }
    }

    /**
     * Built once and reused for every live start: 3 reconnect attempts, 2 s apart.
     */
    private val _liveConfig by lazy {
        TXLivePlayConfig().apply {
            setConnectRetryCount(3) //重连3次
            setConnectRetryInterval(2) //每次重连间隔2s
        }
    }

    private val mPlayEventListener = object : ITXLivePlayListener {
        /**
         * 直播播放事件回调
         */
        override fun onPlayEvent(event: Int, data: Bundle?) {
            when (event) {
                -2301 -> {
                    // The player is stopped with true, and onRetry or a later start must restart
                    // it.
                    liveViewModel.onLiveStateChanged(BaseLiveViewModel.LiveState.NETWORK_ERROR)
                    mLivePlayer?.stopPlay(true)
                }
                2004 -> {
                    liveViewModel.onLiveStateChanged(BaseLiveViewModel.LiveState.NORMAL)
                    // After this, events 2007 and 2103 no longer change the state.
                    playStarted = true
                }
                2005 -> {
                    liveViewModel.onLiveStateChanged(BaseLiveViewModel.LiveState.NORMAL)
                }
                2007 -> {
                    if (!playStarted) {
                        liveViewModel.onLiveStateChanged(BaseLiveViewModel.LiveState.LOADING)
                    }
                }
                2103 -> {
                    if (!playStarted) {
                        liveViewModel.onLiveStateChanged(BaseLiveViewModel.LiveState.NETWORK_ERROR)
                    }
                }
                // Only sets the flag, and onNetStatus does the counting while the flag stays set.
                2105 -> {
                    //卡顿
                    Log.d("Connect test", "当前视频播放出现卡顿")
                    //卡顿之后开始记录卡顿次数
                    networkUnstable = true
                }
                2104 -> {
                    Log.d("Connect test", "网络来包不稳")
                }
            }
            Log.d(TAG, "onPlayEvent(event: $event, data: $data)")
        }

        /**
         * 网络状态回调，网速持续偏低时切换到备用流地址
         */
        override fun onNetStatus(data: Bundle?) {
            Log.d(TAG, "onNetStatus(data: $data)")
            // Bundle.getInt returns 0 for a missing key, so the 1000 cache default applies only
            // when data is null. netJitter is only logged.
            val netSpeed: Int = data?.getInt("NET_SPEED") ?: 0
            val netJitter: Int? = data?.getInt("NET_JITTER")
            var threshold: Int = 1000
            val videoCache = data?.getInt("VIDEO_CACHE") ?: 1000
            Log.d("Connect test", "当前的网络数据接收速度[$netSpeed], 网络抖动情况[$netJitter]")
            // The threshold is 2000 when liveType() is 1 or the live info is absent, and 1000
            // otherwise.
            if ((liveViewModel.liveInfoLiveData.value?.liveType() ?: 1) == 1) {
                threshold = 2000
            }

            // Example with threshold 2000: speed 1500 after a stall with cache 200 adds one, speed
            // 2300 (above 2200) resets, and speed 2100 changes nothing.
            if ((netSpeed < threshold)  && networkUnstable && (videoCache < 300)) {
                //网速低于一个值且已经卡顿的情况下，增加计数
                unstableTime++
            } else if (netSpeed > threshold + 200) {
                //网速较好的情况下，卡顿次数直接置为0，表示网络良好
                unstableTime = 0
                networkUnstable = false
            }
            //超过5次网速低于一个值且前面已经卡顿的情况下，直接播放备用的流地址
            if (unstableTime > 5) {
                networkUnstable = false
                unstableTime = 0
                playStarted = false
                startPlay(liveViewModel.liveInfoLiveData.value?.getReserveUrl())
            }
        }
    }

    /**
     * Maps replay events to view model calls: 2004 gives NORMAL, 2006 reports completion, and 2007
     * gives LOADING. Net status reports are ignored.
     */
    private val mVodPlayEventListener by lazy {
        object : ITXVodPlayListener {

            override fun onPlayEvent(player: TXVodPlayer?, event: Int, data: Bundle?) {
                when (event) {
                    2004 -> {
                        liveViewModel.onLiveStateChanged(BaseLiveViewModel.LiveState.NORMAL)
                    }
                    2006 -> {
                        liveViewModel.playbackCompleted()
                    }
                    2007 -> {
                        liveViewModel.onLiveStateChanged(BaseLiveViewModel.LiveState.LOADING)
                    }
                }
                Log.d(TAG, "onPlayEvent(event: $event, data: $data)")
            }

            override fun onNetStatus(player: TXVodPlayer?, data: Bundle?) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads back the product JSON that buildArguments stored.
        clickedProduct = JsonUtil.decode(
            arguments?.getString(KEY_CLICKED_PRODUCT_INFO),
            SaleProductInfo::class.java
        )
    }

    override fun onBackgroundResourceReady(background: Drawable) {
        super.onBackgroundResourceReady(background)
        // Puts the loaded background on the video view, where it shows until frames render.
        background?.let { drawable ->
            requireView().findViewById<TXCloudVideoView>(R.id.video_view).background = drawable
        }
    }

    /**
     * Uses the main URL on Wi-Fi, LTE or NR, and the reserve URL on any other network. It returns
     * null when live info has not arrived.
     */
    private fun getLiveUrl(): String? {
        val liveInfo = liveViewModel.liveInfoLiveData.value
        val isHigherNetwork = isHighNetwork(requireContext())
        return if (isHigherNetwork) liveInfo?.peekLiveUrl() else liveInfo?.getReserveUrl()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing group id becomes an empty string. The observers follow the view lifecycle, so
        // they stop when the view is destroyed.
        val groupId = arguments?.getString("com.vallevel.live:imGroupId") ?: ""
        liveViewModel.setImGroupId(groupId)
        liveViewModel.playbackUrlLiveData.observe(viewLifecycleOwner, playbackObserver)
        liveViewModel.resumeLiveLiveData.observe(viewLifecycleOwner, mResumeLiveObserver)
        liveViewModel.updateClickedProduct(clickedProduct)
    }

    override fun onLiveInfo(liveInfo: LiveInfo) {
        super.onLiveInfo(liveInfo)
        liveViewModel.setLikeCount(liveInfo.likeCount ?: 0)
        // State 1 gives NOT_FOUND, 3 and 4 give COMPLETE, and 804 gives LEAVE_MOMENT, each
        // stopping the live player. Only state 2 loads products, updates the group id and starts
        // live play.
        when (liveInfo.state) {
            1 -> {
                liveViewModel.onLiveStateChanged(
                    BaseLiveViewModel.LiveState.NOT_FOUND
                )
                mLivePlayer?.stopPlay(true)
            }
            2 -> {
                liveViewModel.getActiveProductList()
                liveViewModel.setImGroupId(liveInfo.imGroupId ?: "")
                if (liveInfo.state == 2) {
                    resumeLivePlayer(getLiveUrl())
                }
            }
            3 -> {
                liveViewModel.onLiveStateChanged(
                    BaseLiveViewModel.LiveState.COMPLETE
                )
                mLivePlayer?.stopPlay(true)
            }
            4 -> {
                liveViewModel.onLiveStateChanged(
                    BaseLiveViewModel.LiveState.COMPLETE
                )
                mLivePlayer?.stopPlay(true)
            }
            804 -> {
                liveViewModel.onLiveStateChanged(
                    BaseLiveViewModel.LiveState.LEAVE_MOMENT
                )
                mLivePlayer?.stopPlay(true)
            }
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // Entering picture-in-picture resumes whichever player is current.
        if (isInPictureInPictureMode) {
            resumePlay()
        }
    }

    private fun resumePlay() {
        // The VOD player wins when present, and the live player is resumed only when mVodPlayer is
        // null.
        mVodPlayer?.run {
            resume()
        } ?: kotlin.run {
            mLivePlayer?.resume()
        }
    }

    override val viewModel: BaseLiveViewModel get() = liveViewModel

    override fun onStateChanged(state: BaseLiveViewModel.LiveState) {
        super.onStateChanged(state)
        // For these states the live player is also released, so the next resumeLivePlayer builds a
        // new one.
        if (state == BaseLiveViewModel.LiveState.COMPLETE
            || state == BaseLiveViewModel.LiveState.NOT_FOUND) {
            mLivePlayer?.stopPlay(true)
            mLivePlayer = null
        }
    }

    override val state: Int
        get() {
            // Always reports 0.
            return 0
        }

    override fun onRetry() {
        // Restarts only when a live player exists, using a URL picked again for the current
        // network.
        mLivePlayer?.run {
            stopPlay(true)
            val url = getLiveUrl()
            startPlay(url, url?.let { liveProtocol(it) } ?: 0)
        }
        playStarted = false
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so returning to the screen restarts or resumes playback and closes
        // the floating window.
        startPlay(getLiveUrl())
        showSlideGuideViewIfNeeded()
    }

    private fun showSlideGuideViewIfNeeded() {
        val sharedPrefs = SharedPrefs(requireContext())
        // The flag is written before showing, so the guide appears at most once for each prefs
        // store.
        if (!sharedPrefs.getBoolean(KEY_PROVIDER_SHOWED)) {
            sharedPrefs.putBoolean(KEY_PROVIDER_SHOWED, true)
            showSlideGuideView()
        }
    }

    private fun showSlideGuideView() {
        try {
            // Any exception from the lookup or inflate is swallowed, and the guide is then
            // skipped.
            val liveGuideContainer = requireView().findViewById<ViewStub>(
                R.id.stub_live_guide_view
            )
            val provider = liveGuideContainer.inflate()
            provider.setOnClickListener { v -> v.visibility = View.GONE }
        } catch (e: Exception) {
        }
    }

    private fun startPlay(liveUrl: String?) {
        // The floating window is closed first, then the existing VOD player is resumed, or live
        // play starts.
        PlayerManager.instance.closeFloatingWindow()
        if (mVodPlayer != null) {
            resumeVodPlayer()
        } else {
            resumeLivePlayer(liveUrl)
        }
    }

    private fun resumeLivePlayer(liveUrl: String?) {
        // A null or empty URL returns early, leaving the players and mActivePlayer unchanged.
        if (liveUrl.isNullOrEmpty()) {
            return
        }
        if (mLivePlayer == null) {
            mLivePlayer = TXLivePlayer(requireContext())
        }

        // The view, listener and config are set on every call, because onPause clears the
        // listener.
        mLivePlayer?.setRenderMode(renderMode)
        mLivePlayer?.setPlayerView(requireView().findViewById(R.id.video_view))
        mLivePlayer?.run {
            setPlayListener(mPlayEventListener)
            setConfig(_liveConfig)
            val liveType = liveProtocol(liveUrl)
            startPlay(liveUrl, liveType)

        }
        mActivePlayer = mLivePlayer
    }
    private fun resumeVodPlayer() {
        mVodPlayer?.resume()
        mVodPlayer?.setPlayerView(requireView().findViewById<TXCloudVideoView>(R.id.video_view))
    }

    /** 根据地址判断播放协议类型 */
    private fun liveProtocol(liveUrl: String): Int {
        // Checked in order, so a URL containing both "flv" and "rtmp" gives 1, one with "m3u8"
        // only gives 3, and anything else gives 0.
        var liveType = 0
        if (liveUrl.contains("flv")) {
            liveType = 1
        } else if (liveUrl.contains("rtmp")) {
            liveType = 0
        } else if (liveUrl.contains("m3u8")) {
            liveType = 3
        }
        return liveType
    }

    override fun onPause() {
        // Playback keeps running in picture-in-picture or floating mode, but the live listener is
        // always detached until resumeLivePlayer sets it again.
        if (!isInPipMode && !PlayerManager.instance.isFloatingMode) {
            mLivePlayer?.pause()
            mVodPlayer?.pause()
        }
        mLivePlayer?.setPlayListener(null)
        super.onPause()
    }

}
