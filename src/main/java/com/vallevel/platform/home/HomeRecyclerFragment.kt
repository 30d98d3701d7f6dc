/*
 * Hosts the home screen's main RecyclerView and fills it from HomeRecyclerViewModel. onViewCreated
 * wires the list, scroll listener, back-to-top button and load-more callbacks, registers the
 * LiveData observers, then starts a refresh. Cached data only fills an empty adapter; fresh data
 * replaces the list and clears isRefresh. Module updates replace one item at its control_sort
 * position, and the whole list is then saved back through the view model. Scrolling yields an
 * absolute offset from cached item heights, which drives the top button, the category-list reset
 * in isChildTop and the optional scroll callback. Each layout pass publishes the container height
 * to an activity-scoped NestedViewModel.
 */
package com.vallevel.platform.home

import android.os.Bundle
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.platform.R
import com.vallevel.platform.home.adapter.HomeMainAdapter
import com.vallevel.platform.home.data.bean.HomeChannelInfo
import com.vallevel.platform.home.data.bean.HomeItemType
import com.vallevel.platform.home.data.bean.HomeLive
import com.vallevel.platform.home.data.bean.HomeModuleType
import com.vallevel.platform.home.data.bean.HomePicture
import com.vallevel.platform.home.data.bean.HomeProductControlData
import com.vallevel.platform.home.data.bean.HomeProductInfoIndex
import com.vallevel.platform.home.data.bean.HomeTabInfo
import com.vallevel.platform.home.data.bean.HomeViewInfo
import com.vallevel.platform.home.widget.NestedViewModel
import com.vallevel.platform.v2.ui.common.TkAppFragment
import kotlinx.android.synthetic.main.tk_fragment_new_home.*

class HomeRecyclerFragment : TkAppFragment() {
    // Created once in onCreate, so it outlives view recreation; every use below still checks it
    // for null.
    private var mHomeMainAdapter: HomeMainAdapter? = null
    private lateinit var viewModel: HomeRecyclerViewModel
    // Optional; when set, it receives every scroll event together with the computed absolute
    // offset.
    private var mOnNewHomeRecyclerScroll: OnNewHomeRecyclerScroll? = null
    // Keyed by adapter position. A position never seen as first visible reads back 0 from get, so
    // its height adds nothing to the offset.
    private val mRecyclerItemHeight = SparseIntArray() // 高度缓存
    // Kept so onDestroyView can unregister it and drop the reference.
    private var mContainerLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    fun setOnNewHomeRecyclerScroll(listener: OnNewHomeRecyclerScroll) {
        mOnNewHomeRecyclerScroll = listener
    }

