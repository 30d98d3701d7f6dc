/*
 * Shows one sort tab of a shop's product list as a two-column grid, fed by ShopPageViewModel.
 * newInstance packs the mall id, sort type, search key and search flag into arguments, and
 * onCreate copies them into the view model. onViewCreated then wires the RecyclerView, skeleton
 * placeholder, back-to-top button and load-more callback before it requests the first page.
 * initViewModel observes the view model's LiveData: a first page replaces the adapter data, a
 * further page is appended and ends or completes load-more, and an error marks load-more as
 * failed. The sort type for that first request comes from a companion value that all instances
 * share.
 */
package com.vallevel.platform.module.main.shop

import android.os.Bundle
import android.view.View
import androidx.annotation.IntDef
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.vallevel.common.utils.OSSUtils
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.productlist.ProductItemDecoration
import com.vallevel.platform.home.adapter.HomeRecyclerViewProductAdapter
import com.vallevel.platform.home.data.bean.HomeProductInfo
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.RecyclerViewHelper
import com.vallevel.platform.v2.ui.common.TkAppFragment
import kotlinx.android.synthetic.main.tk_fragment_shop_page.*

/**
 * 店铺内的分类，包括综合、销量、新品、热卖
 */
class ShopPageFragment : TkAppFragment() {
    companion object {
        /**
         * Argument keys; only the sort type key is private, so other classes can read the mall id,
         * search key and search flag keys.
         */
        private const val SHOP_SORT_TYPE = "com.vallevel.platform.shop.sort_type"
        const val SHOP_MALL_ID = "com.vallevel.platform.shop.mall_id"
        const val SHOP_MALL_SEARCH_KEY = "com.vallevel.platform.shop.search_key"
        const val SHOP_MALL_SEARCH_FLAG = "com.vallevel.platform.shop.search_flag"
        /**
         * These are the four allowed sort codes. ShopSortType checks annotated ints against them
         * only at lint time, because its retention is SOURCE.
         */
        const val SORT_TYPE_DEFAULT = 1
        const val SORT_TYPE_SALES = 2
        const val SORT_TYPE_NEWS = 3
        const val SORT_TYPE_HOT = 4

        @IntDef(SORT_TYPE_DEFAULT, SORT_TYPE_SALES, SORT_TYPE_NEWS, SORT_TYPE_HOT)
        @Retention(AnnotationRetention.SOURCE)
        annotation class ShopSortType

        /**
         * This lives in the companion, so every ShopPageFragment shares it. onViewCreated requests
         * the first page with this value, not with the sort type taken from the arguments.
         */
        @ShopSortType
        var mSortType = SORT_TYPE_DEFAULT

        /**
         * isSearch picks the layout: a search page uses a plain grid with a non-staggered adapter.
         * The defaults give an empty search key and no search.
         */
        fun newInstance(
            @ShopSortType type: Int,
            mallId: Long,
            searchKey: String = "",
            isSearch: Boolean = false
        ): ShopPageFragment {
            val args =
                Bundle()
            args.putInt(SHOP_SORT_TYPE, type)
            args.putLong(SHOP_MALL_ID, mallId)
            args.putBoolean(SHOP_MALL_SEARCH_FLAG, isSearch)
            args.putString(SHOP_MALL_SEARCH_KEY, searchKey)
            val fragment =
                ShopPageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Created lazily on first use in onCreate and scoped to this fragment, so it outlives
    // configuration changes.
    private val viewModel by lazy {
        ViewModelProvider(this@ShopPageFragment).get(ShopPageViewModel::class.java)
    }

    private val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
    // Created in onViewCreated because it needs a Context; it is set as the layout manager only
    // for search pages.
    private lateinit var mGridLayoutManager: GridLayoutManager
    private var isSearchFlag: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments were set, so the fragment must be built through
        // newInstance or given the same keys.
        requireArguments().let {
            viewModel.mallId = it.getLong(SHOP_MALL_ID)
            viewModel.sortType = it.getInt(SHOP_SORT_TYPE)
            // A missing key falls back to an empty search key.
            viewModel.searchKey = it.getString(SHOP_MALL_SEARCH_KEY, "")
            isSearchFlag = it.getBoolean(SHOP_MALL_SEARCH_FLAG, false)
        }
    }

    private val recyclerViewItemDecoration = ProductItemDecoration()
    private val adapter by lazy {
        HomeRecyclerViewProductAdapter(mutableListOf())
    }

    override fun getLayoutId() = R.layout.tk_fragment_shop_page

    override fun onCreateView(mainView: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mGridLayoutManager = GridLayoutManager(requireContext(), 2)
        fab_top.hide()
        // Retry reloads the first page with whatever sort type the view model currently holds.
        multipleStatusView?.setOnRetryClickListener {
            viewModel.getProductData()
        }

        // The adapter uses staggered cards only outside search, to match the layout manager chosen
        // below.
        adapter.isStaggered = !isSearchFlag
        if (!isSearchFlag) {
            recyclerShop.layoutManager = staggeredGridLayoutManager
        } else {
            recyclerShop.layoutManager = mGridLayoutManager
        }
        recyclerShop.addItemDecoration(recyclerViewItemDecoration)
        recyclerShop.adapter = adapter
        recyclerShop.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Skips while the list is empty. With two spans,
                // findLastCompletelyVisibleItemPositions returns one position per span, and the
                // last entry is read. For example, position 11 shows the button and position 10
                // hides it.
                if (staggeredGridLayoutManager.itemCount <= 0) return
                val lastPositions =
                    staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null)
                val lastPosition = lastPositions[lastPositions.size - 1]
                if (lastPosition > 10) {
                    fab_top.show()
                } else {
                    fab_top.hide()
                }
            }
        })
        // Hides the button first, then scrolls back to the top.
        fab_top.setOnClickListener {
            fab_top.hide()
            RecyclerViewHelper.recycleScrollToTop(recyclerShop)
        }
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view1: View,
                position: Int
            ) {
                // Drops rapid repeat clicks, as judged by AntiShakeUtils on the fragment's root
                // view.
                if (AntiShakeUtils.isInvalidClick(view)) return
                val data = adapter.getItem(position)
                // Only HomeProductInfo items open a detail page; other item types do nothing.
                if (data is HomeProductInfo) {
                    // The image URL is resized to the adapter's image size before it is passed to
                    // the detail screen.
                    val imageUrl = OSSUtils.resizeLiftGifByWidth(
                        data.product_img_url,
                        HomeRecyclerViewProductAdapter.imageSize
                    )
                    IntentUtil.lunchProductDetail(
                        requireContext(),
                        data.sale_product_id,
                        imageUrl
                    )
                }
            }
        })

        // The skeleton list mirrors the real grid, with two columns and the same item decoration.
        skeletonRecycler.layoutManager = GridLayoutManager(requireContext(), 2)
        skeletonRecycler.addItemDecoration(ProductItemDecoration())
        // Shown at once, before any data is requested. The skeleton LiveData later switches which
        // list is visible.
        skeletonScreen = Skeleton.bind(skeletonRecycler)
            .adapter(null)
            .shimmer(false)
            .color(R.color.custom_add_color)
            .load(R.layout.item_skeleton_product_list)
            .show()
        adapter.setOnLoadMoreListener({
            viewModel.getProductMoreData()
        }, recyclerShop)
        // Observers are registered before getData so that the first results reach the adapter.
        initViewModel()
        //默认综合的分类
        getData(mSortType)
    }

    // Can be called from outside to switch sort. It scrolls to the top, stores the new sort type
    // in the view model and reloads the first page.
    fun getData(sortType: Int) {
        RecyclerViewHelper.recycleScrollToTop(recyclerShop)
        viewModel.sortType = sortType
        viewModel.getProductData()
    }

    private fun initViewModel() {
        // When true, the skeleton is shown and the real list is removed from layout. When false,
        // only the visibilities are swapped back.
        viewModel.skeletonLiveData.observe(viewLifecycleOwner) {
            if (it) {
                skeletonRecycler.visibility = View.VISIBLE
                skeletonScreen.show()
                recyclerShop.visibility = View.GONE
            } else {
                skeletonRecycler.visibility = View.GONE
                recyclerShop.visibility = View.VISIBLE
            }
        }
        viewModel.multipleStatusLiveData.observe(viewLifecycleOwner, multipleStatusObserver)
        viewModel.multipleStatusErrorMessage.observe(
            viewLifecycleOwner,
            multipleErrorView
        )
        // A fresh first page replaces all adapter data; an empty list shows the no-product empty
        // view.
        viewModel.listLiveData.observe(viewLifecycleOwner) {
            adapter.setNewData(it)
            if (it.isEmpty()) {
                adapter.setEmptyView(R.layout.empty_no_shop_product, recyclerShop)
            }
        }
        // A further page is appended. An empty page ends load-more; otherwise load-more completes
        // and the adapter can ask for the next page.
        viewModel.listMoreLiveData.observe(viewLifecycleOwner) {
            adapter.addData(it)
            if (it.isEmpty()) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
        }
        // Any data error only marks load-more as failed; the list keeps what it already shows.
        viewModel.dataErrorLiveData.observe(viewLifecycleOwner) {
            adapter.loadMoreFail()
        }
    }

    // Assigned in onViewCreated before initViewModel runs, because the skeleton observer calls
    // show() on it.
    private lateinit var skeletonScreen: SkeletonScreen
}
