/*
 * Shows paged product search results for the return flow and lets the user start an after-sales
 * application for one product. The return type and keyword travel in the fragment arguments, are
 * read back in onCreateView, and are passed to the shared ReturnSearchViewModel for the first page
 * on every onResume and for later pages on load-more. Two observers feed the adapter: the
 * first-page one replaces the list and attaches the empty view, while the load-more one appends.
 * Pull-to-refresh is turned off, so resume and load-more are the only ways data is requested.
 */
package com.vallevel.platform.v2.ui.returnrefund.search

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.refund.ReturnProductItemDecoration
import com.vallevel.platform.v2.api.ReturnRefundApi
import com.vallevel.platform.v2.ui.common.TkAppFragment
import com.vallevel.platform.v2.ui.lifecycle.BaseListLifeCycleObserver
import com.vallevel.platform.v2.ui.lifecycle.BaseMoreListLifeCycleObserver
import com.vallevel.platform.v2.ui.returnrefund.RefundApplyFragment
import com.vallevel.platform.v2.ui.returnrefund.viewmodel.ReturnSearchViewModel

/*
退货操作页面 【商品搜索结果页面】
 */
class ReturnSearchResultFragment: TkAppFragment(){

    /**
     * Lazy because requireActivity throws until the fragment is attached. Activity scope shares
     * this state with other fragments of the same activity.
     */
    private val viewModel: ReturnSearchViewModel by lazy {
        ViewModelProvider(requireActivity()).get(ReturnSearchViewModel::class.java)
    }

    private  val mDataList  = mutableListOf<ReturnRefundApi.ReturnProductInfo>()

    private lateinit var mProductAdapter: RefundApplyFragment.ProductAdapter

    /**
     * Defaults to 2, the same fallback used when the argument is missing. The values 1 and 2 pick
     * different empty-state texts.
     */
    private var returnType = 2

    private var keyword = ""

    private lateinit var emptyView: View

    override fun getLayoutId(): Int = R.layout.tk_fragment_return_search_result_layout

    companion object{
        fun newInstance(returnType: Int, keyword: String): ReturnSearchResultFragment{
            val bundle = Bundle()
            // These keys must match the reads in onCreateView exactly. Otherwise type 2 and an
            // empty keyword are used.
            bundle.putInt("com.vallevel.platform.return_search_type", returnType)
            bundle.putString("com.vallevel.platform.return_search_keyword", keyword)
            val fragment = ReturnSearchResultFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreateView(mainView: View) {
        mProductAdapter = RefundApplyFragment.ProductAdapter(mDataList)
        returnType = requireArguments().getInt("com.vallevel.platform.return_search_type", 2)
        keyword = requireArguments().getString("com.vallevel.platform.return_search_keyword", "")
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inflated without a parent, so it is shown only after _onChanged assigns it as the
        // adapter's empty view.
        emptyView = layoutInflater.inflate(R.layout.tk_empty_return_search_history_layout, null)
        val emptyContentView = emptyView.findViewById<TextView>(com.syvador.platform.R.id.tvMsg)
        // Any return type other than 1 or 2 keeps the text that the empty layout already has.
        when(returnType){
            1 ->{
                emptyContentView.text = getString(R.string.tk_return_search_no_policy)
            }
            2 ->{
                emptyContentView.text = getString(R.string.tk_return_search_no_quality)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerReturnResult).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recyclerReturnResult).adapter = mProductAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerReturnResult).addItemDecoration(
            ReturnProductItemDecoration()
        )
        mProductAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.btn_apply){
                println("搜索结果页。申请售后")
                // Hands the tapped product, looked up by its position in mDataList, to the
                // ViewModel.
                viewModel.setupSearchResultData(mDataList[position])
            }
        }


        mBaseListLifeCycleObserver = object:
            BaseListLifeCycleObserver<ReturnRefundApi.ReturnProductInfo>(
            requireView().findViewById(R.id.smartRefresh)){
            override fun _onChanged(tList: List<ReturnRefundApi.ReturnProductInfo>) {
                mDataList.clear()
                mDataList.addAll(tList)
                mProductAdapter.setNewData(mDataList)
                // Assigned only when a first page is delivered, not during setup.
                mProductAdapter.emptyView = emptyView
            }
        }
        viewModel.mDataLiveData.observe(viewLifecycleOwner, mBaseListLifeCycleObserver)

        mBaseMoreListLifeCycleObserver = object: BaseMoreListLifeCycleObserver<ReturnRefundApi.ReturnProductInfo>(
            requireView().findViewById(R.id.smartRefresh)){
            override fun _onChanged(vList: List<ReturnRefundApi.ReturnProductInfo>) {
                mProductAdapter.addData(vList)
            }
        }
        viewModel.mDataLiveMoreData.observe(viewLifecycleOwner, mBaseMoreListLifeCycleObserver)

        viewModel.loadingState.observe(viewLifecycleOwner, mFragmentLoadingState)
        // Any emission, whatever its value, ends the load-more animation with a failed result.
        viewModel.getListMoreLoadingState().observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore(false)
        })

        // With refresh disabled, the first page comes only from onResume.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnLoadMoreListener {
            viewModel.getReturnSearchMoreData(returnType, keyword)
        }
    }

    /**
     * Assigned in onViewCreated; reading either field before then throws.
     */
    private lateinit var mBaseListLifeCycleObserver: BaseListLifeCycleObserver<ReturnRefundApi.ReturnProductInfo>

    private lateinit var mBaseMoreListLifeCycleObserver: BaseMoreListLifeCycleObserver<ReturnRefundApi.ReturnProductInfo>


    override fun onResume() {
        super.onResume()
       // Runs on every resume, so returning to this fragment requests the first page again with
       // the same type and keyword.
       viewModel.getReturnSearchData(returnType, keyword)
    }
}
