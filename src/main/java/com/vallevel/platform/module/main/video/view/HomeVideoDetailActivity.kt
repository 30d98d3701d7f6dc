/*
 * Shows product videos as a vertical, one-per-screen pager that plays the selected item and lets
 * the user buy, collect or download from each row. lunch passes one VideoBean and a category id.
 * initViews seeds mDataList with that item and binds the adapter and VideoPagerLinearManager to
 * the RecyclerView. Each page change runs playVideo, which releases all players, finds the row's
 * SampleCoverVideo and starts it after HANDER_TIME via runnable2. Presenter results return through
 * loadDataList, loadMoreDataList and the download callbacks, and the mute flag is kept in Hawk.
 */
package com.vallevel.platform.module.main.video.view

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.apkfuns.logutils.LogUtils
import com.orhanobut.hawk.Hawk
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.NetworkUtils
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.video.VideoBean
import com.vallevel.platform.module.base.BaseListActivity
import com.vallevel.platform.module.main.video.HomeVideoDetailContract
import com.vallevel.platform.module.main.video.adapter.HomeVideoDetailAdapter
import com.vallevel.platform.module.main.video.adapter.OnViewPagerListener
import com.vallevel.platform.module.main.video.adapter.VideoPagerLinearManager
import com.vallevel.platform.module.main.video.presenter.HomeVideoDetailPresenterImpl
import com.vallevel.platform.module.sku.SkuDialogFragment
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.widgets.video.SampleCoverVideo
import com.vallevel.ui.dialog.TKCommonDialog

import kotlinx.android.synthetic.main.tk_activity_home_video_detail.*

import java.lang.ref.WeakReference

/**
 * The View side of HomeVideoDetailContract: it forwards user actions to mPresenter and renders
 * what the presenter sends back.
 */
class HomeVideoDetailActivity : BaseListActivity<VideoBean, HomeVideoDetailContract.Presenter>(), HomeVideoDetailContract.View {

    /**
     * Video passed in by lunch; its sale_product_id keys both getData and load-more, and a null
     * bean sends "" instead.
     */
    private var mVideoBean: VideoBean? = null
    /**
     * Player view of the currently selected row; replaced on each playVideo and released in
     * onPause.
     */
    var mSampleCoverVideo: SampleCoverVideo? = null
    private lateinit var mVideoPagerLinearManager: VideoPagerLinearManager
    private lateinit var mHomeVideoDetailAdapter: HomeVideoDetailAdapter
    /**
     * The same list instance is given to the adapter, so clearing or adding here changes what the
     * adapter shows.
     */
    private val mDataList = arrayListOf<VideoBean>()
    /**
     * Starts at 0, so selecting page 0 does not replay; the first video is started by
     * autoPlayFirstVideo instead.
     */
    private var selectedPosition = 0
    /**
     * Read by runnable2 so a start that was delayed does not fire after onPause.
     */
    private var isPause = false
    /**
     * Becomes true once the user accepts the non-wifi dialog; later showWifiDialog calls then play
     * without asking.
     */
    var isPlay = false
    /**
     * Created on first need and reused, so at most one non-wifi dialog exists.
     */
    var builder: TKCommonDialog? = null
    /**
     * Replaced in initViews by the intent extra; it is sent with every getData and getMoreData
     * call.
     */
    private var category_id: String = "0"
    /**
     * SKU dialogs in creation order; it holds at most three after each purchase click.
     */
    private val mSkuDialogFragmentList = arrayListOf<SkuDialogFragment>()

