/*
 * Shows HomeProductInfo in a two-column staggered grid and fetches pages through a
 * RequestLoadMoreListener. Nothing is requested until onUserVisibleChange reports the view
 * visible; initData then shows a loading header and asks for the first page with onRequestFirst.
 * The caller answers with categoryViewSetNewData, then delivers each later page through addData or
 * reports failure with loadMoreFail. Scroll-state changes and the adapter's load-more hook both
 * run tryLoadMoreIfNeed, and hasMoreLoadData keeps only one page request in flight. Both callbacks
 * identify the view by the Int tag under R.id.tk_home_recyclerview_layout, which the caller must
 * set first.
 */
package com.vallevel.platform.home

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.apkfuns.logutils.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.vallevel.common.utils.OSSUtils
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.productlist.ProductItemDecoration
import com.vallevel.platform.home.adapter.HomeRecyclerViewProductAdapter
import com.vallevel.platform.home.adapter.OnUserVisibleChange
import com.vallevel.platform.home.data.bean.HomeProductInfo
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.IntentUtil

class CategoryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), OnUserVisibleChange {
    /**
     * This same list instance is handed to the adapter, so adapter rows and the click handler's
     * mDataList[position] lookups read the same data.
     */
    private val mDataList: MutableList<HomeProductInfo> = mutableListOf()
    private var mHomeRecyclerViewProductAdapter = HomeRecyclerViewProductAdapter(mDataList)
    private lateinit var headerLoadingView: View

    private val staggeredGridLayoutManager = StaggeredGridLayoutManager(
        2,
        StaggeredGridLayoutManager.VERTICAL
    )
    private val recyclerViewItemDecoration = ProductItemDecoration()

    /**
     * 请求数据
     */
    private var requestLoadMoreListener: CategoryView.RequestLoadMoreListener? = null

    /**
     * Tracks whether headerLoadingView is attached, so it is added and removed at most once.
     */
    private var isLoadingView = false

    /**
     * Next page number passed to onLoadMoreRequested. It is 2 after categoryViewSetNewData, and
     * every addData call advances it by one, even for an empty page.
     */
    private var index = 0

    // true while a load-more request is pending
    private var hasMoreLoadData = false

    // true once the first page has been requested
    private var hasLoadData = false

    //首批数据是否已设置
    private var requestFirstData = false

