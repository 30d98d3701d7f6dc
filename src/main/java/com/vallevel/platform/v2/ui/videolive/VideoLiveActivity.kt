/*
 * Shows a two-column list of live, upcoming and replay streams with section tabs, pull-to-refresh,
 * load-more and subscribe toggles. onCreate wires the adapter, two scroll listeners, the tab
 * listener and the LiveData observers, then asks the view model for the first page. The view
 * model's results flow back through observers that replace or append the list and rebuild the
 * tabs. Scrolling selects tabs and tab taps scroll the list, and the mSelectingFromScroll flag
 * keeps these two paths from driving each other. Item and product taps build a LiveRoomInfo and
 * navigate away.
 */
package com.vallevel.platform.v2.ui.videolive

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.apkfuns.logutils.LogUtils
import com.google.android.material.tabs.TabLayout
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
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.platform.v2.utils.NavHelper
import com.vallevel.platform.v2.utils.ProgressUtil
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface
import kotlinx.android.synthetic.main.tk_activity_video_live.*

class VideoLiveActivity : TkAppActivity(), OnRefreshLoadMoreListener,
    VideoLiveDataAdapter.OnSubscribeCheckedChangeListener {

    // Created lazily on first access, which is at the live id assignment in onCreate, after
    // super.onCreate has run.
    private val viewModel: VideoLiveViewModel by lazy {
        ViewModelProvider(this).get(VideoLiveViewModel::class.java)
    }
    // Backing list given to the adapter. The refresh observer clears and refills it, and
    // moveTabLayout uses its size as the index bound.
    private val dataList: MutableList<LiveItemInfo> = mutableListOf()
    private val tabList: MutableList<VideoTitleInfo> = mutableListOf()
    private lateinit var mVideoLiveDataAdapter: VideoLiveDataAdapter
    private lateinit var mGridLayoutManager: GridLayoutManager
    private val mVideoLiveItemDecoration = VideoLiveItemDecoration()
    // True only while selectTabFromScroll is selecting a tab, so onTabSelected can tell a
    // scroll-driven selection from a user tap.
    private var mSelectingFromScroll = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tk_activity_video_live)
        initToolBar(toolbar, true, "")
        StatusBarUtil.darkMode(this, false)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        setToolbarCustomTheme(toolbar, R.color.white)
        // A missing extra becomes an empty id.
        viewModel.mLiveId = intent.getStringExtra(VIDEO_LIVE_ID) ?: ""
        // Collapses any open header or footer before jumping to the top, so the list scrolls from
        // its resting position.
        fabTop.setOnClickListener {
            smartRefresh.closeHeaderOrFooter()
            RecyclerViewHelper.recycleScrollToTop(recycler)
        }
        fabTop.hide()

        // Swaps the header image by scroll direction: dy > 0 shows the no-logo drawable, and dy <=
        // 0 (including 0) shows the normal one. The back-to-top button shows once the last visible
        // position passes 10: position 11 shows it and 10 hides it. GridLayoutManager is a
        // LinearLayoutManager, so the instanceof check passes.
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                println("VideoLiveActivity:  $dx,$dy")
                if (dy > 0) {
                    ivVideoLiveTop.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@VideoLiveActivity,
                            R.drawable.tk_video_live_top_nologo_bg
                        )
                    )
                } else {
                    ivVideoLiveTop.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@VideoLiveActivity,
                            R.drawable.tk_video_live_top_bg
                        )
                    )
                }
                if (recycler.layoutManager is LinearLayoutManager) {
                    val lastItem = (recycler.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    val currentTotalCount = (recycler.layoutManager as LinearLayoutManager).itemCount - 5
                    if (lastItem > 10) {
                        fabTop.show()
                    } else {
                        fabTop.hide()
                    }
                }
            }
        })
        recycler.addItemDecoration(mVideoLiveItemDecoration)
        mVideoLiveDataAdapter = VideoLiveDataAdapter(dataList)
        // Two spans per row; how many spans each item takes is decided by the lookup set on the
        // adapter below.
        mGridLayoutManager = GridLayoutManager(this, 2)
        recycler.layoutManager = mGridLayoutManager
        recycler.adapter = mVideoLiveDataAdapter
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The unchecked cast holds because the grid manager set above subclasses
                // LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                moveTabLayout(layoutManager)
            }
        })
        mVideoLiveDataAdapter.setSpanSizeLookup(VideoLiveListSpanSizeLookup(mVideoLiveDataAdapter))
        mVideoLiveDataAdapter.setOnSubscribeCheckedChangeListener(this)
        mVideoLiveDataAdapter.setOnProductClickListener(object :
            VideoLiveDataAdapter.OnProductClickListener {
            override fun onClick(
                view: View?,
                liveInfo: LivePlayInfo,
                productInfo: LiveProductInfo
            ) {
                // The tapped product travels into the live room as clickedProduct, so the room
                // opens knowing which product was chosen.
                val saleProductInfo = SaleProductInfo(
                    saleId = productInfo.saleProductId,
                    itemNumber = productInfo.itemNumber,
                    picUrl = productInfo.productImageUrl,
                    name = productInfo.productName,
                    price = productInfo.productPrice
                )
                // A null view from the adapter would throw here.
                if (AntiShakeUtils.isInvalidClick(view!!)) {
                    return
                }
                navToLiveRoom(
                    liveInfo.liveId,
                    liveInfo.liveUrl,
                    liveInfo.liveCoverVertical,
                    liveInfo.imGroupId,
                    saleProductInfo
                )
            }
        })
        mVideoLiveDataAdapter.setOnItemClickListener { _, view, position ->
            if (AntiShakeUtils.isInvalidClick(view)) {
                return@setOnItemClickListener
            }
            // itemType picks the destination: 1 opens the live room, 2 a web detail page, 3 the
            // replay room. The is-checks mean a type/class mismatch does nothing.
            val item = mVideoLiveDataAdapter.data[position] as LiveItemInfo
            when (item.itemType) {
                1 -> {
                    if (item is LivePlayInfo) {
                        navToLiveRoom(item.liveId, item.liveUrl, item.liveCoverVertical, item.imGroupId)
                    }
                }
                2 -> {
                    if (item is LivePreViewData) {
                        // The preview's live id is appended as the live_id query value.
                        val url = "https://m.liveshop.example/Live/detail?live_id=${item.liveId}"
                        CustomBarWebActivity.lunch(this, url, null)
                    }
                }
                3 -> {
                    if (item is LiveRecordData) {
                        LogUtils.d(GsonUtil.getInstance().toJson(item))
                        // Replays are opened with an empty IM group id.
                        navToReplayRoom(item.liveId,item.live_record_url,item.liveCoverVertical,"")
                    }
                }
            }
        }
        // Full reload: ends the refresh animation and clears any no-more state so load-more works
        // again, then replaces the list contents. An empty result shows the dedicated empty
        // layout.
        viewModel.dataListResult.observe(this, Observer {
            smartRefresh.finishRefresh()
            smartRefresh.resetNoMoreData()
            dataList.clear()
            dataList.addAll(it)
            mVideoLiveDataAdapter.setNewData(dataList)
            if (dataList.isEmpty()) {
                mVideoLiveDataAdapter.setEmptyView(R.layout.tk_empty_video_live_list, recycler)
            }
        })
        // Appends a page. A null or empty page ends paging with the no-more footer.
        viewModel.dataMoreResult.observe(this, Observer {
            mVideoLiveDataAdapter.addData(it)
            if (it.isNullOrEmpty()) {
                smartRefresh.finishLoadMoreWithNoMoreData()
            } else {
                smartRefresh.finishLoadMore()
            }
        })
        // Failure signal: true marks a failed refresh, false a failed load-more; both stop the
        // animation as unsuccessful.
        viewModel.mRefreshData.observe(this, Observer {
            if (it) {
                smartRefresh.finishRefresh(false)
            } else {
                smartRefresh.finishLoadMore(false)
            }
        })
        viewModel.loadingState.observe(this, Observer {
            if (it) {
                ProgressUtil.showProgressDialog(this, this, null)
            } else {
                ProgressUtil.hideProgress(this)
            }
        })
        // Rebuilds the tabs from scratch. Tab index i matches tabList[i], which onTabSelected
        // relies on. Tabs are shown only for two or more sections; with one section, tabList still
        // holds it but the bar is hidden. titleType 0, 1 and 2 map to live, preview and replay
        // labels, and any other value gets an empty label.
        viewModel.tabDataLiveData.observe(this, Observer {
            tabList.clear()
            tabList.addAll(it)
            tabLayout.removeAllTabs()
            if (tabList.size > 1) {
                it.forEach { tabItemData ->
                    val tabDes = when (tabItemData.titleType) {
                        0 -> "直播中"
                        1 -> "直播预告"
                        2 -> "精彩回放"
                        else -> ""
                    }
                    tabLayout.addTab(tabLayout.newTab().setText(tabDes))
                }
                tabLayout.visibility = View.VISIBLE
            } else {
                tabLayout.visibility = View.GONE
            }
        })
        viewModel.toastMessageLiveData.observe(this, Observer {
            FlexibleToast.showCustomToast(this, it)
        })
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Ignores selections made by selectTabFromScroll, otherwise each scroll-driven tab
                // change would jump the list back to the section start.
                if (mSelectingFromScroll) return
                smartRefresh.closeHeaderOrFooter()
                tab?.let {
                    val layoutManager = recycler.layoutManager as? LinearLayoutManager
                    // Puts the section's title item (indexPosition) flush at the top of the list.
                    layoutManager?.scrollToPositionWithOffset(tabList[it.position].indexPosition, 0)
                    layoutManager?.stackFromEnd = false
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        smartRefresh.setOnRefreshLoadMoreListener(this)
        // Initial load passes false, while pull-to-refresh passes true.
        viewModel.getRefreshData(false)
    }

    // Play URLs are keyed by agreement_type; if two entries share a type, the later URL replaces
    // the earlier one. A null liveId becomes an empty string.
    private fun navToLiveRoom(
        liveId: String?,
        liveUrl: List<LiveUrl>,
        background: String?,
        imGroupId: String?,
        clickedProduct: SaleProductInfo? = null
    ) {
        val playUrls = SparseArray<String>()
        liveUrl.forEach {
            playUrls.put(it.agreement_type, it.play_url)
        }
        val liveRoomInfo = LiveRoomInfo(
            liveId ?: "",
            background,
            imGroupId,
            playUrls,
            clickedProduct
        )
        NavHelper.navToLiveRoom(this, liveRoomInfo)
    }

    // Builds a replay-only LiveRoomInfo with named arguments, with no play URLs or product.
    private fun navToReplayRoom(
        liveId: String?,
        replayUrl: String,
        background: String?,
        imGroupId: String?
    ) {
        val liveRoomInfo = LiveRoomInfo(
            liveId = liveId ?: "",
            imGroupId = imGroupId,
            replayUrl = replayUrl,
            background = background
        )
        NavHelper.navToLiveReplayRoom(this, liveRoomInfo)
    }

    // Selects the tab of the section title that is first visible or directly follows the first visible item
    private fun moveTabLayout(layoutManager: LinearLayoutManager) {
        // View type 0 marks a section title, whose item is a LiveTitleData carrying the tab index.
        // Example: first visible item 4 is a card and item 5 is a title with tabPosition 2, so tab
        // 2 gets selected. If neither item is a title, the tab stays as it is.
        val firstCompletely = layoutManager.findFirstVisibleItemPosition()
        val lastCompletely = layoutManager.findLastVisibleItemPosition()
        if (mVideoLiveDataAdapter.getItemViewType(firstCompletely) == 0) {
            val titleData =
                mVideoLiveDataAdapter.data[firstCompletely] as LiveTitleData
            selectTabFromScroll(titleData.tabPosition)
        } else {
            val nextIdx = firstCompletely + 1
            // Keeps the look-ahead inside the list when the first visible item is the last one.
            if (nextIdx < dataList.size) {
                if (mVideoLiveDataAdapter.getItemViewType(nextIdx) == 0) {
                    val titleData =
                        mVideoLiveDataAdapter.data[nextIdx] as LiveTitleData
                    selectTabFromScroll(titleData.tabPosition)
                }
            }
        }
    }

    // TabLayout invokes onTabSelected synchronously inside select(), so the flag is set while the
    // listener runs. The finally clears it even if selection throws. Selecting the
    // already-selected tab goes to onTabReselected, which does nothing.
    private fun selectTabFromScroll(position: Int) {
        mSelectingFromScroll = true
        try {
            tabLayout.getTabAt(position)?.select()
        } finally {
            mSelectingFromScroll = false
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

        // Paging state is held by the view model; results arrive through dataMoreResult.
        viewModel.getMoreData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.getRefreshData(true)
    }

    private fun changeSubscribeState(
        btnSubscribe: CheckBox,
        tvCount: TextView,
        data: LivePreViewData
    ) {
        // Flips subscribe between 0 and 1 and updates the count and labels locally, before
        // viewModel.liveSubscribe is called with the live id. The checkbox ends up checked exactly
        // when subscribe is now 0. Example: subscribe 0 with count 5 becomes subscribe 1, count 6,
        // label "已订阅". Unsubscribing from count 0 stays at 0 because of the clamp.
        data.subscribe = 1 - data.subscribe
        btnSubscribe.isChecked = data.subscribe == 0
        if (data.subscribe == 0) {
            data.subscribeCount = (data.subscribeCount - 1).takeIf { it > 0 } ?: 0
            btnSubscribe.text = "开播提醒"
        } else {
            data.subscribeCount = data.subscribeCount + 1
            btnSubscribe.text = "已订阅"
        }
        tvCount.text = getString(R.string.tk_video_subscribe_count, data.subscribeCount.toString())
        viewModel.liveSubscribe(data.liveId)
    }

    // Subscribing happens at once after the notification-permission prompt. Unsubscribing first
    // asks for confirmation, and only the "确定" button, wired as the negative button, applies the
    // change. The checkbox is set back to match the current state before either path runs.
    override fun onCheckedChange(checkBox: CheckBox, subscribeTextView: TextView, data: LivePreViewData) {
        if (AntiShakeUtils.isInvalidClick(checkBox)) {
            return
        }
        if (data.subscribe == 0) {
            checkBox.isChecked = true
            NotificationsUtils.isNotificationEnabled(this, "开启消息通知后，开播第一时间知晓")
            changeSubscribeState(checkBox, subscribeTextView, data)
        } else {
            checkBox.isChecked = false
            TKCommonDialog.Builder(this)
                .setTitle("系统消息")
                .setTitleIcon(R.drawable.tkui_ic_tk_question_mask_black)
                .setContent("您确认取消该场直播的消息通知?")
                .setNegativeButton(
                    "确定",
                    object : TKDialogInterface.OnClickListener {
                        override fun onClick(dialog: AppCompatDialog, which: Int) {
                            // Runs only on confirmation; the "取消" button has no listener here, so
                            // it changes nothing.
                            changeSubscribeState(checkBox, subscribeTextView, data)
                        }
                    })
                .setPositiveText("取消")
                .create().show()
        }
    }

    companion object {
        /**
         * Extra key read back in onCreate as the live id.
         */
        const val VIDEO_LIVE_ID = "com.vallevel.platform.video_live_id"
        /**
         * Opens this screen for the given live id from any context.
         */
        fun lunch(context: Context, liveId: String) {
            val intent = Intent(context, VideoLiveActivity::class.java)
            intent.putExtra(VIDEO_LIVE_ID, liveId)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