    companion object {
        private const val PRODUCT_DETAIL_INFO = "product_video_detail_info"
        private const val PRODUCT_CATEGORY_ID = "product_video_category_id"
        // Delay in milliseconds before auto-play and before runnable2 clicks the start button.
        const val HANDER_TIME: Long = 100
        // Hawk key for the mute flag, read with default false.
        const val PRODUCT_VIDEO_MUTE = "product_video_mute"

        /**
         * 跳转
         */
        fun lunch(context: Activity, mImgView: ImageView, mVideoBean: VideoBean, categoryId: String) {
            // The VideoBean goes in as a Serializable extra, matching getSerializableExtra in
            // initViews; the category id must be set because initViews unwraps it with !!.
            val intent = Intent()
            intent.setClass(context, HomeVideoDetailActivity::class.java)
            intent.putExtra(PRODUCT_DETAIL_INFO, mVideoBean)
            intent.putExtra(PRODUCT_CATEGORY_ID, categoryId)

            // Shared-element transition from mImgView to the view in the new screen that has the
            // same transition name.
            val compat = ActivityOptionsCompat.makeSceneTransitionAnimation(context, mImgView, "tkVideoThumb")
            context.startActivity(intent, compat.toBundle())
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.tk_activity_home_video_detail
    }

    override fun createPresenter(): HomeVideoDetailContract.Presenter? {
        return HomeVideoDetailPresenterImpl(this)
    }

    override fun initViews() {
        // Without this extra mVideoBean stays null, and the pager starts empty until loadDataList
        // fills it.
        if (intent.getSerializableExtra(PRODUCT_DETAIL_INFO) != null) {
            mVideoBean = intent.getSerializableExtra(PRODUCT_DETAIL_INFO) as VideoBean
        }
        // Throws if the extra is missing; lunch always sets it.
        category_id = intent.getStringExtra(PRODUCT_CATEGORY_ID)!!
        mVideoBean?.let {
            mDataList.add(mVideoBean!!)
        }
        btnBack.setOnClickListener { finish() }
        val isMute: Boolean = Hawk.get(PRODUCT_VIDEO_MUTE, false)
        btnMute.isChecked = isMute
        mVideoPagerLinearManager = VideoPagerLinearManager(this)
        mVideoPagerLinearManager.onAttachedToWindow(recyclerVideoDetail)//绑定开启滑动功能
        mHomeVideoDetailAdapter = HomeVideoDetailAdapter(mDataList)
        // Set before binding so the first rows bind with the stored mute state.
        mHomeVideoDetailAdapter.needMute = btnMute.isChecked
        mHomeVideoDetailAdapter.bindToRecyclerView(recyclerVideoDetail)
        mVideoPagerLinearManager.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete() {
                LogUtils.d("onInitComplete")
            }

            override fun onPageRelease(isNext: Boolean, position: Int) {
                LogUtils.d("onPageRelease position： $position isNext $isNext")
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                LogUtils.d("onPageSelected position： $position  isBottom $isBottom")
                // Ignores re-selection of the page already playing; a new page rebinds rows and
                // then plays that position.
                if (selectedPosition != position) {
                    mHomeVideoDetailAdapter.notifyDataSetChanged()
                    playVideo(position)
                }
            }
        })
        mHomeVideoDetailAdapter.setOnItemChildClickListener { adapter, view, i ->
            val mItemVideoBean = mDataList[i]
            // Drops rapid repeat clicks on the same view before any action runs.
            if (AntiShakeUtils.isInvalidClick(view))
                return@setOnItemChildClickListener
            when (view.id) {
                R.id.tvVideoDetailProductName -> {
                    IntentUtil.lunchProductDetail(this@HomeVideoDetailActivity, mItemVideoBean.sale_product_id)
                }
                R.id.tvVideoDetailBuy -> {
                    //购买
                    if (!CommonUtil.getInstance().checkUserState(this@HomeVideoDetailActivity)) {
                        return@setOnItemChildClickListener
                    }
                    val productId = mItemVideoBean.sale_product_id
                    // Dialogs are tagged with the product id, so a second purchase click on the
                    // same product shows the existing dialog again.
                    var mSkuDialogFragment: Fragment? = supportFragmentManager.findFragmentByTag(productId)
                    if (mSkuDialogFragment != null) {
                        (mSkuDialogFragment as SkuDialogFragment).showT()
                    } else {
                        mSkuDialogFragment = SkuDialogFragment.newInstance(productId)
                        mSkuDialogFragment.show(supportFragmentManager, productId)
                        mSkuDialogFragmentList.add(mSkuDialogFragment)
                        // Example: a fourth distinct product makes the size 4, so index 0 is
                        // removed from the fragment manager and from the list, which leaves 3.
                        if (mSkuDialogFragmentList.size > 3) {
                            val transaction = supportFragmentManager.beginTransaction()
                            transaction.remove(mSkuDialogFragmentList[0])
                            transaction.commit()
                            mSkuDialogFragmentList.removeAt(0)
                        }
                    }
                }
                R.id.tvVideoDetailDownload -> {
                    // Progress overlay shown before the request; loadDownloadProgress at 100 or
                    // downloadSuccess hides it.
                    val mDownloadRelativeLayout = findViewById<RelativeLayout>(R.id.rlDownloadView)
                    mDownloadRelativeLayout.visibility = View.VISIBLE

                    val mVideoUrl = mItemVideoBean.product_vedio_url
                    mPresenter.downloadFile(mVideoUrl)

                }
                R.id.tvVideoDetailColl -> {
                    //收藏
                    if (!CommonUtil.getInstance().checkLogin(this@HomeVideoDetailActivity))
                        return@setOnItemChildClickListener

                    // The button is updated at once, before the presenter call returns.
                    if (mItemVideoBean.is_collect == 1) {
                        //取消收藏
                        val drawable = ContextCompat.getDrawable(this@HomeVideoDetailActivity, R.drawable.tk_video_detail_collection_btn_normal)
                        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        if (view is TextView) {
                            view.setCompoundDrawables(null, drawable, null, null)
                            view.setText("收藏")
                        }
                        val mProductId = mItemVideoBean.sale_product_id
                        mPresenter.unCollectionProduct(mProductId)
                    } else {
                        //收藏
                        val drawable = ContextCompat.getDrawable(this@HomeVideoDetailActivity, R.drawable.tk_video_detail_collection_btn_selected)
                        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        if (view is TextView) {
                            view.setCompoundDrawables(null, drawable, null, null)
                            view.setText("已收藏")
                        }

                        val mProductId = mItemVideoBean.sale_product_id
                        mPresenter.collectionProduct(mProductId)
                    }
                    // Flips 1 to 0 and 0 to 1; the toggle relies on is_collect holding only those
                    // two values.
                    mItemVideoBean.is_collect = 1 - mItemVideoBean.is_collect
                }
            }
        }


