/*
 * Generic list screen that links an AppListViewModel to a SmartRefreshLayout and a RecyclerView.
 * Pull-to-refresh and load-more gestures call refresh and loadMore on the view model. The view
 * model posts results to dataList and progress to loading, and this fragment sends results to
 * loadData or loadMoreData and finishes the refresh widget to match each LoadState. Subclasses
 * supply the view model class, the two views, and the handling of the data.
 */
package com.vallevel.platform.module.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.vallevel.platform.R
import com.vallevel.platform.v2.ui.common.TkAppFragment
import com.vallevel.platform.v2.utils.ProgressUtil

abstract class AppListFragment<T, VM: AppListViewModel<T>> : TkAppFragment(), OnRefreshLoadMoreListener {

    /**
     * Backed by a lateinit field, so reading it before onViewCreated assigns baseViewModel throws.
     */
    open val viewModel: VM
        get() = baseViewModel

    private lateinit var baseViewModel: VM

    override fun getLayoutId(): Int = R.layout.tk_fragment_msg_list_layout

    override fun onCreateView(mainView: View) = Unit

    abstract fun getViewModelClass(): Class<VM>
    abstract fun getRecyclerView(): RecyclerView?
    abstract fun getSmartRefreshView():SmartRefreshLayout?

    fun startLoadPreData() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the refresh listener, whose callbacks go to viewModel, assigned on the next line.
        initList()
        // ViewModelProvider(this) scopes the view model to this fragment.
        baseViewModel = ViewModelProvider(this).get(getViewModelClass())
        viewModel.dataList.observe(viewLifecycleOwner, Observer {
            // refresh sets page to 1 and loadMore raises it before requesting, so page 1 results
            // replace the list and later pages append. Example: after refresh, page=1 gives
            // loadData; after one loadMore, page=2 gives loadMoreData.
            if (viewModel.isFirstData()){
                loadData(it)
            }else{
                loadMoreData(it)
            }
        })
        viewModel.toastMessageLiveData.observe(viewLifecycleOwner,toastMessageObserver);
        viewModel.multipleStatusLiveData.observe(viewLifecycleOwner, multipleStatusObserver)
        viewModel.multipleStatusErrorMessage.observe(viewLifecycleOwner, multipleErrorView)
        // Turns each finished or failed LoadState into the matching refresh-layout call; LoadMore
        // and NONE need no action here.
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            when(it){
                LoadState.RefreshDone->{
                    refreshComplete(true)
                }
                LoadState.LoadMoreDone->{
                    loadMoreComplete(true)
                }
                LoadState.RefreshError->{
                    refreshComplete(false)
                }
                LoadState.LoadMoreError->{
                   loadMoreComplete(false)
                }
                LoadState.LoadMoreNoMoreDataDone->{
                    loadMoreNoMoreDataComplete()
                }
                LoadState.Refresh->{
                    refreshStart()
                }
                else -> {}
            }
        })
        // true shows the blocking progress dialog and false hides it.
        viewModel.loadingState.observe(viewLifecycleOwner, Observer {
            if (it){
                ProgressUtil.showProgressDialog(requireContext(),this,this)
            }else{
                ProgressUtil.hideProgress(this)
            }
        })
    }

    open fun refreshStart(){
        // Clears an earlier no-more-data state so load-more works again after a refresh.
        getSmartRefreshView()?.resetNoMoreData()
    }

    open fun refreshComplete(isSuccess:Boolean){
        getSmartRefreshView()?.finishRefresh(isSuccess)
    }

    open fun loadMoreComplete(isSuccess: Boolean){
        getSmartRefreshView()?.finishLoadMore(isSuccess)
    }

    open fun loadMoreNoMoreDataComplete(){
        getSmartRefreshView()?.finishLoadMoreWithNoMoreData()
    }

    open fun loadData(newData: List<T>) {}
    open fun loadMoreData(newData: List<T>) {}

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.refresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.loadMore()
    }

    open fun cleanData() {}

    fun initList() {
        getSmartRefreshView()?.setOnRefreshLoadMoreListener(this)
        // Without an attached context the layout manager is not set.
        if (context != null) {
            getRecyclerView()?.let {
                it.layoutManager = LinearLayoutManager(requireContext())
            }
        }
    }
}
