/*
 * Shows one mall's shop page. It reads the mall id from the launching intent and hands it to the
 * view model, hosts a ShopPageFragment whose listing is re-sorted by four tabs, and restyles the
 * toolbar as the collapsing app bar expands or collapses. The mall id must be set on the view
 * model before getMallInfo runs in initListener. The shop info observer then fills the header and
 * stores the info that the collapsed toolbar title reads.
 */
package com.vallevel.platform.module.main.shop

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.vallevel.common.utils.ImageLoader
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.shop.ShopInfo
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity

class ShopActivity : TkAppActivity() {
    /**
     * Falls back to 1 when the intent carries no id; onCreate copies it into viewModel.mallId.
     */
    private var MALL_ID = 1L
    private val viewModel by lazy { ViewModelProvider(this)[ShopPageViewModel::class.java] }
    private lateinit var fragment: ShopPageFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before initListener runs, so getMallInfo and the search page both use the
        // launched mall id.
        MALL_ID = intent.getLongExtra(MALL_ID_EXTRA, 1L)
        viewModel.mallId = MALL_ID
        setContentView(R.layout.activity_shop)
        initToolBar(findViewById(R.id.toolbar), true, "")
        StatusBarUtil.darkMode(this, false)
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.toolbar))
        //Tab初始化
        findViewById<TabLayout>(R.id.tabs).apply {
            // Tab positions 0–3 map to fragment types 1–4 in onTabSelected, so this order must
            // match that mapping.
            addTab(
                newTab().setText("默认")
            )
            addTab(
                newTab().setText("销量")
            )
            addTab(
                newTab().setText("上新")
            )
            addTab(
                newTab().setText("热卖")
            )
        }
        // Type 1 matches the default tab, which is selected first. The tab listener is attached
        // later, so adding the tabs triggers no extra getData call.
        fragment = ShopPageFragment.newInstance(1, MALL_ID)
        supportFragmentManager.beginTransaction()
            .replace(R.id.shopFrame, fragment)
            .commit()
        initListener()
        // Stays hidden until the shop info observer has filled the header.
        findViewById<CardView>(R.id.cardThumb).visibility = View.GONE
    }

    private fun initListener() {
        findViewById<TabLayout>(R.id.tabs).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // For example, position 2 ("上新") gives type 3. Any other position falls back
                    // to type 1.
                    val fragType = when (tab.position) {
                        0 -> 1
                        1 -> 2
                        2 -> 3
                        3 -> 4
                        else -> 1
                    }
                    // fragment is assigned in onCreate before this listener is registered, so it
                    // is initialized by the time a tab is picked.
                    fragment.getData(fragType)
                }
            }

            // Tapping the already selected tab does not reload the data.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        // Only one of these two search entry points is visible at a time; the app bar state
        // decides which.
        findViewById<TextView>(R.id.tvSearchTitle).setOnClickListener {
            navToSearchPage()
        }
        findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            navToSearchPage()
        }
        //APPBAR监听
        findViewById<AppBarLayout>(R.id.appBar)
            .addOnOffsetChangedListener(object : AppBarStateChangeListener() {
                override fun onStateChanged(
                    appBarLayout: AppBarLayout,
                    state: State
                ) {
                    when (state) {
                        // In the expanded state the toolbar uses white icons and light status bar
                        // text over the backdrop. The title and icon are hidden, the search box is
                        // shown, and the tab strip turns grey.
                        State.EXPANDED -> {
                            setToolbarCustomTheme(findViewById(R.id.toolbar), R.color.white)
                            StatusBarUtil.darkMode(this@ShopActivity, false)
                            findViewById<TextView>(R.id.tvTitle).text = ""
                            findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
                            findViewById<ImageView>(R.id.iv_search).visibility = View.GONE
                            findViewById<TextView>(R.id.tvSearchTitle).visibility = View.VISIBLE
                            findViewById<FrameLayout>(R.id.frameTab).setBackgroundColor(
                                Color.parseColor(
                                    "#f5f5f5"
                                )
                            )
                        }
                        State.COLLAPSED -> {
                            setToolbarCustomTheme(findViewById(R.id.toolbar), R.color.black)
                            StatusBarUtil.darkMode(this@ShopActivity)
                            // If shop info has not arrived yet, the title stays empty but is still
                            // shown.
                            shopInfo?.let {
                                findViewById<TextView>(R.id.tvTitle).text = it.getMallName()
                            }
                            findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.iv_search).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvSearchTitle).visibility = View.GONE
                            findViewById<FrameLayout>(R.id.frameTab).setBackgroundColor(
                                Color.parseColor(
                                    "#FFFFFF"
                                )
                            )
                        }
                        else -> {
                            // Between the two states only the title is cleared; every other view
                            // keeps the styling of the last full state.
                            findViewById<TextView>(R.id.tvTitle).text = ""
                        }
                    }
                }

                override fun onAlphaChange(state: State, alpha: Float) {
                }
            })
        // Each emission replaces shopInfo. It loads the backdrop cropped to a 160dp height and the
        // logo, sets the name, and reveals the thumbnail card.
        viewModel.shopInfoLiveData.observe(this, Observer {
            shopInfo = it

            //设置背景图
            ImageLoader.load(
                this,
                findViewById(R.id.backdrop),
                ImageLoader.cropHeightImageUrl(it.getBackgroundImg(), ConvertUtils.dp2px(160F)),
                getShopBackOp()
            )
            ImageLoader.load(this, findViewById(R.id.ivShopLogo), it.getMallLogo(), ImageLoader.defaultOp)
            findViewById<TextView>(R.id.tvShopTitleName).text = it.getMallName()
            findViewById<CardView>(R.id.cardThumb).visibility = View.VISIBLE
        })
        // Called after the observer is registered, so the result updates the header.
        viewModel.getMallInfo()
    }

    /**
     * Shows the default shop background until the image loads, and caches the image on disk.
     */
    private fun getShopBackOp(): RequestOptions {
        return RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.tk_default_shop_bg)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
    }

    private fun navToSearchPage() {
        // Opens the search page for the current mall id.
        UnContentActivity.intentFor(
            this,
            ShopSearchFragment::class.java,
            ShopSearchFragment.getArgs(viewModel.mallId)
        )
    }

    companion object {

        /**
         * 要查看的mall id
         */
        private const val MALL_ID_EXTRA = "com.vallevel.platform.module.main.shop.mall_id"

        /**
         * Starts the page for mallId. Without this extra, onCreate would use 1.
         */
        @JvmStatic
        fun lunch(context: Context, mallId: Long) {
            val intent = Intent(context, ShopActivity::class.java)
            intent.putExtra(MALL_ID_EXTRA, mallId)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until the first shop info emission and is read when the app bar collapses.
     */
    private var shopInfo: ShopInfo? = null
}
