/*
 * Builds a screen with a collapsing header that holds an image banner, a top-product strip and a
 * ViewPager of child list pages, one page per menu entry. onViewCreated sets up the views,
 * registers observers on the view model's LiveData and then asks for the top products and the
 * banner. Each observer redraws only its own section. Optional JSON in the arguments is merged
 * into the view model's request map before anything is requested. The app bar's collapse alpha
 * switches the toolbar background, and child pages call scrollTop to re-expand the header.
 */
package com.vallevel.platform.module.main.home.v2.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.vallevel.platform.R
import com.vallevel.platform.adapter.ViewPagerXAdapter
import com.vallevel.platform.bean.main.home.social.SocialActivityBean
import com.vallevel.platform.bean.main.home.social.SocialBannerDetail
import com.vallevel.platform.bean.main.home.social.SocialProduceMenu
import com.vallevel.platform.bean.main.home.social.TopDataBean
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.module.main.category.ProductListActivity
import com.vallevel.platform.module.main.shop.AppBarStateChangeListener
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.v2.ui.common.TkAppFragment
import com.vallevel.platform.widgets.TopProductView
import com.vallevel.platform.widgets.ViewPagerCleanCacheUtil
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator

/**
 * Implements the child pages' scroll-top listener so a page can ask this fragment to expand the
 * app bar again.
 */
class NewProductFragment : TkAppFragment(), NewActivityPagerFragment.NewPageFabScrollTopListener {

    /**
     * Assigned in initViews; loadSocialDateMenu uses it, so initViews must run before any menu
     * data arrives.
     */
    private lateinit var mainAdapter: ViewPagerXAdapter
    /**
     * titleList and fragmentList are filled in step from the same menu items, so index i in one
     * matches index i in the other; both are cleared together on every rebuild.
     */
    private val titleList: MutableList<String> = ArrayList()
    private val fragmentList: MutableList<Fragment> = ArrayList()

