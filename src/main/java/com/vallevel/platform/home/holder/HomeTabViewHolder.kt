/*
 * Hosts a ViewPager of CategoryView pages inside a RecyclerView item, one page per tab in a
 * HomeTabInfo, with an indicator strip driven by HomeIndicatorHelper. bindData rebuilds the page
 * and title lists and reuses CategoryViews cached by each tab's indexPosition. Later data calls
 * (initHttpCateData, setNewData, addData) look pages up in that same cache. An activity-scoped
 * NestedViewModel carries shared state: this holder publishes its item view while attached and the
 * page currently shown, and it observes a pager height that it applies to the item. Load-more and
 * first-request calls from the pages are forwarded to a RequestPageLoadMoreListener that the owner
 * sets.
 */
package com.vallevel.platform.home.holder

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.vallevel.platform.home.CategoryView
import com.vallevel.platform.home.data.bean.HomeProductInfo
import com.vallevel.platform.home.data.bean.HomeTabInfo
import com.vallevel.platform.home.data.bean.HomeViewInfo
import com.vallevel.platform.home.utils.HomeIndicatorHelper
import com.vallevel.platform.home.widget.NestedViewModel
import com.vallevel.ui.R

class HomeTabViewHolder(
    val mContext: FragmentActivity, itemView: View
) : RecyclerView.ViewHolder(itemView), CategoryView.RequestLoadMoreListener {
    private var mHomeIndicatorHelper = HomeIndicatorHelper()
    val sliderParentView: LinearLayout = itemView.findViewById(com.vallevel.platform.R.id.customSliderView)
    val mViewPager: ViewPager = itemView.findViewById(R.id.viewPager)
    private var mCategoryBean: HomeViewInfo<HomeTabInfo>? = null
    private var mHomeTabInfo: HomeTabInfo? = null
    /**
     * viewList and titleList are parallel: the same index is the pager position.
     */
    val viewList = arrayListOf<CategoryView>()
    val titleList = arrayListOf<String>()
    /**
     * The key is the tab's indexPosition, not the pager position, so lookups stay valid while the
     * pager is being rebuilt.
     */
    var cacheVies = hashMapOf<Int, CategoryView>()
    private var mCurrentRecyclerView: CategoryView? = null
    private var requestLoadMoreListener: RequestPageLoadMoreListener? = null
    /**
     * The ViewModel is obtained from the activity, so other views of that activity share the same
     * instance and values.
     */
    private var mNestedViewModel = ViewModelProvider(mContext).get(NestedViewModel::class.java)
    /**
     * Null values are ignored. Any other value becomes the item's layout height, followed by a
     * relayout.
     */
    private var observer = Observer<Int> { integer ->
        if (integer != null) {
            val lp = itemView.layoutParams
            lp.height = integer
            itemView.requestLayout()
        }
    }

    init {
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Before the first bind, viewList is empty, so there is no page to publish.
                if (viewList.isNotEmpty()) {
                    mCurrentRecyclerView = viewList[position]
                    mNestedViewModel.getChildList().value = mCurrentRecyclerView
                }
            }
        })
        // The item view is published only while it is attached and cleared on detach, so the
        // shared value never points at a view that is off the window.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                mNestedViewModel.getChildView().value = null
            }

            override fun onViewAttachedToWindow(v: View) {
                mNestedViewModel.getChildView().value = itemView
            }
        })
    }

    /**
     * Resets the indicator and pager to the first tab and drops the cache, so the next bindData
     * creates new CategoryViews.
     */
    fun clean() {
        mHomeIndicatorHelper.onTabChanged(0)
        mViewPager.currentItem = 0
        cacheVies.clear()
    }

    fun bindData(
        categoryBean: HomeViewInfo<HomeTabInfo>,
        childList: SparseArray<MutableList<HomeProductInfo>>,
    ) {
        // The observer is removed before it is observed again, so repeated binds do not stack
        // registrations. Any stored height is also applied at once below.
        mNestedViewModel.getPagerHeight().removeObserver(observer)
        mNestedViewModel.getPagerHeight().observe(mContext, observer)
        val pagerHeight = mNestedViewModel.getPagerHeight().value
        if (pagerHeight != null) {
            itemView.layoutParams.height = pagerHeight
        }
        mCategoryBean = categoryBean
        categoryBean?.localData?.let { info ->
            mHomeTabInfo = info
            viewList.clear()
            titleList.clear()
            // Cached views are reused only when the tab count is unchanged. If the count differs,
            // every page is rebuilt.
            if (cacheVies.size != info.tab_list.size) {
                cacheVies.clear()
            }
            info.tab_list.forEach { tabInfo ->
                val indexPosition = tabInfo.indexPosition
                var categoryView = cacheVies.get(indexPosition)
                // A view is recreated when it is not cached or is not currently a child of this
                // pager. The recreated view stores its indexPosition as a tag and reports load
                // requests back to this holder.
                if (categoryView == null || categoryView.parent != mViewPager) {
                    categoryView = CategoryView(sliderParentView.context)
                    categoryView.isNestedScrollingEnabled = true
                    cacheVies[indexPosition] = categoryView
                    categoryView.setTag(com.vallevel.platform.R.id.tk_home_recyclerview_layout, indexPosition)
                    categoryView.setOnRequestLoadMoreListener(this)
                }
                // A tab with no child list is given an empty list.
                val list = childList.get(indexPosition)?:mutableListOf()
                categoryView.categoryViewSetNewData(list,false)
                titleList.add(tabInfo.title_text)
                viewList.add(categoryView)
            }
            // If tab_list is empty there is no current page; a current item past the new tab
            // count falls back to the last tab.
            mCurrentRecyclerView = viewList.getOrNull(minOf(mViewPager.currentItem, viewList.size - 1))
            mNestedViewModel.getChildList().value = mCurrentRecyclerView
            // The selected position is saved before the adapter is replaced, so the selected tab
            // carries over to the new adapter.
            val currentItem = mViewPager.currentItem
            // The offscreen limit equals the page count, so every page stays instantiated.
            mViewPager.offscreenPageLimit = viewList.size
            mViewPager.adapter = CategoryPagerAdapter(viewList, titleList)
            mViewPager.currentItem = currentItem
            mHomeIndicatorHelper.initTabList(sliderParentView, info.tab_list, mViewPager)
        }
    }

    /**
     * Does nothing when no view is cached for that indexPosition.
     */
    fun initHttpCateData(indexPosition: Int, newData: MutableList<HomeProductInfo>) {
        val categoryView = cacheVies.get(indexPosition)
        categoryView?.categoryViewSetNewData(newData,true)
    }

    /**
     * The pager position selects the tab in tab_list, and that tab's indexPosition selects the
     * cached view.
     */
    fun setNewData(newData: MutableList<HomeProductInfo>) {
        val currentItem = mViewPager.currentItem
        mCategoryBean?.localData?.let { homeTabInfo ->
            homeTabInfo.tab_list[currentItem]?.let {
                val indexPosition = it.indexPosition
                val categoryView = cacheVies[indexPosition]
                categoryView?.categoryViewSetNewData(newData,false)
            }
        }
    }

    /**
     * The cached view is found by indexPosition. Nothing happens if localData is null or no view
     * is cached.
     */
    fun addData(indexPosition: Int, newData: MutableList<HomeProductInfo>) {
        mCategoryBean?.localData?.let { homeTabInfo ->
            val tabInfo = homeTabInfo.tab_list[indexPosition]
            val categoryView = cacheVies[indexPosition]
            categoryView?.addData(newData)
        }
    }

    fun getCurrentRecyclerView(): CategoryView? {
        return mCurrentRecyclerView
    }

    fun setOnHomeTabLoadMoreListener(listener: RequestPageLoadMoreListener) {
        requestLoadMoreListener = listener
    }

    /**
     * Both callbacks pass straight through to the owner's listener, and are dropped if none is
     * set.
     */
    override fun onLoadMoreRequested(indexPosition: Int, pageIndex: Int) {
        requestLoadMoreListener?.onLoadMoreRequested(indexPosition, pageIndex)
    }

    override fun onRequestFirst(indexPosition: Int) {
        requestLoadMoreListener?.onRequestFirst(indexPosition)
    }

    /**
     * The adapter keeps the holder's own list references rather than copies, and is replaced on
     * every bindData.
     */
    class CategoryPagerAdapter(
        private val viewList: ArrayList<CategoryView>,
        private val tabTitleList: ArrayList<String>
    ) : PagerAdapter() {
        private var mCurrentPrimaryItem: CategoryView? = null

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun getCount(): Int {
            return viewList.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = viewList[position]
            // The view is detached first if it already sits in this container, since addView
            // rejects a view that still has a parent.
            if (container == view.parent) {
                container.removeView(view)
            }
            container.addView(view)
            return view
        }

        /**
         * Pages are never removed here. instantiateItem handles a view that is already in the
         * container.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {

        }

        /**
         * When the primary page changes, the previous one is told it is hidden. The current page
         * is told it is visible on every call.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            val currentView = obj as CategoryView
            if (currentView != this.mCurrentPrimaryItem) {
                mCurrentPrimaryItem?.onUserVisibleChange(false)
            }
            currentView.onUserVisibleChange(true)
            mCurrentPrimaryItem = currentView
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitleList[position]
        }


    }

    interface RequestPageLoadMoreListener {
        fun onLoadMoreRequested(indexPosition: Int, pageIndex: Int)
        fun onRequestFirst(indexPosition: Int)
    }

    companion object {
        fun onCreateViewHolder(mContext: FragmentActivity, parent: ViewGroup): HomeTabViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(
                com.vallevel.platform.R.layout.home__recycle_item_home_tab_feeds, parent, false
            )
            return HomeTabViewHolder(mContext, itemView)
        }
    }
}
