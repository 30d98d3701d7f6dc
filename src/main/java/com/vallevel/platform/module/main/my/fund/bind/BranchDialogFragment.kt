/*
 * Bottom dialog that lists bank branches for a bank code and city code taken from its arguments,
 * and passes a tapped entry to a registered callback. Loading goes through a BranchViewModel
 * scoped to this fragment. The fragment observes that view model's LiveData with its view
 * lifecycle to receive results and errors. Every emission is copied into dataList, the list the
 * adapter was built on, whether it is a full load or a filtered search. Text typed in the search
 * box is debounced and sent to the view model for local filtering.
 */
package com.vallevel.platform.module.main.my.fund.bind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.classic.common.MultipleStatusView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.fund.DotBankBean
import com.vallevel.platform.widgets.IconView
import com.vallevel.platform.widgets.dialog.DialogWindowHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class BranchDialogFragment : DialogFragment() {
    /**
     * The parameter is nullable, so implementations must handle a null entry.
     */
    interface OnBranchInfoCallBack {
        fun onBranchData(data: DotBankBean?)
    }

    companion object {
        /**
         * The keys written here must match the ones read in onViewCreated, where a missing key
         * reads back as an empty string.
         */
        fun getArgs(bankCode: String, cityCode: String): Bundle {
            return Bundle().apply {
                putString("bank_code", bankCode)
                putString("city_code", cityCode)
            }
        }

        /**
         * Pair with getArgs, because without arguments onViewCreated never starts a load.
         */
        fun newInstance(args: Bundle): BranchDialogFragment {
            val fragment = BranchDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Only one callback is kept, and a later setOnBranchInfoCallBack replaces it. With none set,
     * taps do nothing.
     */
    private var mOnBranchInfoCallBack: OnBranchInfoCallBack? = null

    fun setOnBranchInfoCallBack(listener: OnBranchInfoCallBack) {
        mOnBranchInfoCallBack = listener
    }

    /**
     * Scoped to this fragment rather than the activity, so the dialog has its own master list for
     * searching.
     */
    private val viewModel: BranchViewModel by lazy {
        ViewModelProvider(this).get(BranchViewModel::class.java)
    }

    /**
     * The adapter is built on this same list instance, and the branch observer clears and refills
     * it in place instead of replacing it.
     */
    private var dataList: MutableList<DotBankBean> = mutableListOf()

    private var mBranchListAdapter: BranchListAdapter = BranchListAdapter(dataList)

    /**
     * Kept from the arguments so the retry button can repeat the same request.
     */
    private var bankCode = ""

    private var cityCode = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)

    }

    /**
     * Window setup happens in onStart because the dialog exists by then. Tapping outside the
     * dialog cancels it.
     */
    override fun onStart() {
        super.onStart()
        dialog?.run {
            setCanceledOnTouchOutside(true)
            DialogWindowHelper.initWindows(window)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.findViewById<TextView>(R.id.tv_dialog_title)).also {
            it.text = "选择开户银行"
        }
        view.findViewById<IconView>(R.id.icv_dialog_close)
            .setOnClickListener {
                dismiss()
            }
        view.findViewById<RecyclerView>(R.id.recyclerBranch).also {
            it.layoutManager = LinearLayoutManager(requireContext())
        }
        mBranchListAdapter.bindToRecyclerView(view.findViewById(R.id.recyclerBranch))
        mBranchListAdapter.setOnItemClickListener { _, _, position ->
            mOnBranchInfoCallBack?.onBranchData(mBranchListAdapter.getItem(position))
        }

        // Without arguments no load is started, and a later retry would send the empty default
        // codes.
        arguments?.run {
            bankCode = getString("bank_code", "")
            cityCode = getString("city_code", "")
            viewModel.getBranchData(bankCode, cityCode)
        }

        view.findViewById<MultipleStatusView>(R.id.multipleStatusView)
            .setOnRetryClickListener {
                viewModel.getBranchData(bankCode, cityCode)
            }

        // Only load failures reach this observer. It switches the status view to its error state,
        // and the retry action there repeats the stored request.
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer<String> {
            view.findViewById<MultipleStatusView>(R.id.multipleStatusView).showError()

        })

        // Handles both full loads and search results. For example, a search matching 2 of 10
        // loaded branches refills dataList with those 2 entries. An empty result shows the
        // empty_dotbank layout through the empty view, which is set again on each emission.
        viewModel.branchDataLiveData.observe(viewLifecycleOwner, Observer<List<DotBankBean>> {
            dataList.clear()
            dataList.addAll(it)
            mBranchListAdapter.setNewData(dataList)
            mBranchListAdapter.setEmptyView(
                R.layout.empty_dotbank,
                view.findViewById(R.id.recyclerBranch)
            )
        })

        // Each text change, including the current text that RxTextView emits on subscription, is
        // debounced and then sent as a search. An empty box restores the full list.
        view.findViewById<EditText>(R.id.edt_bank_search).let {
            RxTextView.textChanges(it)
                .debounce(500, TimeUnit.MICROSECONDS, AndroidSchedulers.mainThread())
                .subscribe { string ->
                    viewModel.searchBank(string.toString())
                }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_dialog_dot_bank, container, false)
    }

    /**
     * Each row shows only the bank_name of its entry.
     */
    private class BranchListAdapter(data: List<DotBankBean>) :
        BaseQuickAdapter<DotBankBean, BaseViewHolder>(R.layout.list_item_bank_info, data) {
        override fun convert(helper: BaseViewHolder, item: DotBankBean) {
            helper.setText(R.id.tv_bank_name, item.bank_name)
        }
    }
}
