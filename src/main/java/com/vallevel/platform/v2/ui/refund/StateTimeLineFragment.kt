/*
 * Bottom-sheet dialog that lists a refund's processing steps, each row showing a description and a
 * date. newInstance stores the steps in the arguments. They are read lazily when the content view
 * is set up, and a fixed-item adapter binds one row per step. onCreate sets the dialog style,
 * onStart places the window at the bottom at full width and content height, and a touch outside
 * cancels the dialog.
 */
package com.vallevel.platform.v2.ui.refund

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.R
import com.vallevel.platform.v2.api.RefundApi
import com.vallevel.platform.v2.ui.common.BottomSheetFragment
import com.vallevel.platform.v2.ui.common.FixedItemsRVAdapter
import com.vallevel.platform.v2.ui.common.VH
import com.vallevel.platform.widgets.dialog.DialogWindowHelper

class StateTimeLineFragment : BottomSheetFragment() {

    companion object {

        private val TAG = StateTimeLineFragment::class.java.simpleName
        private const val TIME_ITEMS = "time_items"

        /**
         * The list goes into the arguments, so a fragment that the system recreates has it too.
         */
        fun newInstance(timeItems: List<RefundApi.TimeItem>): StateTimeLineFragment {
            val result = StateTimeLineFragment()
            // Copying into an ArrayList gives putSerializable a Serializable value, whatever list
            // type the caller passed.
            result.arguments = Bundle().apply { putSerializable(TIME_ITEMS, ArrayList(timeItems)) }
            return result
        }
    }

    /**
     * The cast is unchecked because the bundle returns a plain Serializable. requireArguments
     * throws if the fragment has no arguments, as when it is built without newInstance.
     */
    @Suppress("UNCHECKED_CAST")
    private val mTimeDataList by lazy { requireArguments().getSerializable(TIME_ITEMS) as List<RefundApi.TimeItem> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it is in place before onCreateDialog builds the dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SkuDialogStyle)
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rv = RecyclerView(requireContext())
        // The 80dp bottom padding is converted to pixels for the screen density. For example, at
        // density 2.0 it becomes 160 px.
        rv.setPadding(0, 0, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, resources.displayMetrics).toInt())
        return rv
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast relies on this view being the RecyclerView built in onCreateContentView.
        val rv = view as RecyclerView

        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.adapter = TimeLineAdapter(mTimeDataList)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // This is applied in onStart, once the dialog has its window. The window gets bottom
        // gravity, full width and wrap-content height.
        DialogWindowHelper.initWindows(dialog?.window, Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun pageTitle(): String {
        return "处理时间"
    }

    private class TimeLineAdapter(dataList: List<RefundApi.TimeItem>): FixedItemsRVAdapter<RefundApi.TimeItem>(dataList) {
        override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): VH<RefundApi.TimeItem> {
            return TimeLineItemVH(parent)
        }
    }

    private class TimeLineItemVH(parent: ViewGroup): VH<RefundApi.TimeItem>(
        LayoutInflater.from(parent.context).inflate(R.layout.refund_handler_time_item, parent, false)
    ) {

        private val text1 = itemView.findViewById<TextView>(R.id.tv_text1)

        private val text2 = itemView.findViewById<TextView>(R.id.tv_text2)

        /**
         * A null item clears both text views.
         */
        override fun bindData(data: RefundApi.TimeItem?) {
            text1.text = data?.describe
            text2.text = data?.date
        }
    }
}
