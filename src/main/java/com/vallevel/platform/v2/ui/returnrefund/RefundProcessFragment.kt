/*
 * Shows one tab of return and refund orders, either in a state list or as a search result, as a
 * pull-to-refresh list with paging. newInstance packs the state, keyword and search flag into the
 * arguments, onCreateView reads them and picks the view model's scope, and onViewCreated wires the
 * observers, adapter and refresh listener before starting the first load. The view model posts
 * first-page and next-page lists to separate LiveData. Those lists land in doListRefresh, which
 * replaces mDataList, or in doMoreListRefresh, which appends. Item taps open a detail screen
 * chosen by the order's return kind.
 */
package com.vallevel.platform.v2.ui.returnrefund

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.refund.ReturnProductItemDecoration
import com.vallevel.platform.adapter.v2.returnrefund.RefundOrderListAdapter
import com.vallevel.platform.module.main.my.exchangeproduct.ExchangeDetailActivity
import com.vallevel.platform.refund.adapter.PatchApplyAdapter
import com.vallevel.platform.v2.api.ReturnRefundApi
import com.vallevel.platform.v2.ui.common.TkAppFragment
import com.vallevel.platform.v2.ui.lifecycle.BaseListLifeCycleObserver
import com.vallevel.platform.v2.ui.lifecycle.BaseMoreListLifeCycleObserver
import com.vallevel.platform.v2.ui.returnrefund.viewmodel.RefundProcessViewModel
import com.vallevel.platform.v2.utils.NavHelper

/**
 * Description : 退款售后进度Fragment
 */
class RefundProcessFragment : TkAppFragment() {
    companion object {
        var TAG = RefundProcessFragment::class.java.simpleName

        const val RETURN_REFUND_TYPE = "com.vallevel.platform.return_refund_type"
        const val RETURN_KEY_WORD = "com.vallevel.platform.return_key_word"
        const val RETURN_IS_SEARCH = "com.vallevel.platform.is_search"

        /**
         * Callers should build the fragment through this method, because onCreateView reads the
         * search flag and keyword with requireArguments, which throws when no arguments were set.
         */
        fun newInstance(state:Int,keyword:String,isSearch:Boolean): RefundProcessFragment {
            val newFragment = RefundProcessFragment()
            val bundle = Bundle()
            bundle.putInt(RETURN_REFUND_TYPE,state)
            bundle.putString(RETURN_KEY_WORD,keyword)
            bundle.putBoolean(RETURN_IS_SEARCH,isSearch)
            newFragment.arguments = bundle
            return newFragment
        }
    }
    private lateinit var viewModel: RefundProcessViewModel
    /**
     * Holds 2 until onCreateView overwrites it from the arguments, and 2 is also the fallback when
     * the key is absent.
     */
    private var stateType = 2
    private lateinit var mRefundOrderListAdapter: RefundOrderListAdapter
    /**
     * Click handlers index this list by adapter position, so it must stay the same list the
     * adapter displays.
     */
    private val mDataList = mutableListOf<ReturnRefundApi.ReturnRefundOrderInfo>()
    private var keyword =""
    private var isSearch =false


    override fun onCancelProgress() {
    }

