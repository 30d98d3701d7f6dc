/*
 * Shows a two-column staggered grid of videos for one category. It loads the first page through
 * VideoListViewModel and appends more pages as the user nears the end of the list. The category id
 * and an optional JSON params string arrive through the arguments bundle built by newInstance, and
 * the params are merged into the view model's jsonMap before the first request. After that,
 * LiveData observers set up in initViewModel drive the screen: a loading flag swaps a skeleton
 * grid for the real list, a full result replaces dataList, a more-data result appends to it, and a
 * failure flag closes the refresh or load-more indicator. The isLoadData flag stops a second
 * load-more from starting while one is pending.
 */
package com.vallevel.platform.module.main.video.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.productlist.ProductItemDecoration
import com.vallevel.platform.bean.main.video.VideoBean
import com.vallevel.platform.module.main.video.adapter.HomeProductVideoAdapter
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.RecyclerViewHelper
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.v2.ui.common.TkAppFragment
import com.vallevel.platform.widgets.IconView

class HomeVideoListFragment : TkAppFragment(), OnRefreshLoadMoreListener {
    companion object {
        const val HOME_VIDEO_CATEGORY_ID = "HomeVideoListFragment.home_video_category_id"
        const val HOME_VIDEO_PARAMS = "HomeVideoListFragment.home_video_params"

        /**
         * Both values go into the arguments bundle, so they are read back from there after the
         * fragment is recreated; paramsStr is later parsed as a JSON object in initViewModel.
         */
        fun newInstance(category_id: String, paramsStr: String = ""): HomeVideoListFragment {
            val args = Bundle()
            args.putString(HOME_VIDEO_CATEGORY_ID, category_id)
            args.putString(HOME_VIDEO_PARAMS, paramsStr)
            val fragment = HomeVideoListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created lazily on first use, so the provider is only asked for the ViewModel once the
     * fragment is attached; it is scoped to this fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[VideoListViewModel::class.java]
    }
    /**
     * "0" is the fallback when the argument is absent; onCreate overwrites it.
     */
    private var categoryId = "0"

    /**
     * Passed to the adapter as its backing list, so position i in the click listener indexes the
     * same item the adapter is showing.
     */
    private var dataList = mutableListOf<VideoBean>()
    override fun getLayoutId(): Int = R.layout.tk_fragment_home_video_list
    private var skeletonScreen: SkeletonScreen? = null
    /**
     * Current search filter, sent with every first-page and load-more request; an empty string
     * means no filter.
     */
    private var keyword = ""
    private lateinit var mHomeProductVideoAdapter: HomeProductVideoAdapter
    private lateinit var mStaggeredGridLayoutManager: StaggeredGridLayoutManager
    private lateinit var mHomeVideoItemDecoration: ProductItemDecoration
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        categoryId = requireArguments().getString(HOME_VIDEO_CATEGORY_ID, "0")
    }

    fun getKeyword(): String {
        return keyword
    }

