/*
 * Shows past searches as wrapping chips and hands new keywords to the ReturnSearchViewModel it
 * shares with its host activity. On each resume it asks the view model to load history. The
 * history LiveData then refills mDataList, which the adapter displays. A keyword reaches
 * insertReturnSearchData in either of two ways: the keyboard's search action, or a tap on a
 * history entry. Tapping the clean-history child clears the history through the view model.
 */
package com.vallevel.platform.v2.ui.returnrefund.search

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.vallevel.platform.R
import com.vallevel.platform.adapter.search.SearchAdapter
import com.vallevel.platform.bean.main.home.BaseSearch
import com.vallevel.platform.bean.main.home.SearchBean
import com.vallevel.platform.v2.ui.common.AppFragment
import com.vallevel.platform.v2.ui.returnrefund.viewmodel.ReturnSearchViewModel
import com.vallevel.platform.widgets.CaptureEditView

class ReturnSearchFragment : AppFragment() {

    companion object {
        fun newInstance() = ReturnSearchFragment()
    }

    /**
     * Created in onCreateView, so the listeners set in onViewCreated can use it without checking.
     */
    private lateinit var mReturnSearchAdapter: SearchAdapter
    private val viewModel by lazy {
        // Scoped to the activity, so the fragment must be attached before first access. It shares
        // its state with ReturnApplySearchActivity.
        ViewModelProvider(requireActivity()).get(ReturnSearchViewModel::class.java)
    }
    /**
     * This list backs the adapter and is refilled in place. Item-click positions index into it
     * directly.
     */
    private val mDataList = mutableListOf<BaseSearch>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A new adapter is made each time the view is created, but it wraps the same list.
        mReturnSearchAdapter = SearchAdapter(mDataList)
        return inflater.inflate(R.layout.tk_fragment_return_search_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Using viewLifecycleOwner removes the observer when the view is destroyed, so a recreated
        // view never gets two observers.
        viewModel.getReturnSearchHistoryLiveData().observe(viewLifecycleOwner, object : Observer<List<BaseSearch>?> {
            override fun onChanged(t: List<BaseSearch>?) {
                // The list is cleared before it is refilled, so the entries are replaced rather
                // than added to.
                mDataList.clear()
                mDataList.addAll(t!!)
                mReturnSearchAdapter.setNewData(mDataList)
            }
        })

        requireView().findViewById<CaptureEditView>(R.id.edt_search_capture).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action sends the typed text. Returning true consumes every
                // editor action either way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val keyword = requireView().findViewById<CaptureEditView>(R.id.edt_search_capture).getText().toString()
                    viewModel.insertReturnSearchData(keyword)
                    // The field is cleared after the keyword has been handed to the view model.
                    requireView().findViewById<CaptureEditView>(R.id.edt_search_capture).setText("")
                }
                return true
            }
        })

        // With WRAP, chips fill a row and then continue onto the next line.
        val layoutManager = FlexboxLayoutManager(requireContext())
        layoutManager.flexWrap = FlexWrap.WRAP
        requireView().findViewById<RecyclerView>(R.id.recyclerReturnHistory).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerReturnHistory).adapter = mReturnSearchAdapter

        mReturnSearchAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Only the clean-history child triggers clearing; clicks on any other child are
                // ignored.
                if (view.id == R.id.tv_item_clean_his) {
                    viewModel.cleanReturnSearchHistory()
                }
            }
        })
        mReturnSearchAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Only SearchBean entries are searched again, using their itemValue. Taps on other
                // BaseSearch kinds do nothing.
                mDataList[position].apply {
                    if (this is SearchBean) {
                        viewModel.insertReturnSearchData(this.itemValue)
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads history every time the fragment resumes, including when the user comes back from
        // another screen.
        viewModel.getHistoryListData()
    }

}
