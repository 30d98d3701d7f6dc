/*
 * Runs a live-stream screen. It shows a blurred background image, reacts to network and API state
 * held in an abstract view model, and swaps one full-screen state overlay in and out of the
 * container. onCreate seeds the background URL from the arguments, and onViewCreated wires the
 * close button, overlay pager and top guideline. onActivityCreated then registers the network
 * callback and attaches every observer to the view lifecycle. When a background image loads, it is
 * posted to a LiveData and blurred onto the background view. Subclasses supply the view model, the
 * state value, the player and the retry action.
 */
package com.vallevel.live.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.snackbar.Snackbar
import com.vallevel.common.utils.ImageLoader
import com.vallevel.live.PlayerManager
import com.vallevel.live.R
import com.vallevel.live.adapter.OverlayViewAdapter
import com.vallevel.live.fragment.BaseLiveViewModel.LiveState
import com.vallevel.live.fragment.viewbinding.AnchorLeaveViewBinding
import com.vallevel.live.fragment.viewbinding.LiveCompleteViewBinding
import com.vallevel.live.fragment.viewbinding.LiveNetworkErrorViewBinding
import com.vallevel.live.fragment.viewbinding.LiveNotFoundViewBinding
import com.vallevel.live.fragment.viewbinding.LoadingViewBinding
import com.vallevel.live.fragment.viewbinding.ViewBinding
import com.vallevel.live.model.LiveInfo
import com.vallevel.live.utils.LiveImageBlurUtil
import com.vallevel.live.utils.NetworkMonitor
import com.vallevel.live.utils.ToastUtil

/**
 * Subclasses must provide viewModel, state, activePlayer and onRetry, and can override onLiveInfo,
 * onStateChanged and onBackgroundResourceReady as hooks.
 */