    /**
     * Needs the view to exist, because requireView throws before onViewCreated. Both branches keep
     * the bar and its text in step, then autoRefresh fires the refresh listener, which reloads
     * page one with the new keyword.
     */
    fun setKeyword(v: String) {
        keyword = v
        if (keyword.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llVideoKeyword)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvVideoKeyword).text = keyword
        } else {
            requireView().findViewById<LinearLayout>(R.id.llVideoKeyword)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvVideoKeyword).text = ""
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).autoRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mStaggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.recyclerVideo).layoutManager = mStaggeredGridLayoutManager
        mHomeVideoItemDecoration = ProductItemDecoration()
        requireView().findViewById<RecyclerView>(R.id.recyclerVideo).addItemDecoration(mHomeVideoItemDecoration)
        mHomeProductVideoAdapter = HomeProductVideoAdapter(dataList)
        mHomeProductVideoAdapter.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerVideo))
        mHomeProductVideoAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int ->
                try {
                    // Rapid repeated taps on the same view are ignored.
                    if (AntiShakeUtils.isInvalidClick(view)) {
                        return@OnItemClickListener
                    }
                    // Bumps the shown play count locally, for example "41" becomes "42". A
                    // non-numeric count throws NumberFormatException here, which the catch below
                    // swallows, so the detail screen does not open.
                    dataList[i].play_count = (dataList[i].play_count.toInt() + 1).toString()
                    // The thumbnail view is looked up before notifyItemChanged and passed to the
                    // detail screen together with the item and category.
                    val imageView = adapter.getViewByPosition(i, R.id.thumbImage) as ImageView
                    mHomeProductVideoAdapter.notifyItemChanged(i)
                    HomeVideoDetailActivity.lunch(requireActivity(), imageView, dataList[i], categoryId)
                } catch (e: Exception) {
                }

            }
        requireView().findViewById<RecyclerView>(R.id.recyclerVideo).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (requireView().findViewById<RecyclerView>(R.id.recyclerVideo).layoutManager is StaggeredGridLayoutManager) {
                    val lastPositions = IntArray((requireView().findViewById<RecyclerView>(R.id.recyclerVideo).layoutManager as StaggeredGridLayoutManager).spanCount)
                    (requireView().findViewById<RecyclerView>(R.id.recyclerVideo).layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(
                        lastPositions
                    )
                    // findLastVisibleItemPositions fills one position per span; the largest of
                    // them is the furthest item on screen.
                    val lastPosition = findMax(lastPositions)
                    // Prefetch rule: with 30 items, reaching position 25 or beyond while scrolling
                    // down (dy > 0) asks for the next page. Repeated scroll events are harmless
                    // because startLoadPreData does nothing while isLoadData is set.
                    if (lastPosition >= (requireView().findViewById<RecyclerView>(R.id.recyclerVideo).layoutManager as StaggeredGridLayoutManager).itemCount - 5 && dy > 0) {
                        startLoadPreData()
                    }

                    // The scroll-to-top button appears only once an item past position 10 is
                    // visible.
                    if (lastPosition > 10) {
                        requireView().findViewById<FloatingActionButton>(R.id.fabBtn).show()
                    } else {
                        requireView().findViewById<FloatingActionButton>(R.id.fabBtn).hide()
                    }
                }
            }
        })
        requireView().findViewById<FloatingActionButton>(R.id.fabBtn).setOnClickListener {
            RecyclerViewHelper.recycleScrollToTop(requireView().findViewById<RecyclerView>(R.id.recyclerVideo))
        }

        // Closing the keyword bar clears the filter, which also triggers a reload.
        requireView().findViewById<IconView>(R.id.tvCloseVideoKeyword).setOnClickListener { setKeyword("") }

        // The skeleton grid gets its own layout manager because a RecyclerView cannot share one
        // with another RecyclerView; the item decoration is shared, so spacing matches the real
        // grid.
        val skeletonLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.recyclerSkeletonScreen).layoutManager = skeletonLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerSkeletonScreen).addItemDecoration(mHomeVideoItemDecoration)
        skeletonScreen =
            Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.recyclerSkeletonScreen)) //provide a recyclerView
                .shimmer(false)
                .color(R.color.custom_add_color)
                .load(R.layout.tk_recycle_item_home_video_skeleton) //骨架屏布局
                .show()
        // Pull-to-refresh reloads the first page with the current keyword.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!.setOnRefreshListener {
            viewModel.getData(categoryId, getKeyword())
        }
        // initViewModel runs first, so jsonMap already holds the argument params when getData
        // sends the first request.
        initViewModel()
        getData()
    }

    private fun initViewModel() {

        // The params string is parsed into a map and merged into jsonMap; an empty map adds
        // nothing.
        GsonUtil.getInstance().fromJson<Map<String, Any?>>(requireArguments().getString(HOME_VIDEO_PARAMS, "{}"), Map::class.java)?.let {
            if (it.isNotEmpty()) {
                viewModel.jsonMap.putAll(it)
            }
        }
        // While loading is true the skeleton grid replaces the real list, and false swaps them
        // back.
        viewModel.loadingState.observe(viewLifecycleOwner, Observer {
            if (it) {
                requireView().findViewById<RecyclerView>(R.id.recyclerSkeletonScreen).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.recyclerVideo).visibility = View.GONE
            } else {
                requireView().findViewById<RecyclerView>(R.id.recyclerSkeletonScreen).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.recyclerVideo).visibility = View.VISIBLE
            }
        })

        //更多
        viewModel.getMoreDataLiveData().observe(viewLifecycleOwner, Observer {
            // Clearing the guard lets the next scroll near the end request again. An empty page
            // tells the refresh layout there is no more data, which stops further load-more.
            isLoadData = false
            mHomeProductVideoAdapter.addData(it)
            if (it.isEmpty()) {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMoreWithNoMoreData()
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
            }
        })


        // A full reload ends the refresh, re-enables load-more, scrolls to the top and replaces
        // the list contents in place.
        viewModel.getDataLiveData().observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).resetNoMoreData()
            requireView().findViewById<RecyclerView>(R.id.recyclerVideo).scrollToPosition(0)
            dataList.clear()
            dataList.addAll(it.toList())
            mHomeProductVideoAdapter.setNewData(dataList)

            // With no items, the adapter shows the empty-list layout instead.
            if (dataList.size == 0) {
                mHomeProductVideoAdapter.setEmptyView(R.layout.tk_recycle_item_video_list_empty, requireView().findViewById<RecyclerView>(R.id.recyclerVideo))
            }
        })

        // true marks a failed refresh and false a failed load-more; only the load-more case clears
        // isLoadData so paging can be retried.
        viewModel.getRefreshLiveData().observe(viewLifecycleOwner, Observer {
            if (it) {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore(false)
                isLoadData = false
            }
        })
    }

    private fun getData() {
        viewModel.getData(categoryId, getKeyword())
    }

    /**
     * Expects at least one element, which holds here because the span count is 2. For example, [7,
     * 9] returns 9.
     */
    private fun findMax(lastPositions: IntArray): Int {
        var max = lastPositions[0]
        for (value in lastPositions) {
            if (value > max) {
                max = value
            }
        }
        return max
    }

    override fun onCreateView(mainView: View) {}
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        startLoadPreData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        getData()
    }

    /**
     * Set while a load-more request is pending and cleared when its result, its failure or onPause
     * arrives.
     */
    private var isLoadData = false

    /**
     * Cleared on pause so that load-more can start again after the fragment resumes.
     */
    override fun onPause() {
        isLoadData = false
        super.onPause()
    }

    /**
     * Called from the scroll listener and from onLoadMore; it sends at most one request until
     * isLoadData is cleared.
     */
    fun startLoadPreData() {
        if (!isLoadData) {
            isLoadData = true
            viewModel.getMoreData(categoryId, getKeyword())
        }
    }
}
