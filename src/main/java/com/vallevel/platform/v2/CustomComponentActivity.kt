package com.vallevel.platform.v2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.vallevel.components.adapter.CustomComponentHostPagerAdapter
import com.vallevel.components.model.PageTabConfig
import com.vallevel.platform.R
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.v2.ui.AppActivity
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.Resource

/**
 * A server-configured page group (router type 15): the group's pages (/platform_decorate/top_menu)
 * as tabs over a pager, each page either native components (CustomPageFragment) or an H5 channel
 * page (ChannelPageFragment), as CustomComponentHostPagerAdapter decides. The page named by
 * pageId (or navId) opens first, else the group's default page.
 */
class CustomComponentActivity : AppActivity() {

    private lateinit var pagerAdapter: CustomComponentHostPagerAdapter

    private val groupId: String get() = intent.getStringExtra(EXTRA_GROUP_ID) ?: ""
    private val pageId: String get() = intent.getStringExtra(EXTRA_PAGE_ID) ?: ""
    private val navId: String? get() = intent.getStringExtra(EXTRA_NAV_ID)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_component)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.tk_ic_nav_back)
        toolbar.setNavigationOnClickListener { finish() }

        val viewPager = findViewById<ViewPager>(R.id.component_pager)
        val tabs = findViewById<TabLayout>(R.id.component_tabs)
        pagerAdapter = CustomComponentHostPagerAdapter(this)
        viewPager.adapter = pagerAdapter
        tabs.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showPageTheme(position)
            }
        })
        loadGroup()
    }

    private fun loadGroup() {
        val params = mapOf<String, Any?>(
            "nav_group_id" to groupId,
            "page_id" to pageId,
            "carryParams" to (intent.getStringExtra(EXTRA_CARRY_PARAMS) ?: "")
        )
        AppDataRepository.get()
            .requestObjectResult(PATH_GROUP, params, PageTabConfig::class.java)
            .observe(this, Observer { resource ->
                when (resource) {
                    is Resource.Success -> resource.data?.let { showGroup(it) }
                    is Resource.Error -> FlexibleToast.showCustomToast(this, resource.reason.message ?: "加载失败")
                    is Resource.Loading -> Unit
                }
            })
    }

    private fun showGroup(config: PageTabConfig) {
        findViewById<TextView>(R.id.tv_title).text = config.titleValue ?: ""
        pagerAdapter.reset(config)
        val pages = config.pageList ?: emptyList()
        findViewById<View>(R.id.component_tabs).visibility = if (pages.size > 1) View.VISIBLE else View.GONE
        var start = pages.indexOfFirst { it.pageId.toString() == pageId }
        if (start < 0 && navId != null) start = pages.indexOfFirst { it.id.toString() == navId }
        if (start < 0) start = pages.indexOfFirst { it.selected == 1 }
        if (start < 0) start = 0
        if (pages.isNotEmpty()) {
            findViewById<ViewPager>(R.id.component_pager).setCurrentItem(start, false)
            showPageTheme(start)
        }
    }

    /**
     * The header takes the current page's background colour.
     */
    private fun showPageTheme(position: Int) {
        if (position >= pagerAdapter.count) return
        val page = pagerAdapter.getConfig(position)
        val header = findViewById<ImageView>(R.id.iv_toolbar_background)
        try {
            header.setBackgroundColor(android.graphics.Color.parseColor(page.backgroundColor ?: "#ff6900"))
        } catch (e: Exception) {
            header.setBackgroundColor(android.graphics.Color.parseColor("#ff6900"))
        }
    }

    companion object {
        private const val EXTRA_GROUP_ID = "com.vallevel.platform.component.group_id"
        private const val EXTRA_PAGE_ID = "com.vallevel.platform.component.page_id"
        private const val EXTRA_NAV_ID = "com.vallevel.platform.component.nav_id"
        private const val EXTRA_CARRY_PARAMS = "com.vallevel.platform.component.carry_params"
        const val PATH_GROUP = "/platform_decorate/top_menu"

        @JvmStatic
        fun buildStartIntent(context: Context, groupId: String, pageId: String, navId: String?, extras: Any?): Intent {
            val intent = Intent(context, CustomComponentActivity::class.java)
            intent.putExtra(EXTRA_GROUP_ID, groupId)
            intent.putExtra(EXTRA_PAGE_ID, pageId)
            intent.putExtra(EXTRA_NAV_ID, navId)
            if (extras != null) {
                intent.putExtra(EXTRA_CARRY_PARAMS, extras as? String ?: JsonUtil.encode(extras))
            }
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        /**
         * Height the header (toolbar and page tabs) takes over a native page, which crops that
         * page's background image.
         */
        @JvmStatic
        fun componentAppBarHeight(context: Context): Int {
            val dm = context.resources.displayMetrics
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f + 44f, dm).toInt()
        }
    }
}
