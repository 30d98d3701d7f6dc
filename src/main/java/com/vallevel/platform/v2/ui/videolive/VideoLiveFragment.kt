/*
 * Shows a two-column list of live items (live, preview and replay) that VideoLiveViewModel loads,
 * with pull-to-refresh and load-more through SmartRefreshLayout. onViewCreated wires the views and
 * observers: refresh results replace dataList, load-more results are appended, and a Boolean
 * stream ends either the refresh or the load-more as failed. A tab strip built from the view
 * model's tab data jumps the list to each section, and scrolling selects the tab of the nearest
 * section title. Item clicks are routed by item type to the live room, the replay room or a web
 * page. Tapping subscribe on a preview item updates the item and its views locally, then calls the
 * view model.
 */
package com.vallevel.platform.v2.ui.videolive

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.apkfuns.logutils.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.vallevel.live.model.LiveRoomInfo
import com.vallevel.live.model.SaleProductInfo
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.videolive.VideoLiveDataAdapter
import com.vallevel.platform.adapter.main.videolive.VideoLiveItemDecoration
import com.vallevel.platform.adapter.main.videolive.VideoLiveListSpanSizeLookup
import com.vallevel.platform.module.main.h5.CustomBarWebActivity
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.RecyclerViewHelper
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.utils.permission.NotificationsUtils
import com.vallevel.platform.v2.repo.entity.videolive.LiveItemInfo
import com.vallevel.platform.v2.repo.entity.videolive.LivePlayInfo
import com.vallevel.platform.v2.repo.entity.videolive.LivePreViewData
import com.vallevel.platform.v2.repo.entity.videolive.LiveProductInfo
import com.vallevel.platform.v2.repo.entity.videolive.LiveRecordData
import com.vallevel.platform.v2.repo.entity.videolive.LiveTitleData
import com.vallevel.platform.v2.repo.entity.videolive.LiveUrl
import com.vallevel.platform.v2.repo.entity.videolive.VideoTitleInfo
import com.vallevel.platform.v2.ui.common.TkAppFragment
import com.vallevel.platform.v2.utils.NavHelper
import com.vallevel.platform.v2.utils.ProgressUtil
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface

/**
 * Acts as the SmartRefreshLayout refresh and load-more listener and as the adapter's
 * subscribe-checkbox listener, so the adapter reports subscribe taps back here.
 */