    init {
        initRecyclerView()
        initLoadMore()
        index = 1
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        headerLoadingView = LayoutInflater.from(context).inflate(R.layout.tk_recycle_head_home_cate_loading, null);
        layoutManager = staggeredGridLayoutManager
        // Guards against adding the product decoration a second time.
        if (itemDecorationCount == 0) {
            addItemDecoration(recyclerViewItemDecoration)
        }
        mHomeRecyclerViewProductAdapter.setOnItemClickListener { adapter, view, position ->
            //跳转商品详情
            if (AntiShakeUtils.isInvalidClick(view)) {
                return@setOnItemClickListener
            }
            val tempStr = mDataList[position].product_img_url
            val productIcon =
                OSSUtils.resizeLiftGifByWidth(tempStr, HomeRecyclerViewProductAdapter.imageSize)
            IntentUtil.lunchProductDetail(
                context,
                mDataList[position].sale_product_id,
                productIcon!!
            )
        }
        // The adapter's own load-more callback goes through the same threshold check and
        // hasMoreLoadData guard as scrolling, so a page is not requested twice while one is
        // pending.
        mHomeRecyclerViewProductAdapter.setOnLoadMoreListener(
            object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    this@CategoryView.tryLoadMoreIfNeed()
                }
            },
            this
        )
        setAdapter(mHomeRecyclerViewProductAdapter)
        showLoadingView()
    }

    /**
     * 初始化滑动加载更多
     */
    private fun initLoadMore() {
        this.addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                tryLoadMoreIfNeed()
            }
        })
    }

    /**
     * 刷新适配器
     */
    fun notifyDataSetChangedAdapter() {
        adapter?.apply {
            this.notifyDataSetChanged()
        }
    }

    /**
     * Replaces all rows with the first page and drops the loading header. It also resets paging,
     * so index is set to 1 and then incremented to 2 for the next request.
     */
    fun categoryViewSetNewData(data: MutableList<HomeProductInfo>, isHttp: Boolean) {
        hideLoading()
        index = 1
        mDataList.clear()
        mDataList.addAll(data)
        mHomeRecyclerViewProductAdapter.setNewData(mDataList)
        //无数据时显示空布局
        if (data.isEmpty() && isHttp) {
            // Only a list that is both empty and flagged isHttp shows the empty layout; when
            // isHttp is false, an empty list just leaves the grid blank.
            mHomeRecyclerViewProductAdapter.setEmptyView(
                R.layout.tk_empty_new_home_product,
                this@CategoryView
            )
        }
        index++
        requestFirstData = true
    }

    /**
     * 添加数据
     */
    fun addData(data: MutableList<HomeProductInfo>) {
        // Clearing the pending flag first lets the next threshold check request another page.
        hasMoreLoadData = false
        index++
        mDataList.addAll(data)
        adapter?.apply {//刷新产品列表
            // The range is computed after addAll: 20 existing rows plus 10 new ones give start 20
            // and count 10.
            notifyItemRangeInserted(mDataList.size - data.size, data.size)
        }
        // An empty page tells the adapter that no more data exists; otherwise the adapter marks
        // this load finished.
        if (data.isEmpty()) {
            mHomeRecyclerViewProductAdapter.loadMoreEnd()
        } else {
            mHomeRecyclerViewProductAdapter.loadMoreComplete()
        }
    }

    /**
     * 加载失败
     */
    fun loadMoreFail() {
        // Clears the pending flag so a later scroll retries the same index, which addData has not
        // advanced.
        hasMoreLoadData = false
        mHomeRecyclerViewProductAdapter.loadMoreFail()
    }

    /**
     * 提前加载
     */
    private fun tryLoadMoreIfNeed() {
        adapter ?: return
        when (val layoutManager = layoutManager) {
            is StaggeredGridLayoutManager -> {
                val spanCount = layoutManager.spanCount
                val positions = IntArray(spanCount)
                layoutManager.findLastVisibleItemPositions(positions)
                positions.forEach {
                    // Requests the next page once any column's last visible position is within 8
                    // of the adapter's item count; with 40 items, any position of 32 or above
                    // triggers it.
                    if (it >= adapter!!.itemCount - 8) {
                        loadMore()
                        return
                    }
                }
            }
        }//End When
    }

    /**
     * Sets hasLoadData so onUserVisibleChange does not repeat the first load, and this also opens
     * the guard in loadMore. The tag must hold an Int or the cast throws.
     */
    private fun initData() {
        showLoadingView()
        index = 1
        hasLoadData = true
        Log.d("CategoryView","initData select : ${this@CategoryView.getTag(R.id.tk_home_recyclerview_layout) as Int} ")
        //第一次进入也加载数据
        requestLoadMoreListener?.onRequestFirst(this@CategoryView.getTag(R.id.tk_home_recyclerview_layout) as Int)//回调
    }

    private fun showLoadingView() {
        // The header appears only over an empty list, and never twice.
        if (!isLoadingView && mHomeRecyclerViewProductAdapter.data.size == 0) {
            isLoadingView = true
            mHomeRecyclerViewProductAdapter.addHeaderView(headerLoadingView)
        }
    }

    private fun hideLoading() {
        if (isLoadingView) {
            mHomeRecyclerViewProductAdapter.removeHeaderView(headerLoadingView)
            isLoadingView = false
        }
    }

    /**
     * 加载更多
     */
    private fun loadMore(): Boolean {
        LogUtils.d("loadMore")
        //避免重复请求
        if (!hasMoreLoadData && hasLoadData) {
            // Set before the callback so further scroll events are ignored until addData or
            // loadMoreFail resets it; before the first request, loadMore does nothing.
            hasMoreLoadData = true
            LogUtils.d("loadMore request")
                requestLoadMoreListener?.onLoadMoreRequested(this@CategoryView.getTag(R.id.tk_home_recyclerview_layout) as Int, index)
        }
        return true
    }

    /**
     * Only the first visible transition triggers loading; hiding the view or later visibility
     * changes do nothing.
     */
    override fun onUserVisibleChange(isVisibleToUser: Boolean) {
        //可见时第一次加载
        if (!hasLoadData && isVisibleToUser) {
            initData()
        }
    }

    /**
     * Implemented by the owner: indexPosition is this view's tag value, and pageIndex is the page
     * to fetch, starting at 2 after the first page.
     */
    interface RequestLoadMoreListener {
        fun onLoadMoreRequested(indexPosition: Int, pageIndex: Int)
        fun onRequestFirst(indexPosition: Int)
    }

    /**
     * set listener when load more requested
     */
    fun setOnRequestLoadMoreListener(listener: CategoryView.RequestLoadMoreListener) {
        this.requestLoadMoreListener = listener
    }
}
