/*
 * Shows one product's detail page and keeps every part of it in step with a set of view models.
 * onCreate builds the view holders, registers LiveData observers and then starts the product,
 * extra-info, live-info and SKU queries. When data arrives, dataSetObserver fills the header, the
 * bottom bar and each child of one ConcatAdapter, and it removes the loading skeleton. A scroll
 * listener drives the toolbar's fade, which anchor tab is selected, whether pull-to-refresh is
 * allowed, and whether the product video sits in the header banner or in the floating container.
 * Share, live-room entry, the cart badge and video download each run through their own observer.
 */
package com.vallevel.platform.v2.ui.productdetail

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.apkfuns.logutils.LogUtils
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.vallevel.live.PlayerManager
import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.live.model.LiveRoomInfo
import com.vallevel.live.model.ProductLiveInfo
import com.vallevel.platform.R
import com.vallevel.platform.bean.DownloadInfo
import com.vallevel.platform.module.share.ShareProductInfoDialog
import com.vallevel.platform.module.sku.viewmodel.SkuViewModel
import com.vallevel.platform.repository.IgnoreException
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.http.download.DownLoadObserver
import com.vallevel.platform.utils.http.download.DownloadManager
import com.vallevel.platform.v2.ui.DeprecatedSupportActivity
import com.vallevel.platform.v2.ui.common.RuleViewModel
import com.vallevel.platform.v2.ui.common.SimpleOnTabSelectedListener
import com.vallevel.platform.v2.ui.productdetail.adapter.DetailContentSkeletonAdapter
import com.vallevel.platform.v2.ui.productdetail.adapter.EmptyDataSetAdapter
import com.vallevel.platform.v2.ui.productdetail.adapter.NetworkErrorAdapter
import com.vallevel.platform.v2.ui.productdetail.adapter.ProductDetailCommonAdapter
import com.vallevel.platform.v2.ui.productdetail.adapter.ProductDetailHeaderAdapter
import com.vallevel.platform.v2.ui.productdetail.adapter.ProductDetailImageListAdapter
import com.vallevel.platform.v2.ui.productdetail.viewholder.BottomActionViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.CommonViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.DetailViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.HeaderViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.SupportedColorViewHolder
import com.vallevel.platform.v2.utils.NavHelper
import com.vallevel.platform.widgets.video.ProductVideo
import com.dorletec.repo.Resource
import com.dorletec.util.android.DisplayUtil
import com.dorletec.util.android.ToastUtil

import kotlinx.android.synthetic.main.activity_product_detail_v3.*

import java.net.UnknownHostException

/**
 * Reads the product number from its launch intent. It needs the views from
 * activity_product_detail_v3 before any method that touches rv_content, tabs_anchor, toolbar or
 * the containers runs.
 */
class ProductDetailActivity : DeprecatedSupportActivity() {

    companion object {
        //parameter key ,external call , startActivity
        const val KEY_PRODUCT_NUMBER = "com.vallevel:product_item_number" //for launch product detail,
        /**
         * Optional banner image URL. bindInitDataToHeader shows it before the real product info
         * has loaded.
         */
        const val KEY_PRODUCT_IMAGE_URL = "goods_image_url_key"

        //log
        private val TAG = ProductDetailActivity::class.java.simpleName

    }

    private lateinit var viewModel: ProductDetailViewModel
    private lateinit var ruleViewModel: RuleViewModel
    private lateinit var commonViewModel: CommonViewModel
    private lateinit var headerViewHolder: HeaderViewHolder

    /**
     * Created only on the first error and then reused. Its retry callback calls viewModel.refresh
     * with the current product number.
     */
    private var errorViewHolder: NetworkErrorAdapter.ViewHolder? = null

    private lateinit var bottomActionViewHolder: BottomActionViewHolder

