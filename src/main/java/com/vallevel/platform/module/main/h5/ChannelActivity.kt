/*
 * Shows one channel page, or a group of channel pages as swipeable tabs, under a toolbar whose
 * background crop, colours and title follow the selected page. Callers start it through lunch or
 * lunchGroup, which put the page or group id and a JSON string of extra parameters in the intent.
 * onCreate then builds the views, registers observers on ChannelViewModel and asks it for the page
 * or the group. Each observer rebuilds titleList and channelFragmentList, hands the fragments to
 * the pager adapter and binds the tab layout to the pager. The page-change listener and
 * platChannelPage then keep background and theme in step with channelPageList, which only the
 * group observer fills.
 */
package com.vallevel.platform.module.main.h5

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.request.RequestOptions
import com.flyco.tablayout.SlidingTabImgLayout
import com.vallevel.common.utils.ImageLoader
import com.vallevel.platform.AppApplication
import com.vallevel.platform.R
import com.vallevel.platform.bean.h5.ChannelPageInfo
import com.vallevel.platform.bean.h5.ChannelTabItem
import com.vallevel.platform.databinding.ActivityChannelH5Binding
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.SlidingImageLoaderEngine
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.widgets.ScrollViewPager
import kotlinx.android.synthetic.main.activity_channel_h5.*

class ChannelActivity : TkAppActivity(), ChannelPageFragment.OnChannelTitleCallBack {

    private lateinit var mChannelPageAdapter: ChannelViewPagerAdapter
    private lateinit var mChannelH5Binding: ActivityChannelH5Binding

    // One tab item per page, in the same order as channelFragmentList; its size decides in
    // cropTopBgImage whether the tab strip is shown.
    var titleList = mutableListOf<ChannelTabItem>()
    var channelFragmentList = mutableListOf<Fragment>()
    var channelPageList = mutableListOf<ChannelPageInfo>()
    // Stays false until 100 ms after group data is bound; only then does onPageSelected raise the
    // pager's offscreen limit.
    var initPage = false

    private val viewModel by lazy { ViewModelProvider(this).get(ChannelViewModel::class.java) }

    private var channelPageId = ""
    private var channelGroupId = ""
    // In group mode this holds the nav id from the intent, compared as a string with each page's
    // navId to pick the starting tab; it stays "" for a single page.
    var channelNavId = ""
    private var otherParamsStr = ""


