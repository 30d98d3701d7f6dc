package com.vallevel.platform.home

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.orhanobut.hawk.Hawk
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.UnreadCountChangeListener
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.vallevel.common.utils.ImageLoader
import com.vallevel.common.utils.shortcutbadger.TkLauncherBadgeUtil
import com.vallevel.platform.AppApplication
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.home.MsgUpdateBean
import com.vallevel.platform.home.data.bean.HomeMenuInfo
import com.vallevel.platform.home.data.bean.TkHomeCacheTopInfo
import com.vallevel.platform.home.vlayoutadapter.ViewPager2Adapter
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.module.main.home.search.SearchActivity
import com.vallevel.platform.module.main.message.MsgCenterFragment
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.TKViewHelper
import com.vallevel.platform.v2.ui.common.TkAppFragment
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity
import com.vallevel.platform.v2.utils.NavHelper
import com.vallevel.platform.v2.utils.ProgressUtil
import com.vallevel.ui.refreshheader.OnRefreshHeadMovingCallBack
import com.dorletec.util.oss.OssComposer
import kotlinx.android.synthetic.main.tk_fragment_home_main_layout_end.*
import kotlinx.android.synthetic.main.tk_fragment_home_main_layout_end.view.*
import kotlin.jvm.JvmStatic