    /**
     * The order of the children matters. bindInitDataToHeader casts adapters[0] to
     * ProductDetailHeaderAdapter, and DetailContentSkeletonAdapter stays in place only until
     * dataSetObserver removes it on the first data delivery.
     */
    private val dataSetAdapter by lazy {
        ConcatAdapter(
            ProductDetailHeaderAdapter(), DetailContentSkeletonAdapter(),
            ProductDetailCommonAdapter(), ProductDetailImageListAdapter(), EmptyDataSetAdapter()
        )
    }
    //锚点tab选中后滚动到对应位置
    private val onAnchorSelectedListener = object : SimpleOnTabSelectedListener() {
        // Maps the selected anchor tab to an adapter position and scrolls there. If no tab or no
        // matching position is found, position stays -1 and the list goes back to the top.
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val manager = rv_content.layoutManager
            if (manager is LinearLayoutManager && rv_content.adapter != null) {
                val adapter = rv_content.adapter!!
                val selectedPosition: Int? = tab?.position
                var position = -1
                when (selectedPosition) {
                    0 -> position = 0
                    // The loop builds a throwaway view holder for each position's view type, so it
                    // can check holder classes even for rows that are not laid out. It stops at
                    // the first CommonViewHolder.
                    1 -> {
                        for (index in 0 until adapter.itemCount) {
                            val viewType = adapter.getItemViewType(index)
                            val viewHolder = adapter.createViewHolder(rv_content, viewType)
                            if (viewHolder is CommonViewHolder) {
                                position = index
                                break
                            }
                        }
                    }
                    2 -> {
                        for (index in 0 until adapter.itemCount) {
                            val viewType = adapter.getItemViewType(index)
                            val viewHolder = adapter.createViewHolder(rv_content, viewType)
                            if (viewHolder !is DetailViewHolder) {
                                position = index
                                break
                            }
                        }
                    }
                }
                // A target past index 0 is offset by app_bar.bottom so the row starts below the
                // app bar instead of under it. A target of 0, or -1 when nothing matched, scrolls
                // to the top.
                if (position > 0) {
                    manager.scrollToPositionWithOffset(position, app_bar.bottom)
                } else {
                    manager.scrollToPosition(0)
                }
            }
        }
    }

    /**
     * Selects the tab without firing onAnchorSelectedListener. Without removing it first, a tab
     * change caused by scrolling would scroll the list again. A negative position, which
     * onScrolled produces for a DetailViewHolder, leaves the current tab as it is.
     */
    private fun selectAnchorIfNeeded(position: Int) {
        if (position >= 0 && tabs_anchor.selectedTabPosition != position) {
            tabs_anchor.removeOnTabSelectedListener(onAnchorSelectedListener)
            tabs_anchor.getTabAt(position)?.select()
            tabs_anchor.addOnTabSelectedListener(onAnchorSelectedListener)
        }
    }

    private fun showErrorView(errorIcon: Int, errorMessage: Int) {
        // Resolves the drawable and string resources, then hands off to the Drawable/String
        // overload.
        showErrorView(ContextCompat.getDrawable(this, errorIcon), getString(errorMessage))
    }

    /**
     * Puts the error view full-size over root_container. The holder is built once, so later errors
     * reuse the same view and the same retry callback.
     */
    private fun showErrorView(errorIcon: Drawable?, errorMessage: String) {
        if (this.errorViewHolder == null) {
            this.errorViewHolder =
                NetworkErrorAdapter.ViewHolder(root_container) {
                    this.viewModel.refresh(getProductNumber())
                }
        }

        val holder = this.errorViewHolder
        if (holder != null) {

            val correctErrorView = holder.itemView

            // A View can have only one parent, and addView fails on a child that is still
            // attached. So the view is detached from wherever it was shown last.
            if (correctErrorView.parent != null && correctErrorView.parent is ViewGroup) {
                val error = correctErrorView.parent
                (error as ViewGroup).removeView(correctErrorView)
            }

            // An opaque white background keeps the content underneath from showing through the
            // error view.
            correctErrorView.setBackgroundColor(Color.WHITE)

            val params =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            root_container.addView(correctErrorView, params)
        }
    }

    /**
     * Only detaches the error view and keeps the holder for later errors. It does nothing if no
     * error was ever shown.
     */
    private fun hideErrorView() {
        val holder = this.errorViewHolder
        if (holder != null) {
            val error = holder.itemView
            if (error.parent != null && error.parent is ViewGroup) {
                val viewGroup = error.parent as ViewGroup
                viewGroup.removeView(error)
            }
        }
    }

    /**
     * 手势结束时,恢复颜色列表的父布局拦截
     * */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // On ACTION_UP or ACTION_CANCEL, looks for the first SupportedColorViewHolder that is
        // currently bound and allows its parents to intercept touches again. This happens before
        // the event is passed on to super. Rows that are not laid out give null and are skipped.
        when (ev?.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                rv_content?.adapter?.let { adapter ->
                    for (index in 0 until adapter.itemCount) {
                        val viewHolder = rv_content.findViewHolderForAdapterPosition(index)
                        if (viewHolder is SupportedColorViewHolder) {
                            viewHolder.rvColors.requestDisallowInterceptTouchEvent(false)
                            break
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The synthetic view references used below resolve against this layout, so setContentView
        // has to come first.
        setContentView(R.layout.activity_product_detail_v3)
        lifecycle.addObserver(lifecycleObserver)

        // Both holders must exist before bindInitDataToHeader, which binds placeholder data into
        // headerViewHolder.
        bottomActionViewHolder = BottomActionViewHolder(bottom_action_area)
        headerViewHolder = HeaderViewHolder(app_bar)
        bindInitDataToHeader()


        viewModel = ViewModelProvider(this).get(ProductDetailViewModel::class.java)


        commonViewModel = ViewModelProvider(this).get(CommonViewModel::class.java)
        ruleViewModel = ViewModelProvider(this).get(RuleViewModel::class.java)

        StatusBarUtil.setPaddingSmart(this, toolbar)
        tabs_anchor.addOnTabSelectedListener(onAnchorSelectedListener)

        //setup refresh layout
        val refreshHeader = layoutInflater.inflate(
            R.layout.foot_mark_dragdown_header, refresh_layout, false
        ) as ClassicsHeader
        // Pull-to-refresh starts out allowed only for logged-in users. The scroll listener later
        // turns it on or off depending on the header's position.
        refreshHeader.setEnableLastTime(false)
        refresh_layout.setRefreshHeader(refreshHeader)
        refresh_layout.setEnableRefresh(CommonUtil.getInstance().isLogin)
        refresh_layout.setEnableLoadMore(false)

        refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            // Pulling down does not reload anything. It opens DropdownFootMarkDialogFragment, and
            // finishRefresh(0) closes the refresh header right away.
            override fun onRefresh(layout: RefreshLayout) {
                val dropdownFootMarkDialogFragment = DropdownFootMarkDialogFragment()
                dropdownFootMarkDialogFragment.show(supportFragmentManager, null)
                layout.finishRefresh(0)
            }
        });

        rv_content.layoutManager = LinearLayoutManager(this)
        rv_content.adapter = dataSetAdapter
        rv_content.addOnScrollListener(contentScrollListener)

        // The visitor check is overridden a few lines below. btn_share is set to GONE there and is
        // shown again only by dataSetObserver once product info exists.
        if (CommonUtil.getInstance().isVisitor) {
            toggleShareButtonVisibility(View.GONE)
        } else {
            toggleShareButtonVisibility(View.VISIBLE)
        }

        // Every observer is tied to this activity's lifecycle, so updates arrive only while it is
        // started.
        viewModel.invalidLiveData.observe(this, dataSetObserver)
        viewModel.toastMessageLiveData.observe(this, toastMessageObserver)
        viewModel.loadingStateLiveData.observe(this, loadingStateObserver)
        commonViewModel.cartCountLiveData.observe(this, cartCountObserver)
        ruleViewModel.productLiveInfoLiveData.observe(this, mLiveInfoObserver)
        //统计当前购物车数量
        commonViewModel.updateCartCount()

        // Each query is keyed by getProductNumber(). Their results come back through the LiveData
        // observed above.
        viewModel.queryProductInfo(getProductNumber(), 0)
        viewModel.queryProductExtInfo(getProductNumber())
        ruleViewModel.getProductLiveInfo(getProductNumber())

        // The SKU data is preloaded into a view model scoped to this activity, so later SKU
        // screens that use the same owner can reuse it.
        ViewModelProvider(this).get(SkuViewModel::class.java)
            .getSkuPreLoadData(getProductNumber())

        // Visitors are sent to login. Everyone else goes through checkShareState, which disables
        // the button until a share state comes back.
        btn_share.setOnClickListener {
            if (CommonUtil.getInstance().isVisitor) {
                IntentUtil.lunchLogin(this@ProductDetailActivity, null)
            } else {
                checkShareState()
            }
        }
        btn_share.visibility = View.GONE

        btn_nav_back.setOnClickListener { onBackPressed() }

        //追加足迹
        viewModel.addFootMark(getProductNumber())
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first one, so returning from another screen can show
        // the floating live window again.
        PlayerManager.instance.checkAndShowFloatingLiveWindow(this)
    }

    /**
     * Shows or hides the live entry according to liveInfo.state. State 2 is labelled as live and
     * opens the live room by liveId. State 3 is labelled as a replay and opens the replay fragment
     * with replayUrl. Null or any other state hides the area. Both clickable cases close the
     * floating window.
     */
    private fun bindLiveInfo(liveInfo: ProductLiveInfo?) {
        val liveArea: View = findViewById(R.id.live_info_area)
        var visibility = View.VISIBLE
        if (liveInfo != null) {
            val liveState = liveInfo.state
            val liveStateName: TextView = liveArea.findViewById(R.id.tv_live_state_name)
            if (liveState == 2) {
                liveStateName.text = "直播中"
                liveArea.setOnClickListener {
                    val liveRoomInfo = LiveRoomInfo(
                        liveInfo.liveId, null, null, null, null, null
                    )
                    NavHelper.navToLiveRoom(this@ProductDetailActivity, liveRoomInfo)
                    PlayerManager.instance.closeFloatingWindow()
                }
            } else if (liveState == 3) {
                liveStateName.text = "直播回放"
                liveArea.setOnClickListener {
                    val productVideoBackPlayerFragment =
                        ProductVideoBackPlayerFragment.newInstance(liveInfo.replayUrl)
                    NavHelper.navToFragmentDestination(
                        this@ProductDetailActivity,
                        ProductVideoBackPlayerFragment::class.java,
                        "",
                        productVideoBackPlayerFragment.arguments
                    )
                    PlayerManager.instance.closeFloatingWindow()
                }
            } else {
                visibility = View.GONE
            }
        } else {
            visibility = View.GONE
        }
        liveArea.visibility = visibility
    }

    private fun toggleShareButtonVisibility(visibility: Int) {
        btn_share.visibility = visibility
    }

    private val lifecycleObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            //页面暂停时,释放播放器
            if (event == Lifecycle.Event.ON_PAUSE) {
                // Releases the product video each time the activity pauses. mProductVideo keeps
                // its reference, so a later playVideo does not create a new view.
                mProductVideo?.release()
            }
        }
    }

    /**
     * R.id.header_container_view
     * */
    private val bannerRootView: ConstraintLayout by lazy {
        header_container_view
    }

    /**
     * R.id.floating_video_container_view
     * */
    private val floatingWindowContainer: ConstraintLayout by lazy {
        floating_video_container_view
    }

    /**
     * Moves a visible video between floatingWindowContainer (floating) and bannerRootView (not
     * floating). The move happens only when the target differs from the current parent, so
     * repeated scroll callbacks in the same mode do nothing. The floating container is hidden when
     * the video goes back to the banner.
     */
    private fun videoEnterFloatingModeIfNeeded(floating: Boolean) {
        mProductVideo?.let {
            if (it.visibility == View.VISIBLE) {
                //切换悬浮条,将video移动到新的
                Log.d(TAG, "videoEnterFloatingModeIfNeeded(float: $floating)")
                val container = if (floating) {
                    floatingWindowContainer
                } else {
                    floatingWindowContainer.visibility = View.GONE
                    bannerRootView
                }
                synchronized(mLock) {
                    if (container != mProductVideo?.parent) {
                        (mProductVideo?.parent as ViewGroup).removeView(mProductVideo)
                        val layoutParams = generateVideoLayoutParams()
                        container.addView(mProductVideo, layoutParams)
                        container.visibility = View.VISIBLE
                        mProductVideo?.enterFloatingMode(floating)
                    }
                }
            }
        }

    }

    private val mLock = Any()

    //UI
    private val dataSetObserver by lazy {
        // The Long value itself is ignored; the observer only signals that viewModel holds new
        // product info. Nothing happens while getProductInfo() is null.
        Observer<Long> {
            viewModel.getProductInfo()?.let { productInfo ->
                btn_share.visibility = View.VISIBLE
                headerViewHolder.bindData(productInfo)
                bottomActionViewHolder.bindData(productInfo)
                // A missing ext or missing detailImages becomes an empty list. EmptyDataSetAdapter
                // then receives true.
                val detailImages: List<String> = productInfo.ext?.detailImages ?: emptyList()
                for (childAdapter in dataSetAdapter.adapters) {
                    if (childAdapter is ProductDetailHeaderAdapter) {
                        childAdapter.summit(productInfo)
                    } else if (childAdapter is ProductDetailCommonAdapter) {
                        childAdapter.summit(productInfo)
                    } else if (childAdapter is ProductDetailImageListAdapter) {
                        childAdapter.summit(this, detailImages)
                    } else if (childAdapter is EmptyDataSetAdapter) {
                        childAdapter.summit(detailImages.isEmpty())
                    } else if (childAdapter is DetailContentSkeletonAdapter) {
                        // Removes the skeleton on the first delivery. On later deliveries it is
                        // already gone, so this branch no longer matches.
                        dataSetAdapter.removeAdapter(childAdapter)
                    }
                }
            }
        }
    }
    private val toastMessageObserver by lazy {
        object : Observer<LiveDataOnceDeliver<String>> {
            override fun onChanged(message: LiveDataOnceDeliver<String>) {
                // A message is toasted only when getIfNotHandled returns a value, so a message
                // that was already consumed is not shown a second time.
                message.getIfNotHandled()?.let { message ->
                    ToastUtil.toast(this@ProductDetailActivity, message)
                }
            }
        }
    }

    private val cartCountObserver by lazy {
        Observer<String> { count ->
            val numberValue = try {
                count?.toInt() ?: 0
            } catch (ex: NumberFormatException) {
                0
            }
            this.bottomActionViewHolder.updateBadgeNumber(numberValue)
        }
    }
    //滚动时联动标题栏透明度与视频悬浮
    private val contentScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {

            /**
             * These are measured on first use and cached, with zero meaning not yet computed.
             * scaleRange is 56dp in pixels and totalScrollRange is the screen width.
             */
            private var totalScrollRange: Int = 0
            private var scaleRange: Int = 0
            private var totalScrolledRange: Int = 0

            /**
             * Turns the header's scrolled-up distance into toolbar opacity and video mode. At
             * density 3, scaleRange is 168px. An offset of 84 gives rate 0.5, alpha 127 and tab
             * alpha 0.5; offsets of 168 or more are capped at rate 1 and alpha 255. The video
             * floats once offset/screenWidth is above 0.99, which on a 1080px screen means an
             * offset of 1070px or more.
             */
            private fun onOffsetChanged(recyclerView: RecyclerView, verticalOffset: Int) {
                if (scaleRange == 0) {
                    //56f ~ navigation bar
                    scaleRange = DisplayUtil.dp2pixel(this@ProductDetailActivity, 56f)
                }
                if (totalScrollRange == 0) {
                    totalScrollRange = recyclerView.context.resources.displayMetrics.widthPixels
                }
                val threshold = verticalOffset.toFloat()
                var rate = threshold / scaleRange
                if (rate > 1f) {
                    rate = 1f
                }
                val alpha = (rate * 0xFF).toInt()
                toolbar.setBackgroundColor(Color.argb(alpha, 0xff, 0xff, 0xff))
                tabs_anchor.alpha = rate

                //video
                videoEnterFloatingModeIfNeeded(threshold / totalScrollRange > 0.99)

                // Reaching the very top always brings the anchor back to the first tab.
                if (verticalOffset == 0) {
                    selectAnchorIfNeeded(0)
                }
            }

            /**
             * Runs after every scroll step. It picks the anchor tab from the first fully visible
             * row, then works out the header offset from the first partly visible row. It returns
             * early if either row has no bound holder, for example when the position is
             * NO_POSITION.
             */
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager !is LinearLayoutManager) {
                    return
                }
                //locate firstCompleteVisibleItemPosition
                val firstCompleteVisibleItemPosition =
                    layoutManager.findFirstCompletelyVisibleItemPosition()
                val firstCompleteVH =
                    recyclerView.findViewHolderForAdapterPosition(firstCompleteVisibleItemPosition)
                        ?: return

                var selectTabIndex = -1
                // A CommonViewHolder selects tab 1, and any row other than a DetailViewHolder
                // selects tab 2. A DetailViewHolder gives -1, which keeps the current tab.
                when (firstCompleteVH) {
                    is CommonViewHolder -> selectTabIndex = 1
                    is DetailViewHolder -> selectTabIndex = -1
                    else -> selectTabIndex = 2
                }
                selectAnchorIfNeeded(selectTabIndex)

                //画面上划距离统计
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val firstVisibleVH = recyclerView.findViewHolderForAdapterPosition(
                    firstVisibleItemPosition
                ) ?: return
                val headerContainerView = firstVisibleVH is HeaderViewHolder
                // While the header row is first, the offset is how far its top has moved above the
                // list. Once it has scrolled out, the screen width is used instead, which makes
                // the ratio 1 and keeps the video floating.
                totalScrolledRange =
                    if (headerContainerView) -firstVisibleVH.itemView.top else recyclerView.resources.displayMetrics.widthPixels
                onOffsetChanged(recyclerView, totalScrolledRange)

                // Refresh is allowed only while the header is the first row and its top has not
                // moved above the list's top.
                refresh_layout.setEnableRefresh(
                    if (headerContainerView) firstVisibleVH.itemView.top >= 0 else false
                )
            }
        }
    }

    private val mLiveInfoObserver by lazy {
        object : Observer<ProductLiveInfo?> {
            override fun onChanged(liveInfo: ProductLiveInfo?) {
                bindLiveInfo(liveInfo)
            }
        }
    }

    /**
     * Stores the role string on the view model. It is registered only from loadingStateObserver,
     * after a successful load whose activity type is 6.
     */
    private val purchaseDescObserver by lazy {
        object : Observer<String> {
            override fun onChanged(role: String?) {
                viewModel.purchaseRole = role
            }
        }
    }

    private val loadingStateObserver by lazy {
        object : Observer<Resource<*>> {
            /**
             * An UnknownHostException with no data shows the full-screen error view with retry; if
             * data is present, it only shows a toast. IgnoreException is dropped without a
             * message, and any other error shows its message or a fallback text. Loading hides the
             * error view.
             */
            override fun onChanged(result: Resource<*>?) {
                when (result) {
                    is Resource.Error<*> -> {
                        if (result.reason is UnknownHostException) {
                            if (result.data == null) {
                                showErrorView(
                                    R.drawable.ic_no_network_img,
                                    R.string.no_network_refresh_message
                                )
                            } else {
                                ToastUtil.toast(this@ProductDetailActivity, "网络异常")
                            }
                        } else if (result.reason !is IgnoreException) {
                            ToastUtil.toast(
                                this@ProductDetailActivity,
                                result.reason.message ?: "未知异常"
                            )
                        }
                    }
                    is Resource.Success<*> -> {
                        viewModel.getProductInfo()?.let { productInfo ->
                            val activityInfo = productInfo.activityInfo

                            // A missing activityInfo maps to -1, which never matches 6.
                            var activityType = activityInfo?.type ?: -1
                            if (activityType == 6) {
                                // ViewModelProvider with the same owner and class returns the same
                                // instance as ruleViewModel. The rule request and the observer
                                // therefore both work on one view model.
                                ViewModelProvider(this@ProductDetailActivity).get(RuleViewModel::class.java)
                                    .getRule(1)
                                ruleViewModel.getRuleLiveData(1)
                                    .observe(this@ProductDetailActivity, purchaseDescObserver)
                            }
                        }
                    }
                    is Resource.Loading<*> -> {
                        hideErrorView()
                    }
                    else -> {}
                }
            }
        }
    }

    private val shareStateObserver by lazy {
        Observer<LiveDataOnceDeliver<ProductInfo.ShareState>> { deliver ->
            deliver.getIfNotHandled()?.let {
                // Only state 3 opens the share dialog. Any other state shows the server message or
                // a fallback.
                if (it.state == 3) {
                    shareItem()
                } else {
                    ToastUtil.toast(
                        this@ProductDetailActivity, it.message ?: "无权分享"
                    )
                }

                // Re-enables the button one second after the reply, which spaces out repeated
                // share checks. checkShareState is what disabled it.
                btn_share.postOnAnimationDelayed({ btn_share.isEnabled = true }, 1000)
            }
        }
    }

    internal fun shareItem() {
        // Does nothing until product info has loaded. The dialog is built from the loaded info's
        // id, number, banners, name and video URL.
        viewModel.getProductInfo()?.let { productInfo ->
            ShareProductInfoDialog.newInstance(
                productInfo.saleProductId,
                productInfo.number,
                productInfo.bannerList,
                productInfo.name,
                "detail",
                productInfo.videoUrl
            ).show(supportFragmentManager, "detail")
        }
    }

    private fun checkShareState() {
        // The button is disabled before the request, and only shareStateObserver turns it back on,
        // after a reply arrives.
        btn_share.isEnabled = false
        viewModel.shareStateLiveData.observe(this, shareStateObserver)
        viewModel.checkShareState()
    }