        btnMute.setOnClickListener {
            // Runs after the click has toggled the checkbox, so the new state is stored, given to
            // the adapter for rows bound later and given to GSYVideoManager for the current
            // player.
            Hawk.put(PRODUCT_VIDEO_MUTE, btnMute.isChecked)
            val isMute = btnMute.isChecked
            mHomeVideoDetailAdapter.needMute = isMute
            GSYVideoManager.instance().setNeedMute(isMute)
        }

        //加载更多
        smartRefresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more always keys on the video that opened the screen, not on the last
                // loaded item.
                val productId = mVideoBean?.sale_product_id ?: ""
                mPresenter.getMoreData(productId, category_id)
            }

        })
        autoPlayFirstVideo()
    }

    /**
     * 首次进入自动播放
     */
    private fun autoPlayFirstVideo() {
        // Delayed so row 0 is laid out before playVideo looks up its player; on 4G nothing starts
        // automatically.
        recyclerVideoDetail.postDelayed({
            if (!NetworkUtils.is4G(this)) {
                playVideo(0)
            }
        }, HANDER_TIME)

    }

    /**
     * Requests the first page for the same product and category; the result arrives in
     * loadDataList.
     */
    override fun getData() {
        val productId = mVideoBean?.sale_product_id ?: ""
        mPresenter.getData(productId, category_id)
    }


    override fun onResume() {
        super.onResume()
        isPause = false
        GSYVideoManager.onResume()
    }

    /**
     * Clearing the handler cancels a pending runnable2, and isPause blocks one already queued.
     */
    override fun onPause() {
        isPause = true
        mMessageHandler.removeCallbacksAndMessages(null)
        GSYVideoManager.onPause()
        mSampleCoverVideo?.release()
        super.onPause()
    }

    override fun onDestroy() {
        GSYVideoManager.releaseAllVideos()
        super.onDestroy()
    }

    private fun playVideo(position: Int) {
        // Positions past the adapter's data are ignored, with no release or count update.
        if (position >= mHomeVideoDetailAdapter.data.size)
            return
        // Releasing every player first keeps only one video playing, and dropping pending
        // callbacks stops the previous page's delayed start.
        GSYVideoManager.releaseAllVideos()
        mMessageHandler.removeCallbacksAndMessages(null)
        selectedPosition = position
        // Null when the row is not laid out or the view is not a SampleCoverVideo; every later ?.
        // call is then skipped and runnable2 does nothing.
        mSampleCoverVideo = mHomeVideoDetailAdapter.getViewByPosition(position, com.syvador.platform.R.id.coverVideo) as? SampleCoverVideo
        mSampleCoverVideo?.hideAllWidget() //获焦时隐去所有的控件
        mSampleCoverVideo?.startButton?.visibility = View.GONE //不显示播放按钮
        mSampleCoverVideo?.setOnShowWifiDialogListener(object : SampleCoverVideo.OnShowWifiDialogListener {
            override fun showWifiDialog() {
                mSampleCoverVideo?.startButton?.visibility = View.GONE //不显示播放按钮
                // With a network and no consent yet, the dialog asks first; otherwise playback
                // starts directly.
                if (NetworkUtils.isAvailable(this@HomeVideoDetailActivity)
                        && !isPlay) {
                    if (builder == null) {
                        builder = TKCommonDialog.Builder(this@HomeVideoDetailActivity)
                                .setTitle("提示")
                                .setContent(this@HomeVideoDetailActivity.resources.getString(R.string.tips_not_wifi))
                                .setPositionButton(this@HomeVideoDetailActivity.resources.getString(R.string.tips_not_wifi_cancel)) { dialog, which ->
                                    dialog.dismiss()
                                }
                                .setNegativeButton(this@HomeVideoDetailActivity.resources.getString(R.string.tips_not_wifi_confirm)) { dialog, which ->
                                    dialog.dismiss()
                                    // Only this button records consent and starts playback; the
                                    // other one just dismisses.
                                    isPlay = true
                                    mSampleCoverVideo?.startPlayLogic()
                                }
                                .create()
                    }
                    if (builder != null && !builder!!.isShowing) {
                        builder!!.show()
                    }
                } else {
                    mSampleCoverVideo?.startPlayLogic()
                }
            }
        })
        mMessageHandler.postDelayed(runnable2, HANDER_TIME)
        // Reports one view for each selection of a position that exists in mDataList.
        if (position < mDataList.size) {
            val mProductId = mDataList[position].sale_product_id
            mPresenter.addUpdateVideoCount(mProductId)
        }
    }

    /**
     * Resets the player UI and clicks its start button from code; the button was hidden in
     * playVideo, but performClick still triggers it.
     */
    private val runnable2 = object : Runnable {
        override fun run() {
            if (!isPause) {
                mSampleCoverVideo?.initUIState()
                mSampleCoverVideo?.hideAllWidget()
                mSampleCoverVideo?.startButton?.performClick()
            }
        }
    }

    /**
     * If only the opening video is present, the first returned item is treated as that same video.
     * Its collect state is copied and it is dropped from the batch, and the rest is appended.
     * Example: [A] with the result [A', B, C] gives [A, B, C], with A taking A'.is_collect. In
     * every other case, including an empty mDataList, the list is replaced and playback restarts
     * from 0.
     */
    override fun loadDataList(dataList: MutableList<VideoBean>) {
        super.loadDataList(dataList)
        //如果是刷新，收藏态不能接口是旧的，执行逻辑的不能是新提取出来，所以操作0位置后，
        // 需要从头部移除，放到adapter去， 走刷新逻辑，不然setNewData刷新会把
        // 当前的收藏状态覆盖掉（因为是脏数据去覆盖最新的，刷新逻辑）
        if (mDataList.size == 1) {
            // An empty result copies nothing and appends nothing.
            if (dataList.size > 0) {
                mDataList[0].is_collect = dataList[0].is_collect
                // This removes the item from the caller's list after the base class has handled
                // it.
                dataList.removeAt(0)
                // Row 0 not laid out yet binds the copied collect state when it is.
                val view = mHomeVideoDetailAdapter.getViewByPosition(0, R.id.tvVideoDetailColl) as? TextView
                if (mDataList[0].is_collect == 1) {
                    view?.text = "已收藏"
                    val drawable = ContextCompat.getDrawable(this, R.drawable.tk_video_detail_collection_btn_selected)
                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    view?.setCompoundDrawables(null, drawable, null, null)
                } else {
                    view?.text = "收藏"
                    val drawable = ContextCompat.getDrawable(this, R.drawable.tk_video_detail_collection_btn_normal)
                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    view?.setCompoundDrawables(null, drawable, null, null)
                }
                view?.requestLayout()
            }
            //在加一个位置添加数据
            mHomeVideoDetailAdapter.addData(dataList)
        } else {
            // The copy through toList keeps the shared list separate from the presenter's list.
            mDataList.clear()
            mDataList.addAll(dataList.toList())
            mHomeVideoDetailAdapter.setNewData(mDataList)
            autoPlayFirstVideo()
        }
    }

    override fun loadMoreDataList(dataList: List<VideoBean>) {
        super.loadMoreDataList(dataList)
        // Appends a copy of the next page below the current rows.
        mHomeVideoDetailAdapter.addData(dataList.toList())
    }

    override fun loadDownloadProgress(progress: Int) {
        downloadProgressbar.progress = progress
        tvProgressValues.text = "$progress %"

        // Values of 100 or more mean the download is done, so the overlay closes even without
        // downloadSuccess.
        if (progress >= 100) {
            rlDownloadView.visibility = View.GONE
        }
    }

    override fun downloadSuccess() {
        rlDownloadView.visibility = View.GONE
    }

    /**
     * Holds the activity only through a WeakReference; here it serves just postDelayed and
     * removeCallbacksAndMessages.
     */
    private class MessageHandler(activity: HomeVideoDetailActivity) : Handler() {

        private val mFragment: WeakReference<HomeVideoDetailActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = mFragment.get()
        }
    }

    /**
     * Handler() binds to the looper of the thread that builds the activity, so runnable2 runs
     * there.
     */
    private val mMessageHandler = MessageHandler(this)
}