class HomeMainFragment : TkAppFragment(),
        HomeRecyclerFragment.OnNewHomeRecyclerScroll {

    private var initLogo = false

    companion object {
        @JvmStatic
        fun newInstance() = HomeMainFragment()

        private val actionBarHeight = ConvertUtils.dp2px(48f)
        private var topHeight = StatusBarUtil.getStatusBarHeight(AppApplication.getInstance()) + actionBarHeight
    }

    private val viewModel by lazy { ViewModelProvider(this).get(HomeMainViewModel::class.java) }
    private lateinit var mAdapterFragmentPager: ViewPager2Adapter

    private val fragments = mutableListOf<Fragment>()
    private val titleList = mutableListOf<String>()

    private var lastUpdateTs = System.currentTimeMillis()

    private var isCanRefresh = true

    override fun getLayoutId(): Int {
        return R.layout.tk_fragment_home_main_layout_end
    }

    override fun onCreateView(mainView: View) {

    }

    override fun onResume() {
        super.onResume()
        LogUtils.d("onResume")
        viewModel.getMessageCount()
        if (fragments.size > 0 && fragments[0] is HomeRecyclerFragment) {
            (fragments[0] as HomeRecyclerFragment).onResumeRefreshData()
        }
        // Auto-refresh at most once every 30 minutes (1000*60*30 ms) of resume; the timestamp
        // starts at creation, so the first resume never triggers it.
        if (lastUpdateTs + 1000 * 60 * 30 < System.currentTimeMillis()) {
            smartRefresh.autoRefresh()
            lastUpdateTs = System.currentTimeMillis()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered here and unregistered in onDestroyView so the listener's lifetime matches the
        // view.
        addUnreadCountChangeListener(true)

        StatusBarUtil.setPaddingSmart(requireContext(), view.topFrame)

        view.homeBgViewTop.layoutParams.height = topHeight

        view.tvScan.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            NavHelper.navToScanPage(requireContext())
        }

        view.rlMessageView.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            UnContentActivity.intentFor(requireContext(), MsgCenterFragment::class.java, null, "消息中心")
        }

        view.tvSearch.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            SearchActivity.lunch(requireContext())
        }

        mAdapterFragmentPager = ViewPager2Adapter(childFragmentManager, lifecycle)
        view.vp2.adapter = mAdapterFragmentPager
        // Swiping is disabled; pages change only through tabs.
        view.vp2.isUserInputEnabled = false
        view.vp2.offscreenPageLimit = 3

        TabLayoutMediator(view.tabLayout, view.vp2, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            tab.text = mAdapterFragmentPager.getTitle(position)
        }).attach()

        view.smartRefresh.setOnRefreshListener {
            onRefresh(true)
        }

        view.header.setOnRefreshHeadMovingCallBack(object : OnRefreshHeadMovingCallBack {
            override fun onMoving(percent: Float) {
                // The header reports percent above 1 when pulled past its height; clamping keeps
                // topFrame alpha within 0..1.
                val pt = if (percent > 1) 1f else percent
                view.topFrame.alpha = 1 - pt
            }
        })
        view.smartRefresh.setReboundDuration(500)
        view.smartRefresh.setReboundInterpolator(SmartUtil(SmartUtil.INTERPOLATOR_DECELERATE))

        view.smartRefresh.setScrollBoundaryDecider(object : ScrollBoundaryDecider {
            override fun canRefresh(content: View): Boolean {
                return isCanRefresh
            }

            override fun canLoadMore(content: View): Boolean {
                return false
            }
        })

        var homeFragment = HomeRecyclerFragment.newInstance()
        homeFragment.setOnNewHomeRecyclerScroll(this)
        fragments.clear()
        titleList.clear()
        fragments.add(homeFragment)
        titleList.add("首页")

        view.tabLayout.visibility = View.GONE

        // The adapter is recreated after the tab mediator attached to the first one, so the
        // mediator's titles come from the old adapter; the tab layout is hidden here, which keeps
        // that from showing.
        mAdapterFragmentPager = ViewPager2Adapter(childFragmentManager, lifecycle)
        view.vp2.adapter = mAdapterFragmentPager
        mAdapterFragmentPager.setNewFragment(fragments, titleList)

        // 显示消息
        setupMsgCount()
        // 缓存 首页top Bg
        cacheTopInfo()

        initViewModel()

        onRefresh(false)

    }

    private fun cacheTopInfo() {
        val topInfo = CommonUtil.getInstance().cacheTkHomeTopBg
        if (topInfo != null) {
            ImageLoader.load(appLogo, topInfo.logo_url)
            cropTopBgLoad(topInfo.menu.background_img)
            initThemeDark(topInfo.menu.isDark())
            try {
                // A malformed or empty colour string from the server falls back to the default
                // light grey.
                motionLayout.setBackgroundColor(Color.parseColor(topInfo.menu.background_color))
            } catch (e: Exception) {
                motionLayout.setBackgroundColor(Color.parseColor("#f2f2f2"))
            }
        }
    }

    override fun onDestroyView() {
        // The listener is removed before the view goes away, since it touches views of this
        // fragment.
        addUnreadCountChangeListener(false)
        super.onDestroyView()
    }

    fun onRefresh(isRefresh: Boolean) {
        // Cleared so the logo click does nothing until the new logo data arrives and sets it
        // again.
        initLogo = false
        viewModel.getSystemMessage()
        viewModel.getNewHomeConfig(isRefresh)
        viewModel.getMainBottomConfig(isRefresh)
    }

    private val mUnreadCountChangeListener by lazy {
        object : UnreadCountChangeListener {
            override fun onUnreadCountChange(i: Int) {
                val preCount = Hawk.get("com.vallevel.platform.qiyu_msg_count", 0)
                // Only write and redraw when the unread count actually changed, to avoid rewriting
                // the badge on every callback.
                if (preCount == null || i != preCount) {
                    Hawk.put("com.vallevel.platform.qiyu_msg_count", i)
                    setupMsgCount()
                }
            }
        }
    }

    private fun addUnreadCountChangeListener(flag: Boolean) {
        Unicorn.addUnreadCountChangeListener(mUnreadCountChangeListener, flag)
    }

    private fun setupMsgCount() {
        val sysMessageCount = Hawk.get("com.vallevel.platform.center_msg_count", 0)
        // The badge total is the customer-service unread count plus the system message count; it
        // is also stored as the total and pushed to the launcher icon.
        val qiyuCount = Hawk.get("com.vallevel.platform.qiyu_msg_count", 0) + sysMessageCount
        if (qiyuCount > 0) {
            // Counts above 99 are shown as "99+" to fit the badge.
            if (qiyuCount > 99) {
                homeMsgCount.text = "99+"
            } else {
                homeMsgCount.text = qiyuCount.toString()
            }
            homeMsgCount.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the message icon layout stable when the badge
            // hides.
            homeMsgCount.visibility = View.INVISIBLE
        }
        Hawk.put("com.vallevel.platform.center_msg_total_count", qiyuCount)
        TkLauncherBadgeUtil.applyBadgeCount(requireContext(), qiyuCount)
    }

    private fun initViewModel() {
        viewModel.sysLiveData.observe(viewLifecycleOwner, Observer<MsgUpdateBean> {
            LogUtils.d(it)
            tv_main_marquee.text = it.context
            tv_main_marquee.startScroll()
            tv_main_marquee.visibility = View.VISIBLE
        })
        viewModel.sysEmptyLiveData.observe(viewLifecycleOwner, Observer {
            tv_main_marquee.visibility = View.GONE
        })

        viewModel.loadingState.observe(viewLifecycleOwner, mLoadingState)

        viewModel.messageLiveData.observe(viewLifecycleOwner, Observer {
            try {
                val preCount = Hawk.get("com.vallevel.platform.center_msg_count", 0)
                // A non-numeric count throws here and falls to the catch, which hides the badge
                // instead of showing a stale value.
                if (preCount == null || Integer.parseInt(it) != preCount) {
                    Hawk.put("com.vallevel.platform.center_msg_count", Integer.parseInt(it))
                    setupMsgCount()
                }
            } catch (e: Exception) {
                homeMsgCount.visibility = View.INVISIBLE
            }
        })
        // logo
        viewModel.appHomeLogoLiveData.observe(viewLifecycleOwner, Observer { logo ->
            initLogo = true
            appLogo.setOnClickListener {
                // Clicks are ignored while a refresh is pending and the logo link may be stale.
                if (initLogo) {
                    if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
                    TkNavHelper.navToNativePage(requireContext(), logo.logoLink.toString())
                }
            }
            ImageLoader.load(appLogo, logo.logoUrl)
        })

        viewModel.menuRefreshLiveData.observe(viewLifecycleOwner, Observer { data ->
            refreshData(true, data)
        })

        viewModel.menuLiveData.observe(viewLifecycleOwner, Observer { data ->
            refreshData(false, data)
        })
    }

    private fun refreshData(refresh: Boolean, data: HomeMenuInfo) {

        if (refresh) {
            // Assumes the first page was added in onViewCreated; refresh data only reaches the
            // home recycler page.
            val fragment = fragments[0]
            if (fragment is HomeRecyclerFragment) {
                fragment.refreshHomeData()
            }
        }

        for (item in data.menu_list) {
            when (item.menu_code) {
                "home" -> {
                    // The "home" menu entry's theme is cached so cacheTopInfo can paint the top
                    // area on the next launch before the network returns.
                    CommonUtil.getInstance().saveCacheTkHomeTopBg(TkHomeCacheTopInfo(data.logo_link, data.logo_url, item))
                    cropTopBgLoad(item.background_img)
                    initThemeDark(item.isDark())
                    try {
                        motionLayout.setBackgroundColor(Color.parseColor(item.background_color))
                    } catch (e: Exception) {
                        motionLayout.setBackgroundColor(Color.parseColor("#f2f2f2"))
                    }
                }
            }
        }

        // Ends the pull-to-refresh animation once menu data has been applied, whether or not a
        // "home" entry was present.
        smartRefresh.finishRefresh()
    }

    private fun cropTopBgLoad(bgUrl: String) {
        if (bgUrl.length > 0) {
            // The crop offset scales the on-screen top-bar height to a 750px-wide design image:
            // with topHeight 264px on a 1080px screen, cropPt = 264*750/1080 = 183, so the top
            // view gets the 183px strip below that and the remaining 360 - 183 rows fill the rest.
            val cropPt = (topHeight * 750 / ScreenUtils.getAppScreenWidth())
            val urlBg = OssComposer()
                    .crop(0, cropPt, 0, 360 - cropPt)// 按照2倍图来切
                    .apply(bgUrl)
            val urlBg1 = OssComposer()
                    .crop(0, 0, 0, 360)// 按照2倍图来切
                    .apply(bgUrl)

            com.dorletec.util.imageloader.ImageLoader.with(homeBgViewTop)
                    .loadImage(urlBg, homeBgViewTop)
            com.dorletec.util.imageloader.ImageLoader.with(homeBgViewTop)
                    .loadImage(urlBg1, homeCenterBgView)
        } else {
            // No background URL: any pending centre image load is cancelled and the top falls back
            // to the plain orange colour.
            ImageLoader.cancel(homeCenterBgView)
            homeBgViewTop.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.color.base_orange))
        }
    }

    private val mLoadingState by lazy {
        return@lazy Observer<Boolean> {
            if (it) {
                ProgressUtil.showProgressDialog(requireContext(), this, this)
            } else {
                // Loading finished without data; the refresh is closed as failed so the header
                // does not stay open.
                smartRefresh.finishRefresh(false)
                ProgressUtil.hideProgress(this)
            }

        }
    }

    private var totalScrollHeight = ConvertUtils.dp2px(100f)
    private var isDark = true
    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int, dyHeight: Int) {
        if (dyHeight < totalScrollHeight) {
            toolbarBarMotionLayout.progress = (dyHeight / totalScrollHeight.toFloat())
            // The logo fades twice as fast as the toolbar progresses: at half of totalScrollHeight
            // it is fully transparent, and below that alpha goes negative until the else branch
            // clamps it to 0.
            appLogo.alpha = 1 - (dyHeight / totalScrollHeight.toFloat() * 2)
        } else {
            toolbarBarMotionLayout.progress = 1f
            appLogo.alpha = 0f
        }
        // The centre background moves up by exactly the scrolled distance so it stays pinned to
        // the list content.
        homeCenterBgView.translationY = -dyHeight.toFloat()

        // Pull-to-refresh is only allowed while the list is within 100px of the top; canRefresh in
        // the boundary decider reads this flag.
        isCanRefresh = dyHeight < 100
    }

    fun scrollTop() {
        if (fragments.size > 0 && fragments[0] is HomeRecyclerFragment) {
            (fragments[0] as HomeRecyclerFragment).scrollTop()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.getMessageCount()
            // The status bar mode is shared by the activity, so it is reapplied with the stored
            // theme when this fragment is shown again.
            initThemeDark(isDark)
        }
        if (fragments.size > 0 && fragments[0] is HomeRecyclerFragment) {
            (fragments[0] as HomeRecyclerFragment).onHiddenChanged(hidden)
        }
    }

    private fun initThemeDark(isDark: Boolean) {
        // Stored so onHiddenChanged can restore the same theme.
        this.isDark = isDark
        header.topRefreshView.setDarkMode(isDark)
        StatusBarUtil.darkMode(requireActivity(), isDark)
        if (isDark) {
            tvSearch.setBackgroundResource(R.drawable.tk_home_edt_search_dark_shape)
            TKViewHelper.setTextViewDrawableTopColor(tvScan, R.color.black)
            TKViewHelper.setTextViewDrawableTopColor(tvMsg, R.color.black)
            tvScan.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            tvMsg.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        } else {
            tvSearch.setBackgroundResource(R.drawable.tk_home_edt_search_white_shape)
            TKViewHelper.setTextViewDrawableTopColor(tvScan, R.color.white)
            TKViewHelper.setTextViewDrawableTopColor(tvMsg, R.color.white)
            tvScan.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            tvMsg.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        }
    }

}
