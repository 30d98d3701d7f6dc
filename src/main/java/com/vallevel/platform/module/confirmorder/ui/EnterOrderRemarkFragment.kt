/*
 * Edits one order's remark in a bottom sheet and keeps a history of submitted remarks in private
 * SharedPreferences as a JSON string list. The sheet reads and writes the remark on the view
 * model's editStationedData, then signals the page through dataChangePriceMediatorLiveData. The
 * companion's saveRemark and loadRemarks read and write the history, and the sheet itself only
 * reads it.
 */
package com.vallevel.platform.module.confirmorder.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.vallevel.common.fragment.SkipCollapseBottomSheetFragment
import com.vallevel.platform.R
import com.vallevel.platform.module.confirmorder.ConfirmViewModel
import com.vallevel.platform.module.confirmorder.ui.adapter.RemarkHistoryItemAdapter
import com.vallevel.platform.utils.gson.GsonUtil

/**
 * Bottom sheet for the remark (备注) of one stationed user's order on the confirm-order page. It
 * edits the remark of the order the page set as being edited, offers the remarks of earlier
 * orders to pick from, and saves the remark of an order once it is submitted.
 */
class EnterOrderRemarkFragment : SkipCollapseBottomSheetFragment() {

    companion object {
        private const val PREFS_NAME = "com.vallevel.platform.order_remark"
        private const val KEY_HISTORY = "remark_history"
        /** How many earlier remarks are kept to pick from. */
        const val MAX_HISTORY = 10

        /**
         * Puts a submitted remark first in the history; blank remarks are not kept, a repeated
         * one moves to the front, and the oldest fall off past [MAX_HISTORY].
         */
        @JvmStatic
        fun saveRemark(context: Context, remark: String?) {
            // Null becomes empty and spaces are trimmed, so "  rush " and "rush" count as one
            // entry.
            val text = remark?.trim().orEmpty()
            if (text.isEmpty()) {
                return
            }
            // Example with 10 entries: saving one already present removes it and puts it first
            // (still 10); saving a new one makes 11 and drops the oldest.
            val history = loadRemarks(context).toMutableList()
            history.remove(text)
            history.add(0, text)
            while (history.size > MAX_HISTORY) {
                history.removeAt(history.size - 1)
            }
            // The whole list is rewritten as one JSON string; apply() writes to disk in the
            // background.
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_HISTORY, GsonUtil.getInstance().toJson(history))
                .apply()
        }

        /** Earlier remarks, newest first. */
        @JvmStatic
        fun loadRemarks(context: Context): List<String> {
            // Nothing stored yet gives an empty history.
            val json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_HISTORY, null) ?: return emptyList()
            // Unreadable JSON, or JSON that Gson turns into null such as "null", also gives an
            // empty list instead of an exception.
            return try {
                GsonUtil.getInstance().fromJson<List<String>>(json, object : TypeToken<List<String>>() {}.type)
                    ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    private lateinit var confirmViewModel: ConfirmViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_enter_order_remark, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this is the same ConfirmViewModel instance the confirm-order
        // page gets.
        confirmViewModel = ViewModelProvider(requireActivity()).get(ConfirmViewModel::class.java)
        // Can be null; then the field starts empty, and confirming stores nothing but still
        // signals the page.
        val editing = confirmViewModel.editStationedData
        val remarkEt = view.findViewById<EditText>(R.id.et_order_remark)
        remarkEt.setText(editing?.remark.orEmpty())
        // Puts the cursor at the end of the loaded text.
        remarkEt.setSelection(remarkEt.text.length)

        val history = loadRemarks(requireContext())
        // Picking an earlier remark replaces the field's text rather than appending to it.
        val historyAdapter = RemarkHistoryItemAdapter { remark ->
            remarkEt.setText(remark)
            remarkEt.setSelection(remarkEt.text.length)
        }
        historyAdapter.summit(history)
        view.findViewById<RecyclerView>(R.id.rv_remark_history).adapter = historyAdapter
        // The history title and list show or hide together.
        val historyVisibility = if (history.isEmpty()) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.tv_remark_history_title).visibility = historyVisibility
        view.findViewById<View>(R.id.rv_remark_history).visibility = historyVisibility

        // Dismissing this way does not throw if the activity has already saved its state.
        view.findViewById<ImageButton>(R.id.btn_close).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<Button>(R.id.btn_remark_confirm).setOnClickListener {
            // Stored trimmed, so a blank entry leaves an empty remark; the history is not written
            // here.
            editing?.remark = remarkEt.text.toString().trim()
            // The page redraws its cards when this fires, so the new remark shows at once.
            confirmViewModel.dataChangePriceMediatorLiveData.value = true
            dismissAllowingStateLoss()
        }
    }
}
