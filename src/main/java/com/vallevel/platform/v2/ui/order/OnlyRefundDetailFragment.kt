/*
 * Shows the refund detail of one order, identified by the order number passed in the fragment
 * arguments, and lets the user withdraw a refund request that is still in state 1. onStart asks
 * the view model for the detail. Each detail emission binds the views and then requests the
 * timeline. A non-empty timeline marks the header row so the apply time opens a timeline dialog.
 * The list is rebuilt on every bind as a header, one row per product and a footer, and
 * ItemDataAdapter maps each row type to a view holder. viewModel and loadingDialog are assigned in
 * onActivityCreated, so they must be set before any view listener fires.
 */
package com.vallevel.platform.v2.ui.order

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.vallevel.library.wigets.LoadingDialog
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.refund.TimeLineAdapter
import com.vallevel.platform.bean.main.my.refund.TimeLineBean
import com.vallevel.platform.v2.api.RefundApi
import com.vallevel.platform.v2.repo.entity.refund.RefundDetail
import com.vallevel.platform.v2.ui.adapter.AdapterViewData
import com.vallevel.platform.v2.ui.common.FixedItemsRVAdapter
import com.vallevel.platform.v2.ui.common.VH
import com.vallevel.platform.v2.ui.refund.StateTimeLineFragment
import com.vallevel.platform.widgets.dialog.MessageAlertDialog

@Suppress("unused")
class OnlyRefundDetailFragment : Fragment() {
    companion object {
        /**
         * Key that buildArguments writes and onCreate reads back.
         */
        private const val KEY_ORDER_NUMBER = "com.vallevel:orderNumber"

        /**
         * Arguments for a new instance. orderNumber must be non-empty, because onCreate throws on
         * an empty value.
         */
        fun buildArguments(orderNumber: String): Bundle {
            return Bundle().apply {
                putString(KEY_ORDER_NUMBER, orderNumber)
            }
        }
    }

    /* Set from the fragment arguments */
    private lateinit var orderNumber: String

