/*
 * Shows one tab of the user's order list, loads it through OrderViewModel and lets the user act on
 * each order and, in the unpaid tab, pay several orders together. Arguments from newInstance set
 * the view model's type and keyword, then initViews wires the adapter, refresh layout and check
 * boxes before the first load. Every server result comes back through LiveData observed in
 * initViewModel, which refills the list, toasts, opens screens or reloads after a change.
 * mOrderList mirrors the adapter's rows and is the list that position-based handlers index into,
 * while mergeOrderSparse holds the checked orders that the merge bar and payMergeOrder read.
 */
package com.vallevel.platform.module.main.my.order

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.vallevel.platform.R
import com.vallevel.platform.adapter.order.ContextMenuAdapter
import com.vallevel.platform.adapter.order.MergeOrderAdapter
import com.vallevel.platform.adapter.order.OnMergeCheckListener
import com.vallevel.platform.adapter.order.OrderActionHelper
import com.vallevel.platform.bean.main.my.order.OrderInfo
import com.vallevel.platform.bean.main.my.order.RefundResult
import com.vallevel.platform.module.main.my.preorder.PreOrderDetailActivity
import com.vallevel.platform.module.main.my.refund.RefundApplyActivity
import com.vallevel.platform.module.main.shoppingcart.ShoppingCartActivity
import com.vallevel.platform.module.pay.PayCashierActivity
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.RecyclerViewHelper
import com.vallevel.platform.utils.bubble.BubbleHelper
import com.vallevel.platform.utils.common.DataStateSyncHelper
import com.vallevel.platform.v2.ui.common.TkAppFragment
import com.vallevel.platform.v2.utils.NavHelper
import com.vallevel.platform.v2.utils.ProgressUtil
import com.vallevel.platform.widgets.dialog.CancelOrderDialog
import com.vallevel.platform.widgets.dialog.MessageAlertDialog
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface
import com.xujiaji.happybubble.Auto
import com.xujiaji.happybubble.BubbleDialog
import kotlin.jvm.JvmStatic

/**
 * Acts as the adapter's child-click listener and as the refresh layout's refresh and load-more
 * listener, so a button tap inside a row and a pull gesture both come back into this class.
 */
class OrderFragment : TkAppFragment(), BaseQuickAdapter.OnItemChildClickListener, OnRefreshLoadMoreListener {

    /**
     * Stays null until initViews runs, so every use goes through a safe call.
     */
    private var mOrderAdapter: MergeOrderAdapter? = null

    /**
     * Order tab filter read from the arguments; the value OrderNoPayType turns on the merge-pay
     * check boxes.
     */
    private var type = 0
    /**
     * Rows of the current first page. Click and menu handlers bounds-check positions against this
     * list before casting.
     */
    private var mOrderList: MutableList<MultiItemEntity> = ArrayList()
    /**
     * Checked orders keyed by their row index, rebuilt from scratch by setMergeData.
     */
    private val mergeOrderSparse=SparseArray<OrderInfo>()