abstract class BaseLiveFragment :
    Fragment(R.layout.fragment_live),
    View.OnClickListener {
    /**
     * Set only in onPictureInPictureModeChanged, so subclasses can read whether picture-in-picture
     * is active.
     */
    protected var isInPipMode = false

    /**
     * Forwards raw connectivity events into the view model, whose LiveData then drives the two
     * network observers below; it is registered in onActivityCreated against the view lifecycle.
     */
    private val mWifiStateChangedCallback = object : NetworkMonitor.OnWifiConnectivityStateChanged {
        override fun onCellularStateChanged(isConnected: Boolean) {
            viewModel.onCellularNetworkConnectivityChanged(isConnected)
        }

        override fun onWifiStateChanged(isConnected: Boolean) {
            viewModel.onWifiNetworkConnectivityChanged(isConnected)
        }
    }

    /**
     * Built with enabled set to false, so it does not intercept back presses unless something
     * enables it.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
        }
    }

    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance; lazy
     * because requireActivity cannot be called while the fragment is being constructed.
     */
    private val productListViewModel: SaleProductViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SaleProductViewModel::class.java)
    }

    /**
     * On losing Wi-Fi, shows the toast first, then checks whether cellular is also down, which
     * would raise a network error.
     */
    private val mWifiNetworkConnectivityStateObserver = Observer<Boolean> { isConnected ->
        if (!isConnected) {
            alertNotWifiNetwork()
        }
        onWifiNetworkStateChanged(isConnected)
    }

    private val mCellularNetworkConnectivityStateObserver = Observer<Boolean> { isConnected ->
        if (isConnected && viewModel.wifiNetworkStateLiveData.value == false) {
            alertNotWifiNetwork()
        }
        onCellularNetworkStateChanged(isConnected)
    }

    private val mApiErrorCodeObserver = Observer<Int> {
    }

    private val mApiErrorMessageObserver = Observer<String> {
        // Null or empty messages are ignored; anything else appears as a short white-text
        // snackbar.
        if (!it.isNullOrEmpty()) {
            Snackbar.make(requireView(), it, Snackbar.LENGTH_SHORT)
                .apply {
                    setTextColor(Color.WHITE)
                }.show()
        }
    }
    abstract val viewModel: BaseLiveViewModel
    /**
     * Passed to the overlay adapter, the product view model and setLiveId; a value of 0 also makes
     * the overlay pager open on page 1.
     */
    abstract val state: Int
    /**
     * Seeded from the arguments in onCreate and replaced by each LiveInfo's background; null makes
     * loadBackgroundImage use the default drawable.
     */
    private var backgroundUrl: String? = null

    /**
     * The overlay currently attached to the container; onStateChanged removes it before adding a
     * new one, so at most one is shown.
     */
    private var stateViewBinding: ViewBinding? = null

    /**
     * Handed to PlayerManager in onPause.
     */
    abstract fun activePlayer(): Any?
    abstract fun onRetry()

    /**
     * Each LiveInfo reloads the background, because its URL may differ from the argument value,
     * then calls the hook and sets the like count, using 0 when it is null.
     */
    private val mLiveInfoObserver = Observer<LiveInfo> {
        backgroundUrl = it.background
        loadBackgroundImage()
        onLiveInfo(it)
        viewModel.setLikeCount(it.likeCount ?: 0)
    }

    open fun onLiveInfo(liveInfo: LiveInfo) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here so onViewCreated can load a background before any LiveInfo arrives.
        backgroundUrl = arguments?.getString(KEY_LIVE_BACKGROUND)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageButton>(R.id.btn_close).setOnClickListener(this)
        loadBackgroundImage()
        // When state is 0, the pager starts on item 1 instead of item 0.
        val pagerComing = state == 0
        requireView().findViewById<ViewPager>(R.id.overlay_view_pager).apply {
            adapter = OverlayViewAdapter(childFragmentManager, state)
            if (pagerComing) {
                setCurrentItem(1)
            }
        }
        // Pushes the top guideline down by the status bar height so overlay content starts below
        // the status bar.
        requireView().findViewById<Guideline>(R.id.top_guideline)
            .setGuidelineBegin(statusBarHeight)
    }

    private fun loadBackgroundImage() {
        // Copied into a local val so the null check smart-casts.
        val background = backgroundUrl
        if (background == null) {
            requireView().findViewById<ImageView>(R.id.blur_background)
                .setBackgroundResource(R.drawable.ic_live_background_default)
            return
        }
        val displayMetrics = resources.displayMetrics
        // Requested at full screen size; the listener decides what happens to the result, so the
        // view is set only through the blur path.
        ImageLoader.loadImage(
            background,
            requireView().findViewById<ImageView>(R.id.blur_background),
            displayMetrics.widthPixels,
            displayMetrics.heightPixels,
            backgroundLoadListener as RequestListener<Drawable?>,
            0,
            0
        )
    }

    private fun toggleBackgroundViewVisibility(visibility: Int) {
        requireView().findViewById<ImageView>(R.id.blur_background).visibility = visibility
    }

    /**
     * Raises NETWORK_ERROR only when Wi-Fi is lost and cellular is explicitly false; a null
     * cellular state does not count as down here.
     */
    private fun onWifiNetworkStateChanged(wifiConnected: Boolean) {
        val viewModel = viewModel
        if (!wifiConnected && viewModel.cellularNetworkStateLiveData.value == false) {
            viewModel.onLiveStateChanged(BaseLiveViewModel.LiveState.NETWORK_ERROR)
        }
    }

    private fun onCellularNetworkStateChanged(isConnected: Boolean) {
        val viewModel = viewModel
        // Here a null Wi-Fi state counts as down, because the check is != true; losing cellular
        // while Wi-Fi is unreported raises NETWORK_ERROR.
        if (!isConnected && viewModel.wifiNetworkStateLiveData.value != true) {
            viewModel.onLiveStateChanged(BaseLiveViewModel.LiveState.NETWORK_ERROR)
        }
    }

    /**
     * Uses the platform status_bar_height dimension when it exists; otherwise it falls back to
     * 24dp, which is 72px at density 3.0.
     */
    private val statusBarHeight: Int
        get() {
            val resources = resources
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f,
                resources.displayMetrics
            )
                .toInt()
        }

    override fun onPause() {
        // The active player goes to PlayerManager before the pause; onResume closes the floating
        // window again.
        PlayerManager.instance.setPlayer(activePlayer())
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        PlayerManager.instance.closeFloatingWindow()
    }

    override fun onClick(v: View?) {
        // The close button first tries to pop the navigation stack; only when nothing was popped
        // does it finish the activity with its transition.
        if (v == requireView().findViewById<ImageButton>(R.id.btn_close) && !findNavController().navigateUp()) {
            requireActivity().supportFinishAfterTransition()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Every observer uses viewLifecycleOwner, so each is removed when the view is destroyed
        // and added again when the view is recreated.
        val viewLifecycleOwner = viewLifecycleOwner
        val viewModel = viewModel
        NetworkMonitor.registerWifiStateChangeCallback(
            viewLifecycleOwner,
            requireContext(),
            mWifiStateChangedCallback
        )
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        // A missing live id becomes an empty string; both view models are initialised with it
        // before any observer is attached.
        val liveId = arguments?.getString(KEY_LIVE_ID) ?: ""
        val state = state
        productListViewModel.initWithLiveId(liveId, state)
        viewModel.setLiveId(liveId, state)
        viewModel.wifiNetworkStateLiveData.observe(
            viewLifecycleOwner,
            mWifiNetworkConnectivityStateObserver
        )
        viewModel.cellularNetworkStateLiveData.observe(
            viewLifecycleOwner,
            mCellularNetworkConnectivityStateObserver
        )
        viewModel.apiErrorCodeLiveData.observe(
            viewLifecycleOwner,
            mApiErrorCodeObserver
        )
        viewModel.apiErrorMessageLiveData.observe(
            viewLifecycleOwner,
            mApiErrorMessageObserver
        )
        // Every live state change goes through onStateChanged, which subclasses may override.
        viewModel.liveStateLiveData.observe(viewLifecycleOwner, {
            onStateChanged(it)
        })

        viewModel.liveInfoLiveData.observe(viewLifecycleOwner, mLiveInfoObserver)

        // Receives bitmaps posted by backgroundLoadListener.
        mBackgroundLiveData.observe(viewLifecycleOwner, mBackgroundImageObserver)
    }

    private fun alertNotWifiNetwork() {
        ToastUtil.showToast(requireContext(), R.string.message_wifi_disconnected, Toast.LENGTH_LONG)
    }

    protected open fun onStateChanged(state: LiveState) {
        // When there is no view lifecycle, it is treated as CREATED, so the method returns without
        // touching views.
        val lifecycle = viewLifecycleOwnerLiveData.value?.lifecycle
        val currentState = lifecycle?.currentState ?: Lifecycle.State.CREATED
        // Make sure the lifecycle is at least STARTED.
        if (currentState < Lifecycle.State.STARTED) {
            return
        }
        if (stateViewBinding != null) {
            requireView().findViewById<ConstraintLayout>(R.id.container)
                .removeView(stateViewBinding?.view)
            stateViewBinding = null
        }
        // Falls back to an empty LiveInfo so the overlays can still bind before info has loaded.
        val liveInfo = viewModel.liveInfoLiveData.value ?: LiveInfo()
        when (state) {
            LiveState.NETWORK_ERROR -> {
                val markView = LayoutInflater.from(requireContext()).inflate(
                    R.layout.live_network_error_view,
                    requireView().findViewById<ConstraintLayout>(R.id.container),
                    false
                )
                // Retry first returns to NORMAL, which removes this overlay, and only then calls
                // onRetry.
                stateViewBinding = LiveNetworkErrorViewBinding(markView) {
                    //回到正常状态
                    viewModel.onLiveStateChanged(LiveState.NORMAL)
                    onRetry()
                }
            }
            LiveState.LOADING -> {
                // Unlike the other states, this binding receives the container itself rather than
                // a separately inflated view.
                stateViewBinding = LoadingViewBinding(
                    requireView().findViewById<ConstraintLayout>(R.id.container)
                )
            }
            LiveState.NOT_FOUND -> {
                val markView = LayoutInflater.from(requireContext()).inflate(
                    R.layout.live_notfound_error_view,
                    requireView().findViewById<ConstraintLayout>(R.id.container),
                    false
                )
                stateViewBinding = LiveNotFoundViewBinding(markView)
            }
            LiveState.COMPLETE -> {
                val view = LayoutInflater.from(requireContext()).inflate(
                    R.layout.live_complete_or_anchor_leave_view,
                    requireView().findViewById<ConstraintLayout>(R.id.container),
                    false
                )
                // Complete and anchor-leave share one layout; a null watch count shows as 0.
                stateViewBinding = LiveCompleteViewBinding(
                    view,
                    liveInfo.anchorName(),
                    liveInfo.headUrl(),
                    "",
                    liveInfo.watchCount ?: 0
                )
            }
            LiveState.LEAVE_MOMENT -> {
                val view = LayoutInflater.from(requireContext()).inflate(
                    R.layout.live_complete_or_anchor_leave_view,
                    requireView().findViewById<ConstraintLayout>(R.id.container),
                    false
                )
                stateViewBinding = AnchorLeaveViewBinding(
                    view,
                    liveInfo.anchorName(),
                    liveInfo.headUrl(),
                    liveInfo.watchCount ?: 0
                )
            }
            else -> {
            }
        }
        // The overlay fills the container, and bindData runs after it is attached; the blurred
        // background is visible only while an overlay is shown, including NORMAL's absence of one.
        if (stateViewBinding != null) {
            val lp = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            requireView().findViewById<ConstraintLayout>(R.id.container)
                .addView(stateViewBinding?.view, lp)
            stateViewBinding?.bindData()
            toggleBackgroundViewVisibility(View.VISIBLE)
        } else {
            toggleBackgroundViewVisibility(View.GONE)
        }
    }

    /**
     * Picture-in-picture hides the overlay pager and close button, leaving only the video; leaving
     * it shows them again.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        isInPipMode = isInPictureInPictureMode
        if (isInPictureInPictureMode) {
            requireView().findViewById<ViewPager>(R.id.overlay_view_pager).visibility = View.GONE
            requireView().findViewById<ImageButton>(R.id.btn_close).visibility = View.GONE
        } else {
            requireView().findViewById<ViewPager>(R.id.overlay_view_pager).visibility = View.VISIBLE
            requireView().findViewById<ImageButton>(R.id.btn_close).visibility = View.VISIBLE
        }
    }

    /**
     * A LiveInfo renderMode of 2 maps to 1; any other value, or missing info, maps to 0.
     */
    protected val renderMode: Int
        get() = if (viewModel.liveInfoLiveData.value?.renderMode == 2
        ) 1
        else 0

    private val backgroundLoadListener: RequestListener<Drawable> = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable?>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide handle the failure as usual, so the default handling
            // applies to the view.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Only BitmapDrawable results are used, since the blur needs a bitmap; any other
            // drawable type leaves the view unchanged.
            if (resource is BitmapDrawable) {
                // postValue delivers on the main thread, where the observer blurs the bitmap.
                mBackgroundLiveData.postValue(resource)
                onBackgroundResourceReady(resource)
            }
            // Returning true stops Glide from setting the unblurred image on the target; the
            // blurred copy is set instead.
            return true
        }
    }
    protected open fun onBackgroundResourceReady(background: Drawable) {}
    private val mBackgroundLiveData = MutableLiveData<BitmapDrawable>()
    private val mBackgroundImageObserver: Observer<BitmapDrawable> = Observer<BitmapDrawable> { drawable ->
        val context: Context = requireContext()
        // Blurs with radius 25f; when rsBlur returns null, the current image stays.
        val output: Bitmap? = LiveImageBlurUtil.rsBlur(context, drawable.bitmap, 25f)
        if (output != null) {
            requireView().findViewById<ImageView>(R.id.blur_background)?.setImageBitmap(output)
        }
    }

    /**
     * Keys for the fragment arguments, prefixed with the package name to avoid clashes in the
     * Bundle.
     */
    companion object {
        const val KEY_LIVE_ID = "com.vallevel.live:liveId"
        const val KEY_LIVE_GROUP_ID = "com.vallevel.live:imGroupId"
        const val KEY_LIVE_BACKGROUND = "com.vallevel.live:background"
    }
}