    override fun onCreateView(mainView: View) {
        stateType = arguments?.getInt(RETURN_REFUND_TYPE,2) ?:2
        isSearch = requireArguments().getBoolean(RETURN_IS_SEARCH)
        keyword = requireArguments().getString(RETURN_KEY_WORD,"")
        // A search tab and any state other than 2 get a view model scoped to this fragment. State
        // 2 without search gets one scoped to the activity, so any other code asking the activity
        // for this class shares its data and loading state.
        viewModel = if(isSearch){
            ViewModelProvider(this).get(RefundProcessViewModel::class.java)
        }else if(stateType==2){
            val get = ViewModelProvider(requireActivity()).get(RefundProcessViewModel::class.java)
            get
        }else{
            ViewModelProvider(this).get(RefundProcessViewModel::class.java)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(isSearch){
            requireView().findViewById<View>(R.id.toolbar).visibility=View.VISIBLE
        }else{
            requireView().findViewById<View>(R.id.toolbar).visibility=View.GONE
        }
        // Observers use viewLifecycleOwner so they detach when the view is destroyed while the
        // fragment lives on.
        viewModel.getListLoadingState().observe(viewLifecycleOwner,mLoadStateOb )
        viewModel.getListMoreLoadingState().observe(viewLifecycleOwner,mMoreLoadStateOb )
        // Both list observers must be assigned before the observe calls below, because the
        // properties are lateinit and would throw if read first.
        mDataListObserver =object :BaseListLifeCycleObserver<ReturnRefundApi.ReturnRefundOrderInfo>(requireView().findViewById(R.id.smartRefresh)){
            override fun _onChanged(tList: List<ReturnRefundApi.ReturnRefundOrderInfo>) {
                doListRefresh(tList)
            }
        }
        mDataMoreListObserver =object :BaseMoreListLifeCycleObserver<ReturnRefundApi.ReturnRefundOrderInfo>(requireView().findViewById(R.id.smartRefresh)){
            override fun _onChanged(tList: List<ReturnRefundApi.ReturnRefundOrderInfo>) {
                doMoreListRefresh(tList)
            }
        }
        viewModel.mDataLiveData.observe(viewLifecycleOwner,mDataListObserver)
        viewModel.mDataLiveMoreData.observe(viewLifecycleOwner,mDataMoreListObserver)
        viewModel.loadingState.observe(viewLifecycleOwner,mFragmentLoadingState)
        //待处理的，要添加 一个提示item
        if(stateType==2 ){
            // Only state 2 attaches PatchApplyAdapter, so the extra list stays empty on other
            // tabs.
            requireView().findViewById<RecyclerView>(R.id.rv_patch_apply).adapter= PatchApplyAdapter()
        }

        mRefundOrderListAdapter = RefundOrderListAdapter(mDataList)
        requireView().findViewById<RecyclerView>(R.id.recyclerRefundProcess).layoutManager= LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recyclerRefundProcess).adapter= mRefundOrderListAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerRefundProcess).addItemDecoration( ReturnProductItemDecoration())
        // Row taps and child-view taps both open the same detail screen for the order at that
        // position.
        mRefundOrderListAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                doDetailSkip(mDataList[position])
            }
        })
        mRefundOrderListAdapter.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                doDetailSkip(mDataList[position])
            }

        })
        // Load-more fetches the next page and pull-to-refresh reloads the first, each with the
        // same state and keyword as the tab.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.getMoreReturnOrderList(stateType,keyword)
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.getReturnOrderList(stateType,keyword,true)
            }
        })
        // The first load passes false where pull-to-refresh passes true.
        viewModel.getReturnOrderList(stateType,keyword,false)
    }

    /**
     * Built lazily once per fragment instance, so the same observer is reused if the view is
     * recreated. requireView runs only when a value arrives, and passing b to finishRefresh tells
     * the layout whether the refresh succeeded.
     */
    private val mLoadStateOb by lazy {
        object: Observer<Boolean>{
            override fun onChanged(b: Boolean) {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.finishRefresh(b)
            }
        }
    }

    /**
     * Works like mLoadStateOb but ends the load-more animation instead of the refresh one.
     */
    private val mMoreLoadStateOb by lazy {
        object: Observer<Boolean> {
            override fun onChanged(b: Boolean) {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.finishLoadMore(b)
            }
        }
    }

    private lateinit var mDataListObserver : BaseListLifeCycleObserver<ReturnRefundApi.ReturnRefundOrderInfo>
    private lateinit var mDataMoreListObserver : BaseMoreListLifeCycleObserver<ReturnRefundApi.ReturnRefundOrderInfo>
    private var popContent: View? = null
    /**
     * Orders with is_only_return equal to 1 open the refund-only detail. Any other value,
     * including 0, opens the exchange detail activity, and both are keyed by return_number.
     */
    private fun doDetailSkip(productInfo: ReturnRefundApi.ReturnRefundOrderInfo) {
        //单退款 和换货都要new 一个activity
        if(productInfo.is_only_return==1){
            NavHelper.navToOnlyRefundOrderDetail(requireContext(),productInfo.return_number)
        }else{
            ExchangeDetailActivity.lunch(requireContext(),productInfo.return_number)
        }
    }


    /**
     * A null or empty page leaves mDataList cleared and sets an empty view. State 1 gets the
     * record message, state 2 the progress message, and other states keep the layout's default
     * text. For example, a 3-item page for state 2 replaces the list with those 3 items.
     */
    private fun doListRefresh(tList: List<ReturnRefundApi.ReturnRefundOrderInfo>?) {
        Log.d(TAG, "加载了doList ${tList?.size}")
        mDataList.clear()
        if (tList == null || tList.size == 0) {
            val emptyStateView: View = LayoutInflater.from(requireContext())
                .inflate(R.layout.tk_empty_return_refund_order, null, false)
            val tvProgressMsg = emptyStateView.findViewById<TextView>(R.id.tvProgressMsg)
            if (stateType == 1) {
                tvProgressMsg.text = getString(R.string.tk_return_record_state_msg)
            } else if (stateType == 2) {
                tvProgressMsg.text = getString(R.string.tk_return_progress_state_msg)
            }
            mRefundOrderListAdapter.emptyView = emptyStateView
        } else {
            mDataList.addAll(tList)
        }
        mRefundOrderListAdapter.setNewData(mDataList)
    }

    /**
     * An empty or null next page changes nothing. A non-empty one is appended after the rows
     * already shown, so positions of earlier rows stay the same.
     */
    private fun doMoreListRefresh(tList: List<ReturnRefundApi.ReturnRefundOrderInfo>?) {
        Log.d(TAG, "加载了doMoreListRefresh ${tList?.size}")
        if (tList == null || tList.size == 0) {
            return
        }
        mRefundOrderListAdapter.addData(tList)
    }

    override fun getLayoutId(): Int {
        return R.layout.tk_fragment_refund_process
    }
}