    /**
     * Scoped to this fragment, so the loaded data lives as long as the fragment does, not the
     * view.
     */
    private val viewModel: OrderViewModel by lazy {
        ViewModelProvider( this).get(OrderViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // Arguments are read before the adapter is built because the tab type decides whether
        // merge pay is shown.
        arguments?.let {
            val keyword = it.getString(OrderSearchKey, "")
            viewModel.keyword = keyword

            type = it.getInt(OrderTypeKey, 0)
            viewModel.type = type
        }

        mOrderAdapter = MergeOrderAdapter()
        if (type == OrderNoPayType) {
            mOrderAdapter?.setShowMergePay(true)
            // With the list still empty, this resets the counters and hides the merge bar.
            setMergeData()
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_order_merge_view).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(context)
        mOrderAdapter?.bindToRecyclerView(requireView().findViewById(R.id.recycler))
        mOrderAdapter?.setOnItemChildClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.recycler).addItemDecoration(OrderItemDecoration())
        mOrderAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                if (i >= 0 && i < mOrderList.size) {
                    //避免快速点击
                    if (AntiShakeUtils.isInvalidClick(view)) return
                    val entity = mOrderList[i]
                    if (entity is OrderInfo) {
                        if (entity.isPreOrder()) {
                            PreOrderDetailActivity.lunch(this@OrderFragment, entity.getOrderNumber())
                        } else {
                            OrderDetailActivity.lunch(this@OrderFragment, entity.getOrderNumber())
                        }
                    }
                }
            }
        })
        // A row check box only flips the item's isMergeCheck flag, so the totals and the merge bar
        // are recomputed after every change.
        mOrderAdapter?.setOnMergeCheckListener(object : OnMergeCheckListener {
            override fun onItemCheckChangeClick(checkBox: CheckBox, position: Int) {
                if (position >= 0 && position < mOrderList.size) {
                    val entity = mOrderList[position] as? OrderInfo
                    if (entity != null) {
                        setMergeData()
                    }
                }
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshLoadMoreListener(this)

        // A click listener rather than a checked-change listener, so that setMergeData setting
        // isChecked in code does not loop back into orderCheckChange.
        requireView().findViewById<CheckBox>(R.id.chk_order_all).setOnClickListener {
            orderCheckChange(requireView().findViewById<CheckBox>(R.id.chk_order_all).isChecked)
        }
        requireView().findViewById<Button>(R.id.btn_merge_pay).setOnClickListener {
            payMergeOrder()
        }

        // The retry button on the status view runs the same first-page load as the initial one.
        val multipleStatusView = multipleStatusView
        multipleStatusView?.setOnRetryClickListener {
            getData()
        }

        // Observers are attached before getData so the first result is not missed.
        initViewModel()
        getData()
    }

    private fun initViewModel() {
        viewModel.orderDataLiveData.observe(viewLifecycleOwner, Observer {
            loadDataList(it)
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(true)
        })
        viewModel.orderMoreDataLiveData.observe(viewLifecycleOwner, Observer {
            loadMoreDataList(it)
        })
        // true means the first-page load failed and false means a later page failed; each case
        // closes only its own indicator.
        viewModel.smartErrorStateLiveData.observe(viewLifecycleOwner, Observer {
            if (it) {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore(false)
            }
        })
        viewModel.multipleStatusLiveData.observe(viewLifecycleOwner, multipleStatusObserver)
        viewModel.multipleStatusErrorMessage.observe(viewLifecycleOwner, multipleErrorView)
        viewModel.toastMessageLiveData.observe(viewLifecycleOwner, Observer {
            FlexibleToast.showCustomToast(requireContext(), it)
        })
        viewModel.loadingState.observe(viewLifecycleOwner, Observer {
            if (it) {
                ProgressUtil.showProgressDialog(requireContext(), this, this)
            } else {
                ProgressUtil.hideProgress(this)
            }
        })
        viewModel.confirmOrderLiveData.observe(viewLifecycleOwner, Observer {
            confirmReceiptSuccess()
        })
        viewModel.cancelOrderLiveData.observe(viewLifecycleOwner, Observer {
            cancelSuccess(it)
        })
        viewModel.repurchaseOrderStateLiveData.observe(viewLifecycleOwner, Observer {
            repurchaseOrderSuccess()
        })
        // After a change to an order, the list is reloaded and the shared
        // "com.vallevel:markNeedRefresh" flag is set for other screens.
        viewModel.cancelPreOrderLiveData.observe(viewLifecycleOwner, Observer {
            getData()
            DataStateSyncHelper.syncData(requireContext(), "com.vallevel:markNeedRefresh", true)
        })
        // On success the cashier opens with the payable order list, and a launch failure is only
        // logged. Otherwise the server's reason is shown as a toast.
        viewModel.checkPayLiveData.observe(viewLifecycleOwner, Observer {
            if (it.isCanPay) {
                val payInfo = it.payOrderList
                kotlin.runCatching {
                    PayCashierActivity.lunchOrderInfo(this@OrderFragment, payInfo)
                }.onFailure { it.printStackTrace() }
            } else {
                FlexibleToast.showCustomToast(requireContext(), it.canNotPayStr)
            }
        })
    }

    /**
     * Passes false, while a pull-to-refresh in onRefresh passes true.
     */
    internal fun getData() {
        viewModel.getData(false)
    }

    /**
     * Starts the refresh layout's refresh, which calls onRefresh through the listener set in
     * initViews, and scrolls the list back to the top.
     */
    fun autoRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.autoRefresh()
        requireView().findViewById<RecyclerView>(R.id.recycler)?.let { RecyclerViewHelper.recycleScrollToTop(it) }
    }

    /**
     * Replaces the whole list. Load-more is switched back on first and switched off again only
     * when the page is empty, in which case the empty layout is shown. The merge totals are then
     * rebuilt for the new rows.
     */
    private fun loadDataList(dataList: List<MultiItemEntity>) {
        mOrderList.clear()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadMore(true)
        if (!dataList.isNullOrEmpty()) {
            mOrderList.addAll(dataList)
            mOrderAdapter?.setNewData(mOrderList as List<OrderInfo>)
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadMore(false)
            mOrderAdapter?.setNewData(null)
            mOrderAdapter?.setEmptyView(R.layout.empty_no_order_list, requireView().findViewById<RecyclerView>(R.id.recycler))
        }
        setMergeData()
    }

    /**
     * Appends a page and clears the select-all box. An empty page marks the end of the data.
     */
    private fun loadMoreDataList(dataList: List<OrderInfo>) {
        mOrderAdapter?.addData(dataList)
        requireView().findViewById<CheckBox>(R.id.chk_order_all)?.isChecked = false
        if (dataList.isNullOrEmpty()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMoreWithNoMoreData()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore(true)
        }
    }

    /**
     * Builds this order's full action list, then drops the items whose mustShow() is true and the
     * "more" entry itself. Only the rest go into the bubble menu.
     */
    private fun orderMoreActions(orderBean: OrderInfo): MutableList<OrderActionHelper.ActionItem> {
        val helper = OrderActionHelper(orderBean)
        val list = helper.buildActions(requireContext()).toMutableList()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.mustShow()) {
                iterator.remove()
            } else if (item.getActionId() == R.id.order_action_more) {
                iterator.remove()
            }
        }

        return list
    }

    /**
     * Kept so the bubble can be closed after a menu choice or when the view is destroyed.
     */
    private var showedBubble: BubbleDialog? = null

    /**
     * Row whose "more" bubble is open, set in handleMoreActionClick and read when a menu item is
     * chosen.
     */
    private var actionPosition = -1

    private val actionListener = object : ContextMenuAdapter.OnMenuItemSelectedListener {
        override fun onMenuItemSelected(menuItem: ContextMenuAdapter.MenuItem) {
            showedBubble?.dismiss()
            if (actionPosition >= 0 && actionPosition < mOrderList.size) {
                val info = mOrderList[actionPosition] as OrderInfo
                handleActionClick(menuItem.menuId(), info)
            }
        }
    }

    /**
     * Besides the "more" button, the clicked view's id doubles as the action id that
     * handleActionClick matches on.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (position < 0 || position >= mOrderList.size) return
        if (AntiShakeUtils.isInvalidClick(view)) return
        if (view.id == R.id.order_action_more) {
            handleMoreActionClick(view, position)
        } else {
            val actionId = view.id
            val orderInfo = mOrderList[position] as OrderInfo
            handleActionClick(actionId, orderInfo)
        }
    }

    /**
     * Puts the filtered actions in a RecyclerView inside a bubble dialog anchored to the tapped
     * button. The bubble opens above or below it, depending on space.
     */
    private fun handleMoreActionClick(actionMore: View, position: Int) {
        this.actionPosition = position
        val orderInfo = mOrderList[position] as OrderInfo
        val menuList = orderMoreActions(orderInfo)
        val menuView = RecyclerView(requireContext())
        menuView.layoutManager = LinearLayoutManager(requireContext())
        menuView.adapter = ContextMenuAdapter(menuList, actionListener)
        val bubbleLayout = BubbleHelper(requireContext()).createBubbleLayout()
        val dialog = BubbleDialog(requireContext())
                .setTransParentBackground()
                .setBubbleContentView(menuView)
                .setClickedView(actionMore)
                .autoPosition(Auto.UP_AND_DOWN)
                .setBubbleLayout(bubbleLayout)
        this.showedBubble = dialog
        dialog.show()
    }

    /**
     * Dispatches on the action id. An id that matches no branch does nothing. Results that change
     * an order come back through the observers in initViewModel.
     */
    private fun handleActionClick(actionId: Int, orderInfo: OrderInfo) {
        if (actionId == R.id.order_action_buy_again) {//再次选购
            // The negative button carries the confirm action, and a successful repurchase opens
            // the shopping cart through repurchaseOrderStateLiveData.
            TKCommonDialog.Builder(requireContext()).setTitle("是否再次选购").setContent("订单中的商品会重新添加至采购单（原采购单商品不会删除）。").setNegativeButton("确认", object : TKDialogInterface.OnClickListener {
                override fun onClick(dialog: AppCompatDialog, which: Int) {
                    viewModel.repurchaseOrder(orderInfo.getOrderNumber())
                }
            }).setPositiveText("取消").create().show()
        } else if (actionId == R.id.order_action_pay) {//去付款
            checkPayOrderInfo(orderInfo.getOrderNumber())
        } else if (actionId == R.id.order_action_cancel) {//取消订单
            // Pre-orders go to cancelPreOrder, which triggers the reload in its observer. Other
            // orders go to cancelOrder, which also receives the reason id and ends in
            // cancelSuccess.
            CancelOrderDialog.newInstance(orderInfo.getOrderNumber(), orderInfo.orderState).setOnCancelConfirmClickListener { orderNumber, reasonId, cancelReason, cancelRemark ->
                if (orderInfo.isPreOrder()) {
                    viewModel.cancelPreOrder(orderNumber, cancelReason, cancelRemark)
                } else {
                    viewModel.cancelOrder(orderNumber, cancelReason, cancelRemark, reasonId)
                }
            }.show(childFragmentManager, "cancel")
        } else if (actionId == R.id.order_action_confirm) {//确认收货
            MessageAlertDialog(requireContext()).setConfirmClickListener { dialog ->
                viewModel.confirmReceipt(orderInfo.getOrderNumber())
                dialog.dismiss()
            }.setCancelClickListener { dialog -> dialog.dismiss() }.setMessage("是否确认收货").show()
        } else if (actionId == R.id.order_action_view_logistics) {//查看物流
            LogisticsActivity.lunch(context, orderInfo.getOrderNumber())
        } else if (actionId == R.id.order_action_refund_apply) {//申请退款
            RefundApplyActivity.lunch(context, orderInfo.getOrderNumber())
        } else if (actionId == R.id.tv_check_more_product) {//更多商品
            if (orderInfo.isPreOrder()) {
                PreOrderDetailActivity.lunch(this, orderInfo.getOrderNumber())
            } else {
                OrderDetailActivity.lunch(this, orderInfo.getOrderNumber())
            }
        } else if (actionId == R.id.order_pre_action_pay_final) {//预售尾款支付
            // Opens OrderTransferFragment in a common host with the order number and its
            // pre-confirm state.
            NavHelper.navToCommonFragmentLightAppBarDestination(requireContext(), OrderTransferFragment::class.java, "选择支付尾款", OrderTransferFragment.buildArguments(orderInfo.getOrderNumber(), orderInfo.isPreConfirm()))
        } else if (actionId == R.id.order_pre_action_pay_deposit) {//预售定金支付
            PayCashierActivity.lunchPayId(this, orderInfo.getOrderNumber())
        }
    }

    /**
     * Same reload and shared refresh flag as for pre-orders, reached after a normal order is
     * cancelled.
     */
    private fun cancelSuccess(result: RefundResult) {
        getData()
        DataStateSyncHelper.syncData(requireContext(), "com.vallevel:markNeedRefresh", true)
    }

    private fun confirmReceiptSuccess() {
        getData()
        DataStateSyncHelper.syncData(requireContext(), "com.vallevel:markNeedRefresh", true)
    }

    /**
     * The adapter sets every row's check flag, then the totals are recounted from those flags.
     */
    private fun orderCheckChange(checked: Boolean) {
        mOrderAdapter?.changeAllCheckState(checked)
        setMergeData()
    }

    /**
     * Counts only OrderInfo rows. For example, with three orders where rows 0 and 2 are checked
     * with totals 4 and 1, the sparse array gets keys 0 and 2, the texts show 2 orders and 5
     * products, select-all is unchecked because 3 ≠ 2, and the bar is shown with the button
     * enabled.
     */
    private fun setMergeData() {
        var totalOrderCount = 0
        var productTotalCount = 0
        var currentOrderCount = 0
        mergeOrderSparse.clear()
        mOrderList.forEachIndexed { index, item ->
            if (item is OrderInfo) {
                totalOrderCount++
                if (item.isMergeCheck) {
                    mergeOrderSparse.put(index, item)
                    currentOrderCount++
                    productTotalCount += item.getTotalCount()
                }
            }
        }

        requireView().findViewById<CheckBox>(R.id.chk_order_all)?.isChecked = totalOrderCount == currentOrderCount
        if (mergeOrderSparse.size() > 0) {
            requireView().findViewById<TextView>(R.id.tv_merge_order_count)?.text = getString(R.string.order_merge_order_count, currentOrderCount.toString())
            requireView().findViewById<TextView>(R.id.tv_merge_product_count)?.text = getString(R.string.order_merge_product_count, productTotalCount.toString())
            requireView().findViewById<Button>(R.id.btn_merge_pay)?.isEnabled = true
            requireView().findViewById<RelativeLayout>(R.id.rl_order_merge_view)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_merge_order_count)?.text = getString(R.string.order_merge_order_count, 0.toString())
            requireView().findViewById<TextView>(R.id.tv_merge_product_count)?.text = getString(R.string.order_merge_product_count, 0.toString())
            requireView().findViewById<Button>(R.id.btn_merge_pay)?.isEnabled = false
            requireView().findViewById<RelativeLayout>(R.id.rl_order_merge_view)?.visibility = View.GONE
        }
    }

    /**
     * A payment needs between 1 and 10 selected orders. SparseArray iterates keys in ascending
     * order, so the numbers join in list order; for example, checked orders "A1" and "B2" become
     * "A1,B2" once the trailing comma is removed.
     */
    private fun payMergeOrder() {
        if (mergeOrderSparse.size()<=0) {
            FlexibleToast.showCustomToast(requireContext(), "请选择合并付款订单")
            return
        }
        if (mergeOrderSparse.size()>10) {
            FlexibleToast.showCustomToast(requireContext(), "最多支持10笔订单合并支付")
            return
        }
        val orderSb = StringBuilder()
        for (i in 0 until mergeOrderSparse.size()) {
            val key = mergeOrderSparse.keyAt(i)
            // 获取键对应的值
            val value = mergeOrderSparse[key]
            if (value != null) {
                orderSb.append(value.getOrderNumber()).append(",")
            }
        }
        orderSb.deleteCharAt(orderSb.length - 1)// 去掉最后一个逗号
        val orderList = orderSb.toString()
        checkPayOrderInfo(orderList)
    }

    /**
     * Takes one order number or a comma-joined list, and the answer arrives in checkPayLiveData.
     */
    private fun checkPayOrderInfo(orderNumber: String) {
        viewModel.checkPayOrderInfo(orderNumber)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.getMoreData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.getData(true)
    }

    private fun repurchaseOrderSuccess() {
        ShoppingCartActivity.lunch(requireActivity())
    }

    /**
     * Closes an open bubble so it does not outlive the view it is anchored to.
     */
    override fun onDestroyView() {
        showedBubble?.dismiss()
        super.onDestroyView()
    }

    companion object {

        /**
         * Bundle keys shared by newInstance and initViews.
         */
        private const val OrderTypeKey = "com.vallevel.platform.module.main.my.order.order_type_key"
        private const val OrderSearchKey = "com.vallevel.platform.module.main.my.order.search_key"
        const val OrderNoPayType = 1

        @JvmStatic
        @JvmOverloads
        fun newInstance(type: Int, keyword: String = ""): OrderFragment {
            val bundle = Bundle()
            bundle.putInt(OrderTypeKey, type)
            bundle.putString(OrderSearchKey, keyword)
            val fragment = OrderFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Layout inflated by the TkAppFragment base; views are looked up from it in onViewCreated.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_order
    }

    override fun onCreateView(mainView: View) {

    }
}