    private val topActivityList = ArrayList<SocialActivityBean>()
    /**
     * Created in initViews and attached to the banner only when loadBannerData receives images.
     */
    private lateinit var indicator: CircleIndicator
    companion object {
        const val NEW_PRODUCT_PARAMS = "NewProductFragment.other_params"
        /**
         * 构建新品精选的参数 Bundle
         * @param carryParams ： 请求新品精选的其他请求参数（JSON）
         */
        fun getArgs(carryParams: String): Bundle = Bundle().apply {
            // initViewModel reads this string back under the same key and falls back to "{}" when
            // it is absent.
            putString(NEW_PRODUCT_PARAMS, carryParams)
        }
        /**
         * Sets an empty Bundle so requireArguments does not throw; with no params key, "{}" is
         * parsed and nothing is merged.
         */
        fun newInstance(): NewProductFragment {
            val fragment = NewProductFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Left empty; all view setup happens in onViewCreated.
     */
    override fun onCreateView(mainView: View) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_corr_banner_new_activity
    }

    /**
     * Reapplied on every resume, so the status bar mode and toolbar theme are restored after
     * returning from another screen.
     */
    override fun onResume() {
        super.onResume()
        StatusBarUtil.darkMode(requireActivity(), false)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        setToolbarCustomTheme(toolbar, R.color.white)
    }

    /**
     * Lazily created and scoped to this fragment, so it lives as long as the fragment does.
     */
    private val viewModel: NewProductViewModel by lazy {
        ViewModelProvider(this).get(NewProductViewModel::class.java)
    }

    /**
     * initViews must come first because the observers use mainAdapter and indicator; the requests
     * in getData are issued only after the observers are registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initViewModel()
        getData()
    }

    /** 初始化数据 */
    private fun initViewModel() {
        // The JSON is parsed into a map. For example '{"a":"1"}' yields a→"1", which putAll writes
        // into viewModel.jsonMap and which overwrites any existing "a"; the cast expects jsonMap
        // to be mutable at run time.
        val otherParamsJson = requireArguments().getString(NEW_PRODUCT_PARAMS, "{}")
        val otherParamsMap = (GsonUtil.getInstance().fromJson<Map<String, Any>>(
                otherParamsJson, MutableMap::class.java
        ))
        println(otherParamsMap)
        // A null result or an empty one such as "{}" leaves the request map untouched.
        if (otherParamsMap.isNullOrEmpty().not()) {
            (viewModel.jsonMap as MutableMap<String, Any>).putAll(otherParamsMap)
        }
        //监听状态页切换
        viewModel.multipleStatusLiveData.observe(viewLifecycleOwner, multipleStatusObserver)
        //监听错误状态页切换
        viewModel.multipleStatusErrorMessage.observe(viewLifecycleOwner, multipleErrorView)
        //监听顶部商品数据
        viewModel.topProductLiveData.observe(viewLifecycleOwner) { dataBean ->
            loadTopProductData(dataBean)
        }
        //监听商品菜单
        viewModel.socialProduceMenu.observe(viewLifecycleOwner) {
            loadSocialDateMenu(it)
        }

        //监听Banner数据
        viewModel.bannerLiveData.observe(viewLifecycleOwner) {
            loadBannerData(it)
            Log.d("NewProductResponse", "bannerLiveData : ${it.size}")
        }
    }

    /**
     * Switches the banner between two layouts: a full image carousel when images exist, or an
     * empty scrim-coloured bar of fixed height with no indicator.
     */
    private fun loadBannerData(images : List<SocialBannerDetail>) {
        if (images.isNotEmpty()){
            val layoutParams = requireView().findViewById<Banner<*, *>>(R.id.banner).layoutParams
            requireView().findViewById<Banner<*, *>>(R.id.banner).setPadding(0, 0, 0, 0)
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The height keeps a 75:60 width-to-height ratio; on a 1080 px wide screen it is 1080
            // × 60 / 75 = 864 px.
            layoutParams.height = (ScreenUtils.getScreenWidth() * 60f / 75f).toInt()
            val myAdapter = HomeBannerImageAdapter(images)
            requireView().findViewById<Banner<SocialBannerDetail, HomeBannerImageAdapter>>(R.id.banner)
                    .setAdapter(myAdapter)
                    .setIndicator(indicator)
                    .start()
            // The click uses the position to pick that item's link and hands it to the native
            // navigation helper.
            requireView().findViewById<Banner<SocialBannerDetail, HomeBannerImageAdapter>>(R.id.banner)
                    .setOnBannerListener { _, position: Int ->
                        val link = images[position].link
                        TkNavHelper.navToNativePage(requireContext(), link.toString())
                    }
            // Transparent so the images show; the empty state had set the scrim colour.
            requireView().findViewById<Banner<*, *>>(R.id.banner).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
        }else{
            // Autoplay is stopped before the adapter is emptied and the indicator is removed.
            requireView().findViewById<Banner<*, *>>(R.id.banner).stop()
            requireView().findViewById<Banner<*, *>>(R.id.banner).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.tk_new_product_toolbar_content_scrim_color))
            val layoutParams = requireView().findViewById<Banner<*, *>>(R.id.banner).layoutParams
            requireView().findViewById<Banner<*, *>>(R.id.banner).setPadding(0, 0, 0, 0)
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = requireContext().resources.getDimensionPixelSize(R.dimen.social_home_banner_height)
            // Runs after the padding is reset to zero, so the smart padding is applied from zero.
            StatusBarUtil.setPaddingSmart(requireContext(), requireView().findViewById<Banner<*, *>>(R.id.banner))
            requireView().findViewById<Banner<SocialBannerDetail, HomeBannerImageAdapter>>(R.id.banner).setAdapter(HomeBannerImageAdapter(emptyList()))
            requireView().findViewById<Banner<*, *>>(R.id.banner).removeIndicator()
        }
    }

    /**
     * @function 给自定义控件设置数据
     * @param  dataList 菜单数据
     */
    private fun loadSocialDateMenu(dataList: List<SocialProduceMenu>) {
        // Cached child fragments are cleared from the pager before the lists are rebuilt.
        ViewPagerCleanCacheUtil.cleanViewPagerFragment(requireView().findViewById<ViewPager>(R.id.viewPager), childFragmentManager)
        titleList.clear()
        fragmentList.clear()
        for (item in dataList) {
            titleList.add(item.menu_name)
            fragmentList.add(NewActivityPagerFragment.newInstance(item.menuValue))
        }
        mainAdapter.setItems(fragmentList, titleList)
        // Keeps every page alive; an empty menu gives 0, which ViewPager raises to its default of
        // 1.
        requireView().findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = fragmentList.size
        // Builds the tab strip inside the LinearLayout from the same menu list and links it to the
        // pager.
        mIndicatorHelper.initTabList(
            requireView().findViewById<LinearLayout>(R.id.new_activity_slider_view),
            dataList,
            requireView().findViewById<ViewPager>(R.id.viewPager)
        )
    }

    fun initViews() {
        mainAdapter = ViewPagerXAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = mainAdapter
        StatusBarUtil.setPaddingSmart(requireContext(), requireView().findViewById<Banner<*, *>>(R.id.banner))
        StatusBarUtil.setPaddingSmart(requireContext(), requireView().findViewById<ImageView>(R.id.titleImg))
        requireView().findViewById<Banner<*, *>>(R.id.banner).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.tk_new_product_toolbar_content_scrim_color))
        // Only the alpha callback is used; state changes are ignored.
        requireView().findViewById<AppBarLayout>(R.id.social_app_bar).addOnOffsetChangedListener(
                object : AppBarStateChangeListener() {
                    override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {

                    }

                    override fun onAlphaChange(state: AppBarStateChangeListener.State, alpha: Float) {
                        val drawable: Drawable? = ContextCompat.getDrawable(requireContext(), R.color.tk_new_product_toolbar_content_scrim_color)
                        // Above 0.3 the toolbar gets the opaque scrim colour, otherwise a fully
                        // transparent one; for example alpha 0.5 gives 255.
                        if (alpha > 0.3f) {
                            drawable?.alpha = 255
                            requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).background = drawable
                        } else {
                            drawable?.alpha = 0
                            requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).background = drawable
                        }
                    }
                }
        )

        //设置CoorLayout的初始偏移
        requireView().findViewById<CoordinatorLayout>(R.id.coorLayout).offsetTopAndBottom(0)
        // The indicator must exist before any non-empty banner load; the banner then starts in its
        // empty state until data arrives.
        indicator = CircleIndicator(requireContext())
        loadBannerData(listOf())
    }

    /**
     * Initialised when the fragment is constructed, so it is ready before the first menu update.
     */
    private val mIndicatorHelper = CoorIndicatorHelper()

    private fun getData() {
        // The banner and top products are requested here; the menu LiveData is filled by the view
        // model.
        viewModel.getSocialTopProduct(false)
        viewModel.getNewProductBanner()
    }

    /**
     * Expands the app bar by resetting the behavior's offset to 0, and only when the layout uses
     * AppBarLayout.Behavior and is not already at 0.
     */
    override fun scrollTop() {
        val behavior =
                (requireView().findViewById<AppBarLayout>(R.id.social_app_bar).layoutParams as CoordinatorLayout.LayoutParams).behavior
        if (behavior is AppBarLayout.Behavior) {
            if (behavior.topAndBottomOffset != 0) {
                behavior.topAndBottomOffset = 0
            }
        }
    }

    /**
     * An empty product list hides the strip; otherwise the current time and products are passed in
     * first, then the view is shown and its "more" action is set.
     */
    private fun loadTopProductData(topDataBean: TopDataBean) {
        if (topDataBean.product_list.isNotEmpty()) {
            requireView().findViewById<TopProductView>(R.id.topProductView).setCurrentTime(topDataBean.current_time)
            requireView().findViewById<TopProductView>(R.id.topProductView).setAdapterData(topDataBean.product_list)
            requireView().findViewById<TopProductView>(R.id.topProductView).visibility = View.VISIBLE
            requireView().findViewById<TopProductView>(R.id.topProductView).onMoreClickListener = object : TopProductView.OnMoreClickListener { override fun clickMore() {
                // Opens the product list with the "first_sell_sort_value" argument and the other
                // arguments blank.
                ProductListActivity.lunch(
                        requireActivity(),
                        "",
                        "first_sell_sort_value",
                        ""
                )
            } }
        } else {
            requireView().findViewById<TopProductView>(R.id.topProductView).visibility = View.GONE
        }
    }

    /** Banner Adapter */
    class HomeBannerImageAdapter(mData: List<SocialBannerDetail>) :
            BannerAdapter<SocialBannerDetail, HomeBannerImageAdapter.BannerViewHolder>(mData) {
        //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            // The fixed id lets the ViewHolder's findViewById match the ImageView itself.
            val imageView = ImageView(parent.context)
            imageView.id = R.id.imageloader_uri
            imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // FIT_XY stretches each image to fill the banner, whatever its aspect ratio.
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            return BannerViewHolder(imageView)
        }

        /**
         * Glide loads each item's img_url into the holder's ImageView.
         */
        override fun onBindView(holder: BannerViewHolder, data: SocialBannerDetail, position: Int, size: Int) {
            Glide.with(holder.imageView)
                    .load(data.img_url)
                    .into(holder.imageView)
        }

        class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            //具体控件内容
            var imageView: ImageView

            init {
                // Resolves to the root view, because onCreateHolder gave that view this id.
                imageView = view.findViewById<View>(R.id.imageloader_uri) as ImageView
            }
        }

    }

}