    // Scoped to the activity, so other components of the same activity share the pager height
    // written here.
    private val mNestedViewModel: NestedViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            NestedViewModel::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(HomeRecyclerViewModel::class.java)
        mHomeMainAdapter = HomeMainAdapter(requireContext(), requireActivity())
    }

    override fun getLayoutId(): Int {
        return R.layout.tk_fragment_new_home
    }

    override fun onCreateView(mainView: View) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The container receives the main list, and the activity as its LifecycleOwner rather than
        // the fragment's view.
        container.setRootList(homeRecycler)
        container.setTarget(requireActivity() as LifecycleOwner)
        val layoutListener = object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // Runs on every global layout pass, so the shared pager height follows any resize of
            // the container.
            override fun onGlobalLayout() {
                val measuredHeight = container.measuredHeight
                mNestedViewModel.getPagerHeight().value = measuredHeight
            }
        }
        mContainerLayoutListener = layoutListener
        container.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        homeRecycler.layoutManager = LinearLayoutManager(requireContext())
        homeRecycler.adapter = mHomeMainAdapter
        // With no item animator, notifyItemChanged from the update observers swaps a module in
        // place without animation.
        homeRecycler.itemAnimator = null
        homeRecycler.isNestedScrollingEnabled = true
        homeRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val firstVisibleItemPosition = linearLayoutManager!!.findFirstVisibleItemPosition()
                // Child 0 is the topmost laid-out view; its height is stored under
                // firstVisibleItemPosition.
                val itemView = recyclerView.layoutManager!!.getChildAt(0)
                var scrollHeight = 0
                if (itemView != null) {
                    // The offset is the hidden part of the top item plus the cached heights above
                    // it. For example, top -30 at position 2, with cached heights 400 and 250,
                    // gives 30 + 400 + 250 = 680.
                    scrollHeight = -itemView.top
                    mRecyclerItemHeight.put(firstVisibleItemPosition, itemView.height)
                    for (i in 0 until firstVisibleItemPosition) {
                        scrollHeight += mRecyclerItemHeight[i]
                    }
                }
                // With halfHeight 960 on a 1920-pixel screen, the button shows from an offset of
                // 960 upward, but it stays hidden while a refresh is in progress.
                if (scrollHeight >= halfHeight && !isRefresh) {
                    fab_top.show()
                } else {
                    fab_top.hide()
                }
                // Checked on every scroll so that a position change of the tab module is seen as
                // soon as it happens.
                isChildTop()
                if (mOnNewHomeRecyclerScroll != null) {
                    mOnNewHomeRecyclerScroll!!.onScrolled(
                        recyclerView,
                        dx,
                        dy,
                        scrollHeight
                    )
                }
            }
        })
        fab_top.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                scrollTop()
            }
        })
        // A first request for a category goes to getNewHomeProduct and later pages go to
        // getHomePageProductIndex; their results come back through resultListBack and
        // resultMoreListBack.
        if (mHomeMainAdapter != null) {
            mHomeMainAdapter!!.setOnHomeLoadMoreRequestedListener(object :
                HomeMainAdapter.HomeLoadMoreRequestedListener {
                override fun onRequestFirst(indexPosition: Int) {
                    viewModel.getNewHomeProduct(indexPosition)
                }

                override fun onLoadMoreRequested(indexPosition: Int, pageIndex: Int) {
                    viewModel.getHomePageProductIndex(indexPosition, pageIndex)
                }
            })
        }
        initViewModelObserve()
        refreshData()
    }

    override fun onDestroyView() {
        mContainerLayoutListener?.let {
            // The view is already detached here, so the listener sits on the window's observer.
            requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        // Cleared so that the next onViewCreated starts without a stale reference.
        mContainerLayoutListener = null
        super.onDestroyView()
    }

    private val isDestroyed: Boolean
        get() = childFragmentManager.isDestroyed

    private var isTabInit = false
    // Edge flag for isChildTop: true once the tab module has been seen at the very top of the
    // list.
    private var isTop = false

    // 标签栏离开顶部时，把各分类列表滚回第一项
    private fun isChildTop() {
        // If the adapter has not bound the tab module yet, there is nothing to reset.
        if (mHomeMainAdapter == null) return
        val holder = mHomeMainAdapter!!.getHomeTabViewHolder() ?: return
        val view = holder.itemView ?: return
        // The reset fires only on the change from top to away. The first scroll that moves the tab
        // module off 0 scrolls each list in cacheVies to position 0; later scrolls do nothing
        // until it returns to 0.
        if (view.top == 0) {
            isTop = true
        } else {
            if (isTop) {
                isTop = false
                val cacheVies = mHomeMainAdapter?.getHomeTabViewHolder()?.cacheVies
                if (cacheVies != null) {
                    for ((_, value) in cacheVies) {
                        value.scrollToPosition(0)
                    }
                }
            }
        }
    }

    private fun refreshData() {
        // Set before loading so the top button stays hidden until dataLiveData delivers and clears
        // it.
        isRefresh = true
        if (mHomeMainAdapter != null) {
            mHomeMainAdapter!!.cleanTabHolder()
        }
        viewModel.getNewHomeData()
    }

    // Pending-refresh flag. refreshHomeData sets it and onResumeRefreshData consumes it, so
    // several requests lead to a single reload.
    private var isResumedRefresh = false
    fun refreshHomeData() {
        isResumedRefresh = true
        // When the fragment is not resumed, the request just waits in isResumedRefresh for a later
        // onResumeRefreshData call.
        if (isResumed) {
            onResumeRefreshData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resuming and becoming visible both ask the view model whether a reload is due; the
        // pending flag is not read here.
        viewModel.autoRefreshIfNeeded()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.autoRefreshIfNeeded()
        }
    }

    fun onResumeRefreshData() {
        // Does nothing unless a refresh is pending, and clears the flag first so repeated calls
        // reload only once.
        if (isResumedRefresh) {
            isResumedRefresh = false
            isRefresh = true
            if (mHomeMainAdapter != null) {
                mHomeMainAdapter!!.cleanTabHolder()
            }
            viewModel.getNewHomeData()
        }
    }

    fun scrollTop() {
        homeRecycler.scrollToPosition(0)
    }

    // True from the start of a reload until fresh data arrives; the scroll listener reads it to
    // keep the top button hidden.
    private var isRefresh = false
    private fun initViewModelObserve() {
        viewModel.cacheData.observe(viewLifecycleOwner,
            Observer<List<HomeItemType>> { data ->
                scrollTop()
                // Cached data only fills an empty list, so it never replaces data that
                // dataLiveData has already shown.
                if (mHomeMainAdapter != null && mHomeMainAdapter!!.getData().isEmpty()) {
                    if (mHomeMainAdapter != null) mHomeMainAdapter!!.setNewData(data)
                }
            })
        viewModel.dataLiveData.observe(viewLifecycleOwner,
            Observer<List<HomeItemType>> { data ->
                scrollTop()
                if (mHomeMainAdapter != null) {
                    mHomeMainAdapter!!.setNewData(data)
                    // The adapter's list is handed back after replacement so the view model works
                    // on the list now displayed.
                    viewModel.updateAdapterData(mHomeMainAdapter!!.getData())
                }
                isRefresh = false
            })
        // A shared observer that ignores each value is attached to this source.
        viewModel.adapterLiveData.observe(viewLifecycleOwner, AdapterLiveObserver)
        // Arrival of the tab module only sets isTabInit; the delivered value itself is not used.
        viewModel.tabLayoutLiveData.observe(viewLifecycleOwner,
            Observer<HomeViewInfo<HomeTabInfo>> { isTabInit = true })
        viewModel.resultListBack.observe(viewLifecycleOwner,
            Observer<HomeProductInfoIndex> { indexInfo ->
                if (mHomeMainAdapter != null) {
                    // The first page for the category at index replaces that child list's data,
                    // while resultMoreListBack below appends to it instead.
                    mHomeMainAdapter!!.getCurrentChildRecyclerViewNewData(
                        indexInfo.index,
                        indexInfo.list
                    )
                }
            })
        viewModel.resultMoreListBack.observe(viewLifecycleOwner,
            Observer<HomeProductInfoIndex> { indexInfo ->
                if (mHomeMainAdapter != null) {
                    mHomeMainAdapter!!.getCurrentChildRecyclerViewAddData(
                        indexInfo.index,
                        indexInfo.list
                    )
                }
            })
        updateViewModel()
    }

    private fun updateViewModel() {
        // Source updates go to a shared observer that discards the value.
        viewModel.updateSourceLiveData.observe(viewLifecycleOwner, UpdateSourceObserver)
        viewModel.updateLiveLiveData.observe(
            viewLifecycleOwner,
            object : Observer<HomeViewInfo<HomeLive>> {
                override fun onChanged(homeViewInfoHomeViewInfo: HomeViewInfo<HomeLive>) {
                    if (mHomeMainAdapter != null) {
                        // control_sort is used as the adapter position. The item is replaced only
                        // when the one already there is a LIVE module, so an update never changes
                        // a slot's module type.
                        val homeItemType: HomeItemType? = mHomeMainAdapter!!.getItem(
                            homeViewInfoHomeViewInfo.control_sort
                        )
                        if (homeItemType != null && homeItemType.getItemType() == HomeModuleType.LIVE) {
                            mHomeMainAdapter!!.replaceData(
                                homeViewInfoHomeViewInfo.control_sort,
                                homeViewInfoHomeViewInfo
                            )
                            mHomeMainAdapter!!.notifyItemChanged(homeViewInfoHomeViewInfo.control_sort)
                            // After each accepted replacement, the full adapter list is saved
                            // through insertTkHomeData.
                            viewModel.insertTkHomeData(mHomeMainAdapter!!.getData())
                        }
                    }
                }
            })
        viewModel.updateChannelLiveData.observe(viewLifecycleOwner,
            object : Observer<HomeViewInfo<HomeChannelInfo>> {
                override fun onChanged(homeViewInfoHomeViewInfo: HomeViewInfo<HomeChannelInfo>) {
                    if (mHomeMainAdapter != null) {
                        // Same rule as the live update, applied to CHANNEL modules.
                        val homeItemType: HomeItemType? = mHomeMainAdapter!!.getItem(
                            homeViewInfoHomeViewInfo.control_sort
                        )
                        if (homeItemType != null && homeItemType.getItemType() == HomeModuleType.CHANNEL) {
                            mHomeMainAdapter!!.replaceData(
                                homeViewInfoHomeViewInfo.control_sort,
                                homeViewInfoHomeViewInfo
                            )
                            mHomeMainAdapter!!.notifyItemChanged(homeViewInfoHomeViewInfo.control_sort)
                            viewModel.insertTkHomeData(mHomeMainAdapter!!.getData())
                        }
                    }
                }
            })
        viewModel.updatePictureLiveData.observe(
            viewLifecycleOwner,
            object : Observer<HomeViewInfo<HomePicture>> {
                override fun onChanged(homeViewInfoHomeViewInfo: HomeViewInfo<HomePicture>) {
                    if (mHomeMainAdapter != null) {
                        // Same rule again, applied to PICTURE modules.
                        val homeItemType: HomeItemType? = mHomeMainAdapter!!.getItem(
                            homeViewInfoHomeViewInfo.control_sort
                        )
                        if (homeItemType != null && homeItemType.getItemType() == HomeModuleType.PICTURE) {
                            mHomeMainAdapter!!.replaceData(
                                homeViewInfoHomeViewInfo.control_sort,
                                homeViewInfoHomeViewInfo
                            )
                            mHomeMainAdapter!!.notifyItemChanged(homeViewInfoHomeViewInfo.control_sort)
                            viewModel.insertTkHomeData(mHomeMainAdapter!!.getData())
                        }
                    }
                }
            })
        viewModel.updateProductLiveData.observe(
            viewLifecycleOwner,
            object : Observer<HomeViewInfo<HomeProductControlData>> {
                override fun onChanged(homeViewInfoHomeViewInfo: HomeViewInfo<HomeProductControlData>) {
                    if (mHomeMainAdapter != null) {
                        // Same rule again, applied to PRODUCT modules.
                        val homeItemType: HomeItemType? = mHomeMainAdapter!!.getItem(
                            homeViewInfoHomeViewInfo.control_sort
                        )
                        if (homeItemType != null && homeItemType.getItemType() == HomeModuleType.PRODUCT) {
                            mHomeMainAdapter!!.replaceData(
                                homeViewInfoHomeViewInfo.control_sort,
                                homeViewInfoHomeViewInfo
                            )
                            mHomeMainAdapter!!.notifyItemChanged(homeViewInfoHomeViewInfo.control_sort)
                            viewModel.insertTkHomeData(mHomeMainAdapter!!.getData())
                        }
                    }
                }
            })
    }

    /**
     * 首页滑动监听
     */
    interface OnNewHomeRecyclerScroll {
        /**
         * dyHeight carries the absolute offset computed from the height cache, not the per-event
         * dy.
         */
        fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int, dyHeight: Int)
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeRecyclerFragment {
            val fragment = HomeRecyclerFragment()
            // The arguments bundle stays empty; nothing here reads from it.
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        /**
         * Evaluated once, when the companion is first used, and shared by every instance: half the
         * app screen height reported by ScreenUtils.
         */
        var halfHeight = ScreenUtils.getAppScreenHeight() / 2
    }
}