    // initViews must run first because both observers and the page listener use the lateinit
    // binding and adapter, which would throw if read before being set.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViews()
        initViewModel()
        getData()
    }

    private fun initViewModel() {
        // Group result: rebuilds all three lists from the page list, then binds pager and tabs
        // only when at least one page came back.
        viewModel.channelGroupLiveData.observe(this, Observer {
            channelPageList.clear()
            titleList.clear()
            channelPageList.addAll(it.pageList)

            channelFragmentList.clear()
            var selectIndex = 0
            var chanelPosition = 0
            // Example: pages with navIds 11, 12, 13 and channelNavId "12" give selectIndex 1; a
            // text title fills the first field of ChannelTabItem, an image title fills the other
            // two with the same value.
            for (channelPage in channelPageList) {
                if (channelPage.isTextTitle) {
                    titleList.add(ChannelTabItem(channelPage.titleValue, "", ""))
                } else {
                    titleList.add(ChannelTabItem("", channelPage.titleValue, channelPage.titleValue))
                }
                // A later match overwrites an earlier one, and with no match the pager starts at
                // page 0.
                if (channelPage.navId.toString() == channelNavId) {
                    selectIndex = chanelPosition
                }
                chanelPosition++
                channelFragmentList.add(ChannelPageFragment.newInstance(channelPage))
            }
            // With an empty list nothing is rebound, so the adapter and tabs keep showing the
            // previous pages.
            if (channelFragmentList.size > 0) {
                mChannelPageAdapter?.setNewData(channelFragmentList)
                mChannelH5Binding.tabLayout.setViewPager(findViewById(R.id.viewpager), titleList.toList())
                if (channelPageList.size > 0) {
                    // The first page sets the starting background and theme; when the pager then
                    // moves to selectIndex, onPageSelected applies that page's values.
                    cropTopBgImage(channelPageList.get(0).backgroundImg, titleList.size)

                    //根据第一个信息来初始化主题：
                    initUiTheme(channelPageList.get(0).isDarkTheme)
                }
                initTitleStyle(it.isTextTitle, it.titleValue)
                // false jumps straight to the tab without a smooth scroll.
                viewpager.setCurrentItem(selectIndex, false)

                //刷新tab数据
                tab_layout.postDelayed(object : Runnable {
                    override fun run() {
                        tab_layout.refreshTabPosition()
                        initPage = true
                    }
                }, 100)

            }
            LogUtils.d(it)

        })


        //渠道页的单页面处理
        viewModel.channelPageLiveData.observe(this, Observer {
            // Single-page result: one tab and one fragment, while channelPageList is left
            // untouched.
            titleList.clear()
            channelFragmentList.clear()

            //无二级 tab
            if (it.isTextTitle) {
                titleList.add(ChannelTabItem(it.titleValue, "", ""))
            } else {
                titleList.add(ChannelTabItem("", it.titleValue, it.titleValue))
            }

            channelFragmentList.add(ChannelPageFragment.newInstance(it))
            val count = channelFragmentList.size
            if (count > 0) {
                // Here count is always 1, so one neighbouring page is kept alive.
                viewpager.setOffscreenPageLimit(count)
                mChannelPageAdapter?.setNewData(channelFragmentList)
                mChannelH5Binding.tabLayout.setViewPager(findViewById(R.id.viewpager), titleList.toList())
                // A titleList size of 1 makes cropTopBgImage hide the tab frame and use the
                // toolbar-height background.
                cropTopBgImage(it.backgroundImg, titleList.size)
                initTitleStyle(it.isTextTitle, it.titleValue)
                initUiTheme(it.isDarkTheme)
            }
            LogUtils.d(it)

        })
    }

    private fun log(msg: String) {
        Log.d("Channel", msg.toString())
    }


    private fun initViews() {

        // Inflates the layout and sets it as content; every findViewById and synthetic view access
        // below depends on this running first.
        mChannelH5Binding = DataBindingUtil.setContentView(this, attachLayoutRes())

        initToolBar(mChannelH5Binding.toolbar, true, "")

        StatusBarUtil.darkMode(this, false)


        StatusBarUtil.setPaddingSmart(this, mChannelH5Binding.toolbar)

        // Starts with the light look, matching darkMode false above, until a page's theme is
        // applied.
        setToolbarCustomTheme(findViewById(R.id.toolbar), R.color.white)

        // The adapter is created empty; observers fill it later through setNewData.
        mChannelPageAdapter = ChannelViewPagerAdapter(supportFragmentManager)
        mChannelH5Binding.viewpager.setScroll(true)
        mChannelH5Binding.viewpager.setAdapter(mChannelPageAdapter)

        mChannelH5Binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Reapplies the selected page's background crop and theme; the index check skips both
            // when channelPageList has no entry for that position, as in single-page mode.
            override fun onPageSelected(position: Int) {
                LogUtils.d("onPageSelected")
                if (position < channelPageList.size) {
                    cropTopBgImage(channelPageList.get(position).backgroundImg, titleList.size)
                    initUiTheme(channelPageList.get(position).isDarkTheme)
                }

                // After initial binding, keeps every page in memory so switching tabs does not
                // recreate fragments.
                if (channelPageList.size > 0 && initPage) {
                    findViewById<ScrollViewPager>(R.id.viewpager).setOffscreenPageLimit(channelPageList.size)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        mChannelH5Binding.tabLayout.setImageLoader(SlidingImageLoaderEngine());
    }

    // No fade-in animation, with memory caching left on, for the background and title images.
    private fun getDefaultOp(): RequestOptions {
        return RequestOptions()
            .dontAnimate()
            .skipMemoryCache(false)
    }


    // Sizes and loads the top background: with at most one tab it hides the tab frame and uses
    // toolbarHeight, otherwise it shows the frame and uses topBgHeight.
    internal fun cropTopBgImage(imageUrl: String, titleListSize: Int) {
//顶部 背景 裁剪一个区域显示

        if (titleListSize <= 1) {
            mChannelH5Binding.tabFrame.visibility = View.GONE
            findViewById<ImageView>(R.id.iv_bg_channel).layoutParams.height = toolbarHeight
            // Scales the pixel height by 750 over the screen width with integer division, e.g. 240
            // px on a 1080 px screen gives 240*750/1080 = 166, so the crop arguments are 194 and
            // 166.
            var width = toolbarHeight * 750 / ScreenUtils.getAppScreenWidth()
            // With an empty URL only the height changes and the view keeps whatever image it had.
            if (imageUrl.length > 0) {
                GlideUtil.load(
                    this,
                    ImageLoader.cropYHeightImageUrl(imageUrl, 360 - width, width),
                    findViewById<ImageView>(R.id.iv_bg_channel),
                    getDefaultOp()
                )
            }

            LogUtils.d(ImageLoader.cropYHeightImageUrl(imageUrl, 360 - toolbarHeight, toolbarHeight))
            return
        }
        // Several tabs: the tab frame is shown and the taller topBgHeight is used.
        mChannelH5Binding.tabFrame.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_bg_channel).layoutParams.height = topBgHeight
        if (imageUrl.length > 0) {
            LogUtils.d(ScreenUtils.getScreenWidth())
            // Same scaling as above, e.g. topBgHeight 360 on a 1080 px screen gives 250, so the
            // crop arguments are 110 and 250.
            var croWidth = topBgHeight * 750 / ScreenUtils.getAppScreenWidth()
            GlideUtil.load(
                this,
                ImageLoader.cropYHeightImageUrl(imageUrl, 360 - croWidth, croWidth),
                findViewById<ImageView>(R.id.iv_bg_channel),
                getDefaultOp()
            )

        }
        LogUtils.d(ImageLoader.cropYHeightImageUrl(imageUrl, 360 - topBgHeight, topBgHeight))


    }


    private fun getData() {


        otherParamsStr = intent.getStringExtra(CHANNEL_OTHER_PARAMS)
        // Parses the extra parameters JSON into a map; a null result or an empty map leaves the
        // view model's map as it is.
        var gson = GsonUtil.getInstance().fromJson(otherParamsStr, Map::class.java)
        if (gson != null && !gson.isEmpty()) {
            (viewModel.otherParamsMap as MutableMap<Any?, Any?>).putAll(gson)
        }



        // The boolean extra picks the mode: group mode also reads the nav id for the starting tab,
        // otherwise a single page id is requested.
        if (intent.getBooleanExtra(CHANNEL_IS_GROUP, false)) {

            channelGroupId = intent.getStringExtra(CHANNEL_GROUP_ID)
            channelNavId = intent.getStringExtra(CHANNEL_NAV_ID)
            viewModel.getChannelGroupInfo(channelGroupId)
            return
        }
        channelPageId = intent.getStringExtra(CHANNEL_PAGE_ID)
        viewModel.getChannelPageInfo(channelPageId)
    }

    // Only the current fragment is resumed, the others stay started; getItem returns the prebuilt
    // instances from fragmentList.
    private class ChannelViewPagerAdapter(supportManager: FragmentManager) : FragmentStatePagerAdapter(
        supportManager,
        FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {

        private val fragmentList = mutableListOf<Fragment>()

        /**
         * Replaces the whole list and notifies the pager; setNewData takes a copy, so later edits
         * to the caller's list do not reach the adapter.
         */
        fun setNewData(newFragmentList: MutableList<Fragment>) {
            fragmentList.clear()
            fragmentList.addAll(newFragmentList)
            notifyDataSetChanged()
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return super.getPageTitle(position)
        }

        /**
         * The default POSITION_UNCHANGED means positions the pager has already created keep their
         * fragment after setNewData.
         */
        override fun getItemPosition(`object`: Any): Int {
            return super.getItemPosition(`object`)
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }
    }

    // Called by a page fragment with a nav id: switches to the first page whose navId matches,
    // otherwise opens that id as a new single-page ChannelActivity.
    override fun platChannelPage(page_id: String) {

        var isFind = false
        for (chanelIndex in 0 until channelPageList.size) {
            if (channelPageList[chanelIndex].navId.toString() == page_id) {
                isFind = true
                // The switch is posted to the UI thread, so it is valid even when the callback
                // arrives from another thread.
                runOnUiThread(object : Runnable {
                    override fun run() {
                        mChannelH5Binding.viewpager.setCurrentItem(chanelIndex)

                        mChannelH5Binding.tabLayout.currentTab = chanelIndex
                        cropTopBgImage(channelPageList.get(chanelIndex).backgroundImg, titleList.size)
                    }
                })
                break
            }
        }
        // Also reached in single-page mode, where channelPageList is never filled by this
        // activity.
        if (!isFind) {
            // The new activity gets no extra parameters, so its CHANNEL_OTHER_PARAMS is the
            // default "".
            lunch(this, page_id)
        }
    }


    // Dark pages get black toolbar, title, selected tab text and indicator with 333 grey
    // unselected text; light pages get white ones with 70% white unselected text.
    internal fun initUiTheme(isDark: Boolean) {
        StatusBarUtil.darkMode(this, isDark)
        if (isDark) {
            //深色
            setToolbarCustomTheme(findViewById(R.id.toolbar), R.color.black)
            findViewById<SlidingTabImgLayout>(R.id.tab_layout).setTextSelectColor(this.let {
                ContextCompat.getColor(
                    it,
                    R.color.black
                )
            })
            findViewById<SlidingTabImgLayout>(R.id.tab_layout).setTextUnselectColor(this.let {
                ContextCompat.getColor(
                    it,
                    R.color.color333
                )
            })
            findViewById<SlidingTabImgLayout>(R.id.tab_layout).setIndicatorColor(this.let {
                ContextCompat.getColor(
                    it,
                    R.color.black
                )
            })

            findViewById<TextView>(R.id.tv_title).setTextColor(this.let {
                ContextCompat.getColor(
                    it,
                    R.color.black
                )
            })


        } else {
            //浅色
            setToolbarCustomTheme(findViewById(R.id.toolbar), R.color.white)
            findViewById<SlidingTabImgLayout>(R.id.tab_layout).setTextSelectColor(this.let {
                ContextCompat.getColor(
                    it,
                    R.color.color_white
                )
            })
            findViewById<SlidingTabImgLayout>(R.id.tab_layout).setTextUnselectColor(this.let {
                ContextCompat.getColor(
                    it,
                    R.color.color_white_70
                )
            })
            findViewById<SlidingTabImgLayout>(R.id.tab_layout).setIndicatorColor(this.let {
                ContextCompat.getColor(
                    it,
                    R.color.color_white
                )
            })

            findViewById<TextView>(R.id.tv_title).setTextColor(this.let {
                ContextCompat.getColor(
                    it,
                    R.color.color_white
                )
            })
        }
    }

    // An image title loads titleValue as an image URL into ivChannelTitle and hides the text view;
    // a text title does the opposite.
    internal fun initTitleStyle(isTextTitle: Boolean, titleValue: String) {

        if (!isTextTitle) {
            findViewById<TextView>(R.id.tv_title).visibility = View.GONE
            findViewById<ImageView>(R.id.ivChannelTitle).visibility = View.VISIBLE
            GlideUtil.load(this, titleValue, findViewById<ImageView>(R.id.ivChannelTitle), getDefaultOp())
        } else {
            findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivChannelTitle).visibility = View.GONE
            findViewById<TextView>(R.id.tv_title).text = titleValue
        }
    }

    private fun attachLayoutRes(): Int {
        return R.layout.activity_channel_h5
    }

    companion object {
        const val CHANNEL_PAGE_ID = "com.vallevel.platform.module.main.h5.channel_page_id"
        const val CHANNEL_GROUP_ID = "com.vallevel.platform.module.main.h5.channel_group_id"
        const val CHANNEL_IS_GROUP = "com.vallevel.platform.module.main.h5.is_group"
        const val CHANNEL_NAV_ID = "com.vallevel.platform.module.main.h5.channel_nav_id"
        const val CHANNEL_OTHER_PARAMS = "com.vallevel.platform.module.main.h5.other_params"

        /**
         * Computed once when the class is loaded: status bar + 40 dp + toolbar dimension, e.g. 72
         * + 120 + 168 = 360 px at density 3, and shared by all instances.
         */
        private var topBgHeight =
            (StatusBarUtil.getStatusBarHeight(AppApplication.getInstance()) + ConvertUtils.dp2px(40f)
                + AppApplication.getInstance().resources.getDimension(R.dimen.channel_toolbar_height)).toInt()
        /**
         * Status bar plus toolbar dimension, 40 dp less than topBgHeight; used when the tab frame
         * is hidden.
         */
        private var toolbarHeight =
            (StatusBarUtil.getStatusBarHeight(AppApplication.getInstance()) + AppApplication.getInstance().resources.getDimension(
                R.dimen.channel_toolbar_height
            )).toInt()

        /**
         * Starts single-page mode; otherStrParams defaults to "" and is still put in the intent.
         */
        @JvmStatic
        fun lunch(context: Context, page_id: String, otherStrParams: String = "") {
            val i = Intent(context, ChannelActivity::class.java)
            i.putExtra(CHANNEL_PAGE_ID, page_id)
            i.putExtra(CHANNEL_IS_GROUP, false)
            i.putExtra(CHANNEL_OTHER_PARAMS, otherStrParams)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            if (context !is Activity) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(i)

        }


        /**
         * Starts group mode; navId selects the tab shown first when it matches a page's navId.
         */
        @JvmStatic
        fun lunchGroup(context: Context, group_id: String, navId: String, otherStrParams: String = "") {
            val i = Intent(context, ChannelActivity::class.java)
            i.putExtra(CHANNEL_GROUP_ID, group_id)
            i.putExtra(CHANNEL_IS_GROUP, true)
            i.putExtra(CHANNEL_NAV_ID, navId)
            i.putExtra(CHANNEL_OTHER_PARAMS, otherStrParams)
            if (context !is Activity) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(i)
        }

        fun getTopBgHeight() = topBgHeight

        /**
         * Changes the shared value for every later cropTopBgImage call in all instances.
         */
        fun setTopBgHeight(value: Int) {
            topBgHeight = value
        }


        fun getToolbarHeight() = toolbarHeight

        fun setToolbarHeight(value: Int) {
            toolbarHeight = value
        }
    }


}