    /* Loads the order refund detail */
    private lateinit var viewModel: OnlyRefundDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments and a missing key both become "", so the check below stops the
        // fragment from being created without an order number.
        orderNumber = arguments?.getString(KEY_ORDER_NUMBER) ?: ""
        if (orderNumber.isEmpty()) {
            throw IllegalAccessException("Invalid order number")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.only_refund_detail_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始不显示内容
        view.findViewById<LinearLayout>(R.id.content).visibility = View.GONE

        // Pull-to-refresh reloads the detail. The spinner is stopped by the loadingState observer,
        // not here.
        view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener {
                viewModel.getOrderRefundDetail(orderNumber)
            }

        // Adds a 10dp bottom gap under each row of the detail list.
        view.findViewById<RecyclerView>(R.id.recycler_detail_list)
            .addItemDecoration(ItemSeparator(10f))

        // Withdrawing asks for confirmation first. Only the confirm button calls cancelRefund, and
        // the outcome comes back through cancelSucceedAsLiveData.
        view.findViewById<MaterialButton>(R.id.btn_cancel_apply)
            .setOnClickListener {
                MessageAlertDialog(requireContext())
                    .setTitle("系统消息")
                    .setMessage("您确定要撤销退款申请？")
                    .setCancelClickListener { it.dismiss() }
                    .setConfirmClickListener {
                        it.dismiss()
                        viewModel.cancelRefund(orderNumber)
                    }.show()
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment, so the observers below attach to the same
        // instance that refresh() and the click listeners use.
        viewModel = ViewModelProvider(this)
            .get(OnlyRefundDetailViewModel::class.java)
        // The timeline is requested after every detail emission, including a null one, so a
        // timeline load always follows a detail load.
        viewModel.orderRefundDetailAsLiveData.observe(viewLifecycleOwner, {
            if (it != null) {
                bindData(it)
            }
            viewModel.getRefundTimeLine(orderNumber)
        })

        // Only an explicit true enables the button. Null or false disables it.
        viewModel.cancelEnabledAsLiveData.observe(viewLifecycleOwner, {
            requireView().findViewById<MaterialButton>(R.id.btn_cancel_apply).apply {
                isEnabled = it == true
            }
        })

        // Null and empty messages are ignored, so only real text shows a snackbar.
        viewModel.snackBarMessageLiveData.observe(viewLifecycleOwner, {
            if (!it.isNullOrEmpty()) {
                Snackbar.make(requireView(), it, Snackbar.LENGTH_LONG)
                    .show()
            }
        })

        // A successful withdrawal reloads the detail, and the rebind then hides the button once
        // the state is no longer 1.
        viewModel.cancelSucceedAsLiveData.observe(viewLifecycleOwner, {
            if (it == true) {
                refresh()
            }
        })

        // Must be assigned before the loadingState observer below starts reading it.
        loadingDialog = LoadingDialog(requireContext(), true, null)

        // Any loading change stops the swipe spinner. Only true shows the blocking dialog, and
        // null or false dismisses it.
        viewModel.loadingState.observe(viewLifecycleOwner, { showing ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
                .isRefreshing = false
            if (showing == true) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        })

        // The header is always item 0 in the list from buildRefundDetailDataList. If no
        // ItemDataAdapter is set yet, the emission is dropped by return@observe. Otherwise the
        // header is flagged and a full rebind lets HeadItemVH show the icon and click handler.
        viewModel.timeLineListAsLiveData.observe(viewLifecycleOwner, {
            if (!it.isNullOrEmpty()) {
                val head = requireView().findViewById<RecyclerView>(R.id.recycler_detail_list)
                    .adapter.let { it as? ItemDataAdapter ?: return@observe }
                    .dataList[0].getItemData<Any?>() as DetailHeader?
                head?.hasTimeLine = true
                requireView().findViewById<RecyclerView>(R.id.recycler_detail_list)
                    .adapter.let { it as ItemDataAdapter }
                    .notifyDataSetChanged()
            }
        })
    }

    /**
     * Reloads on every start, so coming back to the screen shows fresh data.
     */
    override fun onStart() {
        super.onStart()
        refresh()
    }

    /* Reloads the refund detail of the current order */
    private fun refresh() {
        viewModel.getOrderRefundDetail(orderNumber)
    }

    private lateinit var loadingDialog: LoadingDialog

    /**
     * Called for each non-null detail. Every call installs a new adapter with a fresh header whose
     * hasTimeLine is false, until the timeline emission that follows sets it again.
     */
    private fun bindData(data: RefundDetail) {
        requireView().findViewById<LinearLayout>(R.id.content).visibility = View.VISIBLE

        // %d needs an integer count. For example, a count of 3 shows "3件".
        requireView().findViewById<TextView>(R.id.tv_goods_count).text =
            String.format("%d件", data.info.count)
        // Two decimals with a yuan sign. For example, 12.5 shows "￥12.50".
        requireView().findViewById<TextView>(R.id.tv_refund_amount).text =
            String.format("￥%.2f", data.info.totalAmount)

        requireView().findViewById<RecyclerView>(R.id.recycler_detail_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = ItemDataAdapter(buildRefundDetailDataList(data)) {
                showTimeLineDetail()
            }
        }

        //display Cancel button by state
        requireView().findViewById<MaterialButton>(R.id.btn_cancel_apply).let {
            // The withdraw button is visible only in state 1. Every other state hides it.
            if (data.info.state == 1) it.visibility = View.VISIBLE
            else it.visibility = View.GONE
        }

        //不同状态下的 UI 展示
        if (data.info.state == 2) {
            //goodsCount
            requireView().findViewById<TextView>(R.id.tv_goods_count_hint).text = "退货数量"
            //refundAmount
            requireView().findViewById<TextView>(R.id.tv_refund_amount_hint).text = "实退金额"

            //字体颜色修改
            requireView().findViewById<TextView>(R.id.tv_goods_count_hint).setTextColor(Color.BLACK)
            //字体颜色修改
            requireView().findViewById<TextView>(R.id.tv_refund_amount_hint).setTextColor(Color.BLACK)
            //字体大小
            requireView().findViewById<TextView>(R.id.tv_goods_count_hint).setTextSize(TypedValue.COMPLEX_UNIT_SP,13f)
            //字体大小
            requireView().findViewById<TextView>(R.id.tv_refund_amount_hint).setTextSize(TypedValue.COMPLEX_UNIT_SP,13f)
            //字体大小
            requireView().findViewById<TextView>(R.id.tv_goods_count).setTextSize(TypedValue.COMPLEX_UNIT_SP,15f)
            // 加粗
            requireView().findViewById<TextView>(R.id.tv_goods_count).paint.isFakeBoldText = true
            //字体大小
            requireView().findViewById<TextView>(R.id.tv_refund_amount).setTextSize(TypedValue.COMPLEX_UNIT_SP,15f)
            //字体颜色修改
            requireView().findViewById<TextView>(R.id.tv_refund_amount).setTextColor(Color.RED)
            //goodsCount
            requireView().findViewById<TextView>(R.id.tv_goods_count).let { cur ->
                val params = cur.layoutParams as ConstraintLayout.LayoutParams
                // A horizontal bias of 1 pushes the value to the end side of its constraints.
                // Reassigning layoutParams applies the change.
                params.horizontalBias = 1f
                cur.layoutParams = params
            }
            //refundAmount
            requireView().findViewById<TextView>(R.id.tv_refund_amount).let { cur ->
                val params = cur.layoutParams as ConstraintLayout.LayoutParams
                // Same end alignment as the goods count above, for the refund amount.
                params.horizontalBias = 1f
                cur.layoutParams = params
            }
        }
    }

    /**
     * Uses the latest cached timeline, or an empty list if there is none. It is only reachable
     * from the header after a non-empty timeline has flagged it.
     */
    private fun showTimeLineDetail() {
        val list: List<RefundApi.TimeItem> = viewModel.timeLineListAsLiveData.value
            ?: emptyList()
        StateTimeLineFragment.newInstance(list).show(
            childFragmentManager, null
        )
    }

    /**
     * Order matters: the header at index 0 is what the timeline observer reads, then one row per
     * product, then the footer last. For example, two products give four rows.
     */
    private fun buildRefundDetailDataList(data: RefundDetail): List<AdapterViewData> {
        val results = ArrayList<AdapterViewData>()

        val timeNodes = ArrayList<StateNodeWrapper>()
        data.nodeList.forEach {
            timeNodes.add(StateNodeWrapper(it))
        }
        val header = DetailHeader(
            stateName = data.info.stateName,
            stateRemark = data.info.stateDescribe,
            stateLineData = timeNodes,
            rejectReason = data.info.rejectReason,
            number = data.info.orderNumber,
            applyTime = data.info.createTime,
            refundRemark = data.info.reason
        )
        results.add(ItemDataWrapper(ItemDataWrapper.TYPE_HEADER, header))

        data.productList.forEach {
            results.add(ItemDataWrapper(ItemDataWrapper.TYPE_PRODUCT, it))
        }

        // A null express or other fee becomes "0.0", which the footer hides as not positive. The
        // pre-order fee is passed only when preReturn is 1, otherwise null.
        val bottom = DetailFooter(amount = data.info.productAmount.toString(),
            expressFee = data.info.expressAmount ?: "0.0",
            otherFee = data.info.dfAmount ?: "0.0",
            preOrderFee = if (data.info.preReturn == 1) {
                data.info.preOrderMoney
            } else null)

        results.add(ItemDataWrapper(ItemDataWrapper.TYPE_FOOTER, bottom))
        return results
    }

    /**
     * hasTimeLine is a var so the timeline observer can flip it on the existing header before
     * notifyDataSetChanged.
     */
    private data class DetailHeader(
        val stateName: String,
        val stateRemark: String,
        val stateLineData: List<StateNodeWrapper>,

        val rejectReason: String?,
        val number: String,
        val applyTime: String,
        val refundRemark: String?,

        var hasTimeLine: Boolean = false
    )

    /**
     * The footer's amounts stay strings here. BottomItemVH parses them and hides any that are not
     * positive.
     */
    private data class DetailFooter(
        val amount: String,
        val expressFee: String,
        val otherFee: String,
        val preOrderFee: String? = null
    )

    /**
     * Adapts a refund state node to the TimeLineBean that TimeLineAdapter draws. The description
     * serves as both the name and the text, and the date is always empty.
     */
    private class StateNodeWrapper(
        private val node: RefundDetail.StateNode
    ) : TimeLineBean() {
        override fun getState() = node.state
        override fun getStateName() = node.description
        override fun getText_describe() = node.description
        override fun getDate() = ""
    }

    /**
     * type picks the view holder in ItemDataAdapter. data holds a DetailHeader, a product from
     * productList, or a DetailFooter.
     */
    data class ItemDataWrapper(
        val type: Int,
        val data: Any
    ) : AdapterViewData(type, data) {
        companion object {
            const val TYPE_HEADER = 1
            const val TYPE_PRODUCT = 2
            const val TYPE_FOOTER = 3
        }
    }

    /**
     * dataList is public so the timeline observer can reach the header at index 0.
     */
    private class ItemDataAdapter(
        val dataList: List<AdapterViewData>,
        private val onTimeLineClicked: () -> Unit
    ) : FixedItemsRVAdapter<AdapterViewData>(dataList, false) {
        /**
         * Unknown view types fall back to the product holder.
         */
        override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): VH<AdapterViewData> {
            return when (viewType) {
                ItemDataWrapper.TYPE_PRODUCT -> RefundProductItemVH(parent)
                ItemDataWrapper.TYPE_HEADER -> HeadItemVH(parent, onTimeLineClicked)
                ItemDataWrapper.TYPE_FOOTER -> BottomItemVH(parent)
                else -> RefundProductItemVH(parent)
            }
        }

        /**
         * The view type comes from the type stored in each ItemDataWrapper.
         */
        override fun itemViewType(position: Int): Int {
            return dataList[position].getItemViewType()
        }
    }

