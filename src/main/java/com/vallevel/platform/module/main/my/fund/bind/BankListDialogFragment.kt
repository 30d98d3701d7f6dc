/*
 * Shows a bottom-sheet dialog where the user searches and picks a bank, then hands the chosen bank
 * to a registered listener. The fragment binds a BankInfoListAdapter over its own bankInfoList.
 * Every list that BankListViewModel publishes through dataLiveData replaces that backing list and
 * refreshes the adapter. Debounced search text goes to searchBank, which publishes its filtered
 * result through the same LiveData. The initial getBankListData call starts the full load.
 */
package com.vallevel.platform.module.main.my.fund.bind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.fund.BankInfoListAdapter
import com.vallevel.platform.bean.main.my.fund.BankInfoBean
import com.vallevel.platform.widgets.IconView
import com.vallevel.platform.widgets.dialog.DialogWindowHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding2.widget.RxTextView

import java.util.concurrent.TimeUnit

class BankListDialogFragment : DialogFragment() {
    private val viewModel by lazy { ViewModelProvider(this).get(BankListViewModel::class.java) }
    /**
     * Stays null until setOnBankCallBackListener is called, and item taps do nothing while it is
     * null.
     */
    private var onBankCallBackListener: OnBankCallBackListener? = null
    /**
     * Shared with the adapter and refilled on each dataLiveData emission, so adapter positions
     * always index the list currently shown.
     */
    private val bankInfoList = arrayListOf<BankInfoBean>()
    private val tempList = arrayListOf<BankInfoBean>()
    private lateinit var mBankInfoListAdapter: BankInfoListAdapter

    fun setOnBankCallBackListener(listener: OnBankCallBackListener) {
        this.onBankCallBackListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drops the dialog title and applies the BottomDialog theme before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(true)
        // The dialog and its window already exist by onStart, so window setup is done here rather
        // than in onCreate.
        dialog?.window?.let { DialogWindowHelper.initWindows(it) }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_dialog_bank, container, false)
    }

    companion object {
        fun newInstance(): BankListDialogFragment {
            return BankListDialogFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_dialog_title).text = "选择开户银行"
        requireView().findViewById<IconView>(R.id.icv_dialog_close).setOnClickListener {
            dismiss()
        }

        mBankInfoListAdapter = BankInfoListAdapter(this.bankInfoList)
        mBankInfoListAdapter.setOnItemClickListener { _, _, position ->
            onBankCallBackListener?.let {
                // After a search, position refers to the filtered list, so the listener receives
                // the filtered entry the user tapped.
                it.onBankData(this.bankInfoList[position])
            }
        }
        mBankInfoListAdapter.bindToRecyclerView(requireView().findViewById(R.id.recyclerBankList))
        requireView().findViewById<RecyclerView>(R.id.recyclerBankList).layoutManager =
                LinearLayoutManager(this@BankListDialogFragment.requireContext())

        viewModel.loadState.observe(viewLifecycleOwner) {

        }

        viewModel.dataLiveData.observe(viewLifecycleOwner) {
            this.bankInfoList.clear()
            this.bankInfoList.addAll(it)
            mBankInfoListAdapter.setNewData(this.bankInfoList)
        }
        // RxTextView.textChanges also emits the field's current text on subscribe, so one search
        // runs right away with that text.
        RxTextView.textChanges(requireView().findViewById(R.id.edt_bank_search))
                .debounce(500, TimeUnit.MICROSECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    LogUtils.d(it)
                    viewModel.searchBank(it.toString())
                }
        viewModel.getBankListData()
    }

    interface OnBankCallBackListener {
        fun onBankData(bankInfo: BankInfoBean)
    }
}