class VideoLiveFragment : TkAppFragment(), OnRefreshLoadMoreListener,
        VideoLiveDataAdapter.OnSubscribeCheckedChangeListener {

    /**
     * Scoped to this fragment through ViewModelProvider(this). It is first created when
     * onViewCreated assigns mLiveId.
     */
    private val viewModel: VideoLiveViewModel by lazy {
        ViewModelProvider(this).get(VideoLiveViewModel::class.java)
    }

    /**
     * Backing list handed to the adapter; the refresh observer clears and refills it, and
     * moveTabLayout bounds its lookahead by its size.
     */
    private val dataList = mutableListOf<LiveItemInfo>()
    /**
     * Mirrors the latest tab data in order, so a tab's position indexes straight into this list
     * when a tab is selected.
     */
    private val tabList = mutableListOf<VideoTitleInfo>()

    private val mVideoLiveItemDecoration = VideoLiveItemDecoration()

    private lateinit var mGridLayoutManager: GridLayoutManager

    private lateinit var mVideoLiveDataAdapter: VideoLiveDataAdapter

    override fun onResume() {
        super.onResume()
        // initThemeMode is guarded by a flag, so only the first resume applies the status bar and
        // toolbar setup.
        initThemeMode()
    }

    /**
     * onResume does not run when a fragment is shown again through show/hide, so the status bar
     * mode is reapplied here whenever the fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            StatusBarUtil.darkMode(requireActivity(), false)
        }
    }

    /**
     * Set on the first call so the toolbar padding and theme are applied once. requireView() needs
     * the view to exist, which holds by onResume.
     */
    private var initTheme = false
    private fun initThemeMode() {
        if (!initTheme) {
            initTheme = true
            StatusBarUtil.darkMode(requireActivity(), false)
            StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<Toolbar>(R.id.toolbar))
            val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
            setToolbarCustomTheme(toolbar, R.color.white)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing arguments bundle or a missing key both give an empty id, so mLiveId is never
        // null.
        viewModel.mLiveId = arguments?.run {
            if (this.getString(VIDEO_LIVE_ID) != null) {
                this.getString(VIDEO_LIVE_ID, "")
            } else {
                ""
            }
        } ?: ""

        // Stops any nested scroll and closes an open header or footer before scrolling, so the
        // jump to the top is not fought by an ongoing fling or refresh.
        requireView().findViewById<FloatingActionButton>(R.id.fabTop).setOnClickListener {
            requireView().findViewById<RecyclerView>(R.id.recycler).stopNestedScroll()
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).closeHeaderOrFooter()
            RecyclerViewHelper.recycleScrollToTop(requireView().findViewById(R.id.recycler))
        }


        // The button starts hidden and is shown only once the last visible position passes 10. For
        // example, position 11 shows it and position 10 hides it again.
        requireView().findViewById<FloatingActionButton>(R.id.fabTop).hide()
        requireView().findViewById<RecyclerView>(R.id.recycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val msg = "VideoLiveActivity:  $dx,$dy"
                println(msg)
                // A downward scroll (dy > 0) switches the top image to the no-logo background; any
                // other dy, including 0, restores the default background.
                if (dy > 0) {
                    requireView().findViewById<ImageView>(R.id.ivVideoLiveTop).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.tk_video_live_top_nologo_bg))
                } else {
                    requireView().findViewById<ImageView>(R.id.ivVideoLiveTop).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.tk_video_live_top_bg))
                }
                // GridLayoutManager extends LinearLayoutManager, so this check passes for the grid
                // set below.
                if (requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager is LinearLayoutManager) {
                    val layoutManager = requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager as LinearLayoutManager
                    val lastItemPosition = layoutManager.findLastVisibleItemPosition()
                    val itemCount = (requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager as LinearLayoutManager).itemCount
                    val setTabLayout = itemCount - 5
                    if (lastItemPosition > 10) {
                        //显示
                        requireView().findViewById<FloatingActionButton>(R.id.fabTop).show()
                    } else {
                        //隐藏
                        requireView().findViewById<FloatingActionButton>(R.id.fabTop).hide()
                    }
                }
            }
        })

        requireView().findViewById<RecyclerView>(R.id.recycler).addItemDecoration(mVideoLiveItemDecoration)

        // The grid has 2 spans; the span size lookup set below decides, per position, how many of
        // those spans each item takes.
        mVideoLiveDataAdapter = VideoLiveDataAdapter(dataList)
        mGridLayoutManager = GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = mGridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = mVideoLiveDataAdapter
        // The unchecked cast works because the manager is the GridLayoutManager set just above,
        // which is a LinearLayoutManager.
        requireView().findViewById<RecyclerView>(R.id.recycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                moveTabLayout(layoutManager)
            }
        })
        mVideoLiveDataAdapter.setSpanSizeLookup(VideoLiveListSpanSizeLookup(mVideoLiveDataAdapter))

        mVideoLiveDataAdapter.setOnSubscribeCheckedChangeListener(this)
        mVideoLiveDataAdapter.setOnProductClickListener(object : VideoLiveDataAdapter.OnProductClickListener {

            // The clicked product is turned into a SaleProductInfo and passed to navToLiveRoom, so
            // the live room opens knowing which product was tapped.
            override fun onClick(view: View?, data: LivePlayInfo, produce: LiveProductInfo) {

                val saleProductInfo = SaleProductInfo(
                        saleId = produce.saleProductId,
                        itemNumber = produce.itemNumber,
                        name = produce.productName,
                        price = produce.productPrice,
                        picUrl = produce.productImageUrl

                )

                // A null view throws here; repeated taps within the anti-shake window are ignored.
                if (AntiShakeUtils.isInvalidClick(view!!)) {
                    return
                }

                navToLiveRoom(data.liveId, data.liveUrl, data.liveCoverVertical, data.imGroupId, saleProductInfo)
            }

        })

        mVideoLiveDataAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

                if (AntiShakeUtils.isInvalidClick(view!!)) {
                    return
                }
                // Dispatches on itemType and also checks the concrete class before casting, so a
                // type code paired with an unexpected class does nothing. Item types other than 1,
                // 2 and 3 are ignored.
                val data = mVideoLiveDataAdapter.data[position] as LiveItemInfo
                when (mVideoLiveDataAdapter.data[position].itemType) {
                    1 -> {
                        if (data is LivePlayInfo) {
                            val liveInfo = data as LivePlayInfo
                            navToLiveRoom(liveInfo.liveId, liveInfo.liveUrl, liveInfo.liveCoverVertical, liveInfo.imGroupId, null)

                        }
                    }
                    3 -> {
                        if (data is LiveRecordData) {
                            LogUtils.d(GsonUtil.getInstance().toJson(data))
                            val replayInfo = data as LiveRecordData
                            // Replays pass an empty IM group id; the JSON of the item is logged
                            // first.
                            navToReplayRoom(replayInfo.liveId, replayInfo.live_record_url, replayInfo.liveCoverVertical, "")

                        }
                    }
                    2 -> {
                        if (data is LivePreViewData) {
                            val previewData = data as LivePreViewData
                            // Previews open a web page with the live id as a query parameter, not
                            // a room.
                            CustomBarWebActivity.lunch(requireContext(), "https://m.shop.example/Live/detail?live_id=${previewData.liveId}", null)
                        }

                    }
                }
            }

        }
        // Each refresh result ends the refresh animation and calls resetNoMoreData, so a list that
        // hit "no more data" can load more again after a refresh. It then replaces the whole list,
        // and sets the empty layout when the result is empty.
        viewModel.dataListResult.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).resetNoMoreData()
            dataList.clear()
            dataList.addAll(it)
            mVideoLiveDataAdapter.setNewData(dataList)
            if (dataList.isEmpty()) {
                mVideoLiveDataAdapter.setEmptyView(R.layout.tk_empty_video_live_list, requireView().findViewById(R.id.recycler))
            }
        })
        // An empty batch calls finishLoadMoreWithNoMoreData, which keeps load-more disabled until
        // the next refresh result resets it; a non-empty batch ends load-more normally.
        viewModel.dataMoreResult.observe(viewLifecycleOwner, Observer {
            mVideoLiveDataAdapter.addData(it)
            when {
                it.isEmpty() -> {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMoreWithNoMoreData()
                }
                else -> {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
                }
            }
        })
        // true ends the refresh and false ends the load-more, both marked as unsuccessful.
        viewModel.mRefreshData.observe(viewLifecycleOwner, Observer {
            it.run {
                if (this) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore(false)
                }
            }
        })
        // The progress dialog is keyed to this fragment, so the same fragment is passed to show
        // and hide it.
        viewModel.loadingState.observe(viewLifecycleOwner, Observer {
            it.also {
                if (it) {
                    ProgressUtil.showProgressDialog(requireContext(), this, null)
                } else {
                    ProgressUtil.hideProgress(this)
                }
            }
        })
        // Tabs are rebuilt from scratch on each emission and the strip is shown only when there
        // are at least 2 tabs. With 1 or 0 tabs it is hidden and has no tabs.
        viewModel.tabDataLiveData.observe(viewLifecycleOwner, Observer {
            tabList.clear()
            tabList.addAll(it)
            requireView().findViewById<TabLayout>(R.id.tabLayout).removeAllTabs()
            if (tabList.size > 1) {
                it.map { titleInfo ->
                    requireView().findViewById<TabLayout>(R.id.tabLayout).addTab(requireView().findViewById<TabLayout>(R.id.tabLayout).newTab().setText(titleInfo.titleName))
                }
                requireView().findViewById<TabLayout>(R.id.tabLayout).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TabLayout>(R.id.tabLayout).visibility = View.GONE
            }
        })

        viewModel.toastMessageLiveData.observe(viewLifecycleOwner, Observer {
            FlexibleToast.showCustomToast(requireContext(), it)
        })

        // Tabs selected by code in moveTabLayout also reach onTabSelected here, just like user
        // taps.
        requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).closeHeaderOrFooter()
                tab?.run {

                    val mMainHomeLayoutManager = requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager as? LinearLayoutManager
                    // Scrolls so the section start stored in the tab's indexPosition sits at the
                    // top with offset 0. This relies on the tabs being added in the same order as
                    // tabList.
                    mMainHomeLayoutManager?.scrollToPositionWithOffset(tabList[this.position].indexPosition, 0)
                    mMainHomeLayoutManager?.stackFromEnd = false
                }
            }
        })

        // The initial load passes false, while pull-to-refresh in onRefresh passes true.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshLoadMoreListener(this)
        viewModel.getRefreshData(false)
    }

    /**
     * Builds a SparseArray of play URLs keyed by agreement_type. If two entries share a type, the
     * later put replaces the earlier one, e.g. types [1, 2, 1] leave two keys, with key 1 holding
     * the third URL.
     */
    private fun navToLiveRoom(liveId: String, liveUrl: List<LiveUrl>, background: String, imGroupId: String, clickedProduct: SaleProductInfo? = null) {
        val liveUrls = SparseArray<String>()
        liveUrl.forEach {
            liveUrls.put(it.agreement_type, it.play_url)
        }
        val liveRoomInfo = LiveRoomInfo(liveId, background, imGroupId, liveUrls, clickedProduct)
        NavHelper.navToLiveRoom(requireContext(), liveRoomInfo)
    }

    private fun navToReplayRoom(liveId: String, replayUrl: String, background: String, imGroupId: String) {
        // Replays carry no play URL map and no clicked product, only the replay URL.
        val liveRoomInfo = LiveRoomInfo(liveId, background, imGroupId, null, null, replayUrl)
        NavHelper.navToLiveReplayRoom(requireContext(), liveRoomInfo)
    }


    // Selects the tab of the section title at (or just below) the first visible list item.
    private fun moveTabLayout(layoutManager: LinearLayoutManager) {
        // If the first visible item is a title (view type 0), its tab is selected; otherwise the
        // next item is checked. For example, if position 4 is a card and position 5 is a title
        // with tabPosition 2, tab 2 is selected. If neither item is a title, the current tab
        // stays.
        val position = layoutManager.findFirstVisibleItemPosition()
        val itemViewType = mVideoLiveDataAdapter.getItemViewType(position)
        if (itemViewType == 0) {
            val item = mVideoLiveDataAdapter.data[position] as LiveTitleData
            requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(item.tabPosition)?.select()
        } else {
            // Guards the lookahead so position + 1 stays inside dataList.
            if (position + 1 < dataList.size) {
                val itemViewType2 = mVideoLiveDataAdapter.getItemViewType(position + 1)
                if (itemViewType2 == 0) {
                    val item = mVideoLiveDataAdapter.data[position + 1] as LiveTitleData
                    requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(item.tabPosition)?.select()
                }
            }
        }
    }

    /**
     * View setup is done in onViewCreated; this base-class hook is left empty.
     */
    override fun onCreateView(mainView: View) {
    }

    override fun getLayoutId(): Int {
        return R.layout.tk_fragment_video_live
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Results arrive through dataMoreResult, or through mRefreshData with false on failure.
        viewModel.getMoreData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Results arrive through dataListResult, or through mRefreshData with true on failure.
        viewModel.getRefreshData(true)
    }

    private fun changeSubscribeState(checkBox: CheckBox, subscribeTextView: TextView, data: LivePreViewData) {
        // Flips subscribe between 0 and 1 (1 - x), assuming it only ever holds those two values.
        data.subscribe = (1 - data.subscribe)
        checkBox.isChecked = data.subscribe == 0
        if (data.subscribe == 0) {
            // Unsubscribing lowers the count but keeps it at 0 or above: 3 becomes 2, 1 becomes 0,
            // and 0 stays 0. Subscribing adds 1.
            data.subscribeCount = if ((data.subscribeCount - 1) > 0) (data.subscribeCount - 1) else 0
            checkBox.text = "开播提醒"
        } else {
            data.subscribeCount = data.subscribeCount + 1
            checkBox.text = "已订阅"
        }
        subscribeTextView.text = getString(R.string.tk_video_subscribe_count, data.subscribeCount.toString())
        // The item and its views are updated before the view model call, and this method does not
        // roll them back.
        viewModel.liveSubscribe(data.liveId)
    }

    /**
     * Runs on each tap of a preview item's subscribe checkbox; taps within the anti-shake window
     * are dropped.
     */
    override fun onCheckedChange(checkBox: CheckBox, subscribeTextView: TextView, data: LivePreViewData) {
        if (AntiShakeUtils.isInvalidClick(checkBox)) {
            return
        }
        // Subscribing happens at once. For example, with subscribe 0 the box is set checked, then
        // changeSubscribeState flips subscribe to 1, unchecks the box, sets the subscribed label
        // and raises the count by 1. The NotificationsUtils call with its message text comes
        // first.
        if (data.subscribe == 0) {
            checkBox.isChecked = true
            NotificationsUtils.isNotificationEnabled(requireContext(), "开启消息通知后，开播第一时间知晓")

            changeSubscribeState(checkBox, subscribeTextView, data)
        } else {
            // Cancelling needs confirmation: the box is reset right away, and the state only
            // changes in the negative button's handler. The positive button is given text only.
            checkBox.isChecked = false
            TKCommonDialog.Builder(requireContext())
                    .setTitle("系统消息")
                    .setTitleIcon(R.drawable.tkui_ic_tk_question_mask_black)
                    .setContent("您确认取消该场直播的消息通知?")
                    .setNegativeButton("确定", object : TKDialogInterface.OnClickListener {
                        override fun onClick(dialog: AppCompatDialog, which: Int) {
                            changeSubscribeState(checkBox, subscribeTextView, data)
                        }
                    })
                    .setPositiveText("取消")
                    .create()
                    .show()
        }
    }

    companion object {
        const val VIDEO_LIVE_ID = "com.vallevel.platform.video_live_id"
        /**
         * Builds the bundle whose VIDEO_LIVE_ID onViewCreated reads. newInstance attaches no
         * arguments, so the id stays empty unless these args are set on the fragment.
         */
        fun getArgs(liveId: String): Bundle {
            return Bundle().apply {
                putString(VIDEO_LIVE_ID, liveId)
            }
        }

        @JvmStatic
        fun newInstance() = VideoLiveFragment()
    }
}