    /**
     * Header row showing the state, a horizontal state timeline, the reject reason and the order
     * facts.
     */
    private class HeadItemVH(
        parent: ViewGroup,
        private val onTimeLineClicked: () -> Unit
    ) : VH<AdapterViewData>(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.only_refund_top_item, parent, false)
    ) {
        private val tvState = itemView.findViewById<TextView>(R.id.tv_state)
        private val tvStateRemark = itemView.findViewById<TextView>(com.syvador.platform.R.id.tv_remark)
        private val rvTimeLine = itemView.findViewById<RecyclerView>(R.id.recycler_time_line)
        private val rejectArea = itemView.findViewById<View>(R.id.reject_area)
        private val tvRejectReason = itemView.findViewById<TextView>(R.id.tv_reject_reason)
        private val tvNumber = itemView.findViewById<TextView>(R.id.tv_number)
        private val tvApplyTime = itemView.findViewById<TextView>(R.id.tv_apply_time)
        private val tvRefundRemark = itemView.findViewById<TextView>(R.id.tv_refund_remark)

        override fun bindData(data: AdapterViewData?) {
            // Null data or a null header leaves the row as it was.
            val item = data?.getItemData<Any?>() as DetailHeader?

            if (data != null && item != null) {
                tvState.text = item.stateName
                tvStateRemark.text = item.stateRemark

                // The reject area is hidden for a null or empty reason. Otherwise the reason is
                // shown with a label prefix.
                if (item.rejectReason.isNullOrEmpty()) {
                    rejectArea.visibility = View.GONE
                } else {
                    rejectArea.visibility = View.VISIBLE
                    tvRejectReason.text = "驳回原因：${item.rejectReason}"
                }

                // A new horizontal layout manager and adapter are set on every bind, so a rebind
                // always shows the current nodes.
                rvTimeLine.layoutManager = LinearLayoutManager(
                    itemView.context, LinearLayoutManager.HORIZONTAL, false
                )
                rvTimeLine.adapter = TimeLineAdapter(item.stateLineData)

                tvNumber.text = item.number
                tvApplyTime.text = item.applyTime
                tvRefundRemark.text = item.refundRemark

                // Resource 0 means no drawable. The listener is cleared in that branch so a
                // rebound holder keeps no stale click handler.
                val questionIcon: Int
                if (item.hasTimeLine) {
                    questionIcon = R.drawable.ic_question_18dp
                    tvApplyTime.setOnClickListener {
                        onTimeLineClicked()
                    }
                } else {
                    questionIcon = 0
                    tvApplyTime.setOnClickListener(null)
                }
                tvApplyTime.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, questionIcon, 0
                )
            }
        }
    }

    /**
     * Footer row with the goods amount and optional express, other and pre-order fees.
     */
    private class BottomItemVH(
        parent: ViewGroup
    ) : VH<AdapterViewData>(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.only_refund_bottom_item, parent, false)
    ) {
        private val tvGoodsAmount = itemView.findViewById<TextView>(R.id.tv_goods_amount)

        private val tvExpressAmount = itemView.findViewById<TextView>(R.id.tv_express_amount)
        private val tvDfAmount = itemView.findViewById<TextView>(R.id.tv_df_amount)

        private val tvDfAmountHint = itemView.findViewById<TextView>(R.id.tv_df_amount_hint)
        private val tvExpressAmountHint = itemView.findViewById<TextView>(R.id.tv_express_amount_hint)
        private val tvPreOrderAmountHint = itemView.findViewById<TextView>(R.id.tv_pre_order_amount_hint)

        private val tvPreOrderAmount = itemView.findViewById<TextView>(R.id.tv_pre_order_amount)

        override fun bindData(data: AdapterViewData?) {
            val item = data?.getItemData<Any?>() as DetailFooter?
            if (data != null && item != null) {
                // parseDouble turns any unparsable text into 0.0. For example, "" or "abc" becomes
                // 0.0 and its row is hidden.
                val shipDifferenceDouble = parseDouble(item.expressFee)
                val payDifference = parseDouble(item.otherFee)
                val amount = parseDouble(item.amount)
                val preOrderDouble = try {
                    parseDouble(item.preOrderFee ?: "0.0")
                } catch (e: NumberFormatException) {
                    0.0
                }

                // The goods amount is always shown, even when it is 0.
                tvGoodsAmount.text = formatMoney(amount)

                // Shown only when positive. For example, "8" becomes "￥8.00", while "0.0" or a
                // negative value hides both the label and the value.
                if (shipDifferenceDouble > 0) {
                    tvExpressAmount.visibility = View.VISIBLE
                    tvExpressAmountHint.visibility = View.VISIBLE
                    tvExpressAmount.text = formatMoney(shipDifferenceDouble)
                } else {
                    tvExpressAmount.visibility = View.GONE
                    tvExpressAmountHint.visibility = View.GONE
                }

                if (payDifference > 0) {
                    tvDfAmount.visibility = View.VISIBLE
                    tvDfAmountHint.visibility = View.VISIBLE
                    tvDfAmount.text = formatMoney(payDifference)
                } else {
                    tvDfAmount.visibility = View.GONE
                    tvDfAmountHint.visibility = View.GONE
                }

                // A null preOrderFee (preReturn not 1) parses as 0.0, so the pre-order row is
                // hidden.
                if (preOrderDouble > 0) {
                    tvPreOrderAmountHint.visibility = View.VISIBLE
                    tvPreOrderAmount.visibility = View.VISIBLE
                    tvPreOrderAmount.text = formatMoney(preOrderDouble)
                } else {
                    tvPreOrderAmountHint.visibility = View.GONE
                    tvPreOrderAmount.visibility = View.GONE
                }
            }
        }

        /**
         * Every exception maps to 0.0, so callers never see a parse failure.
         */
        private fun parseDouble(number: String) =
            try {
                number.toDouble()
            } catch (e: Exception) {
                0.0
            }

        private fun formatMoney(money: Double) = String.format("￥%.2f", money)
    }

    /**
     * Adds a fixed bottom offset, given in dp, to each row.
     */
    private class ItemSeparator(
        private val sizeInDp: Float
    ) : RecyclerView.ItemDecoration() {

        /**
         * -1 marks the pixel size as not yet computed. It is filled from the first view measured
         * and then reused.
         */
        private var size = -1

        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            // Converts dp to pixels with the view's display metrics, truncating. For example, 10dp
            // at density 3.0 gives 30px.
            if (size < 0) {
                size = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, sizeInDp,
                    view.resources.displayMetrics
                ).toInt()
            }
            // Only the bottom is set, so the gap also follows the last row.
            outRect.bottom = size
        }
    }
}