//初始位置数据填充
    private fun bindInitDataToHeader() {
        // Builds a placeholder ProductInfo holding only one banner entry, so the header shows
        // something before the query returns. A missing or empty extra uses the fixed file name,
        // so the banner list always has one item.
        val initImage = intent.getStringExtra(KEY_PRODUCT_IMAGE_URL)
        val invalidImageUrl =
            if (initImage.isNullOrEmpty()) "invalid-image-url.png" else initImage
        val dummy = ProductInfo().apply { bannerList = listOf(invalidImageUrl) }
        val currentProductHeaderAdapter =
            dataSetAdapter.adapters[0] as ProductDetailHeaderAdapter// load init data
        headerViewHolder.bindData(dummy)
        currentProductHeaderAdapter.summit(dummy)
    }

    //商品编号, 兼容 item_number 参数
    private fun getProductNumber(): String {
        // Copies the legacy "item_number" extra under KEY_PRODUCT_NUMBER the first time. Later
        // calls then read the key directly without copying again.
        if (!intent.hasExtra(KEY_PRODUCT_NUMBER)) {
            with(intent.extras) {
                if (this != null) {
                    intent.putExtra(KEY_PRODUCT_NUMBER, this.getString("item_number"))
                }
            }
        }
        return intent.getStringExtra(KEY_PRODUCT_NUMBER)
    }

    /**
     * Created by initVideoView the first time playVideo runs. After that it is only moved between
     * containers, paused or released, never replaced.
     */
    private var mProductVideo: ProductVideo? = null

    //播放Video
    fun playVideo() {
        // Requires loaded product info with a videoUrl. The first call adds the video to the
        // banner. Every call closes the floating live window, starts playback and hides the
        // toolbar so the video fills the header.
        viewModel.getProductInfo()?.let { productInfo ->
            productInfo.videoUrl?.let {
                if (mProductVideo == null) {
                    bannerRootView.addView(initVideoView(), generateVideoLayoutParams())
                }
                PlayerManager.instance.closeFloatingWindow()

                mProductVideo?.let { video ->
                    video.startPlayLogic()
                    video.visibility = View.VISIBLE
                    toggleToolbarVisibility(View.GONE)
                }
            }
        }
    }

    //约束铺满容器
    private fun generateVideoLayoutParams(): ViewGroup.LayoutParams {
        // With zero width and height and all four edges constrained to 0 (ConstraintLayout's
        // parent id), the video stretches to fill its container. A new object is made per call
        // because each view needs its own layout params.
        val layoutParams = ConstraintLayout.LayoutParams(0, 0)
        layoutParams.startToStart = 0
        layoutParams.endToEnd = 0
        layoutParams.topToTop = 0
        layoutParams.bottomToBottom = 0
        return layoutParams
    }

    /**
     * 播放选项
     */
    private val downloadStateLiveData = MutableLiveData<LiveDataOnceDeliver<Int>>()
    private fun getOptionBuilder(url: String): GSYVideoOptionBuilder {
        // Touch control and looping are off, and the player is set up lazily and caches while
        // playing. On auto-complete, the video is hidden and the toolbar comes back.
        return GSYVideoOptionBuilder().setIsTouchWiget(false)
            .setUrl(url)
            .setSetUpLazy(true)
            .setRotateViewAuto(false)
            .setLockLand(true)
            .setLooping(false)
            .setPlayTag("ProductVideo")
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setCacheWithPlay(true)
            .setBottomProgressBarDrawable(
                ContextCompat.getDrawable(this, R.drawable.custom_video_progress)
            )
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onAutoComplete(url: String, vararg objects: Any?) {
                    super.onAutoComplete(url, *objects)
                    this@ProductDetailActivity.mProductVideo!!.visibility = View.GONE
                    toggleToolbarVisibility(View.VISIBLE)
                }
            })
    }

    //创建视频播放器
    private fun initVideoView(): ProductVideo? {
        // Returns null when there is no product info or video URL. The player and its click
        // callbacks are built only once. The download observer is registered on each call with the
        // same instance and owner.
        viewModel.getProductInfo()?.let { productInfo ->
            productInfo.videoUrl?.let { url ->
                if (mProductVideo == null) {
                    mProductVideo = ProductVideo(this)
                    mProductVideo?.let { video ->
                        video.backButton.visibility = View.GONE
                        getOptionBuilder(url).build(video)
                        video.setOnVideoPerformClickListener(object :
                            ProductVideo.OnVideoPerformClickListener {
                            // Closing hides and pauses the player instead of releasing it, so a
                            // later playVideo can resume on the same view.
                            override fun onClose() {
                                mProductVideo?.let { productVideo ->
                                    productVideo.visibility = View.GONE
                                    productVideo.onVideoPause()
                                    toggleToolbarVisibility(View.VISIBLE)
                                }
                            }

                            override fun onDownload() {
                                val items = ArrayList<String>()
                                items.add(url)
                                // The start state is posted before the download begins, so the
                                // "download started" toast always comes before completion.
                                this@ProductDetailActivity.downloadStateLiveData.value =
                                    LiveDataOnceDeliver(0)
                                DownloadManager.getInstance()
                                    .download(url, downloadSubscriber)
                            }

                            override fun fullScreen() {
                                mProductVideo?.let { productVideo ->
                                    productVideo.startWindowFullscreen(
                                        this@ProductDetailActivity,
                                        false,
                                        true
                                    )
                                }
                            }
                        })
                    }
                }
                downloadStateLiveData.observe(this, downloadObserver)
                return mProductVideo
            }
        }
        return null
    }

    private fun toggleToolbarVisibility(visibility: Int) {
        toolbar.visibility = visibility
    }

    private val downloadObserver by lazy {
        Observer<LiveDataOnceDeliver<Int>> { code ->
            code.getIfNotHandled()?.let {
                when (it) {
                    // Code 0 means the download started and code 1 means it finished. Any other
                    // value shows nothing.
                    0 -> ToastUtil.toast(this@ProductDetailActivity, "下载开始")
                    1 -> ToastUtil.toast(this@ProductDetailActivity, "下载完成，请在相册查看")
                }
            }
        }
    }

    private val downloadSubscriber by lazy {
        object : DownLoadObserver() {
            override fun onNext(downLoadInfo: DownloadInfo) {
                super.onNext(downLoadInfo)
                // Progress is scaled to a percent. For example, progress 512 of total 1024 gives
                // 50.0. Reaching 100 marks the download as complete.
                val percent =
                    (downLoadInfo.progress * 100).toDouble() / downLoadInfo.total
                LogUtils.d("${Thread.currentThread().name} onNext: ${percent.toInt()} ")
                if (percent >= 100) {
                    downloadSuccess(downLoadInfo)
                }
            }

            /**
             * Completion can be reported both here and from onNext at 100%. downloadSuccess checks
             * the current state so the completion toast is posted only once.
             */
            override fun _onComplete(info: DownloadInfo?) {
                downloadSuccess(info)
            }

            private fun downloadSuccess(downLoadInfo: DownloadInfo?) {
                // State 1 is posted only if it is not already current. The gallery registration
                // below still runs on each call.
                if (this@ProductDetailActivity.downloadStateLiveData.value?.data() != 1) {
                    this@ProductDetailActivity.downloadStateLiveData.value =
                        LiveDataOnceDeliver(1)
                }

                downLoadInfo?.let {
                    // The full path is DownloadManager.filePath followed by the file name. It is
                    // passed to updateImageLocal so the file shows up in the local album.
                    val fileName = "${DownloadManager.filePath}${it.fileName}"
                    //注册本地相册
                    DownloadManager.getInstance().updateImageLocal(fileName)
                }
            }
        }
    }
}
