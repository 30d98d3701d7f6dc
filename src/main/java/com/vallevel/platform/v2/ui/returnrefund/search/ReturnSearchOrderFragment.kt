/*
 * Shows the return-order search history as wrapping chips and turns taps and keyboard searches
 * into calls on a ViewModel shared with the host activity. Tapping a history entry and pressing
 * the keyboard search key both go through insertReturnOrderSearch, and the clean-history button
 * goes to cleanReturnOrderSearch. The list is redrawn only from returnSearchListLiveData, which
 * queryReturnOrderList is asked to fill once the view exists.
 */
package com.vallevel.platform.v2.ui.returnrefund.search

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.vallevel.platform.R
import com.vallevel.platform.adapter.search.SearchAdapter
import com.vallevel.platform.bean.main.home.BaseSearch
import com.vallevel.platform.bean.main.home.SearchBean
import com.vallevel.platform.v2.ui.common.TkAppFragment
import com.vallevel.platform.v2.ui.returnrefund.viewmodel.ReturnSearchOrderViewModel
import com.vallevel.platform.widgets.CaptureEditView

class ReturnSearchOrderFragment : TkAppFragment() {

    /**
     * The observer clears and refills this same list in place, and the item click handler looks up
     * tapped positions in it.
     */
    private var tList: MutableList<BaseSearch>  = mutableListOf()
    private lateinit var mReturnSearchAdapter: SearchAdapter
    private lateinit var viewModel: ReturnSearchOrderViewModel

    companion object{
        fun newInstance() = ReturnSearchOrderFragment()
    }

    override fun getLayoutId(): Int = R.layout.tk_fragment_return_search_order_layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so other fragments hosted by the same activity get the same
        // ViewModel instance and its search history.
        viewModel  = ViewModelProvider(requireActivity()).get(ReturnSearchOrderViewModel::class.java)

        val manager = FlexboxLayoutManager(requireContext())
        // WRAP lets history entries flow onto a new line when a row is full instead of forcing one
        // row.
        manager.flexWrap = FlexWrap.WRAP
        requireView().findViewById<RecyclerView>(R.id.recyclerReturnHistory).layoutManager = manager
        mReturnSearchAdapter = SearchAdapter(tList)
        requireView().findViewById<RecyclerView>(R.id.recyclerReturnHistory).adapter = mReturnSearchAdapter
        mReturnSearchAdapter.setOnItemClickListener { adapter, view, position ->
            val searchBean = tList[position]
            // Only SearchBean entries carry an itemValue; a tap on any other BaseSearch entry does
            // nothing.
            if (searchBean is SearchBean)
            viewModel.insertReturnOrderSearch(searchBean.itemValue)
        }
        mReturnSearchAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_item_clean_his){
                viewModel.cleanReturnOrderSearch()
            }
        }

        requireView().findViewById<CaptureEditView>(R.id.edtSearch).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                val keyword = requireView().findViewById<CaptureEditView>(R.id.edtSearch).text.toString()
                viewModel.insertReturnOrderSearch(keyword)
                requireView().findViewById<CaptureEditView>(R.id.edtSearch).setText("")
            }
            // Returns true for every editor action, so each one counts as handled, not only the
            // search action.
            true
        }

        viewModel.returnSearchListLiveData.observe(viewLifecycleOwner, Observer {
            tList.clear()
            tList.addAll(it)
            mReturnSearchAdapter.setNewData(tList)
        })

        viewModel.queryReturnOrderList()
    }

     override fun onCreateView(mainView: View) {

    }


}
