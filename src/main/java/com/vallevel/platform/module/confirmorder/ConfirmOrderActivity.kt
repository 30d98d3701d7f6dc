/*
 * Runs the confirm-order screen: a RecyclerView stacks an address adapter above an order-row
 * adapter, and both are filled from ConfirmViewModel LiveData. onCreate sets the layout, hands the
 * launch Intent to the view model, wires the list, bottom bar and observers, and only then asks
 * for data, so the first loading state is already being watched. The code of the last data load is
 * kept and decides what the submit button does: show a reload dialog, show a dialog that closes
 * the screen, or submit the order. The companion's launch helpers write the Intent extras that the
 * view model reads at start-up.
 */
package com.vallevel.platform.module.confirmorder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.classic.common.MultipleStatusView
import com.vallevel.live.PlayerManager
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.confirmorder.ConfirmAddressAdapter
import com.vallevel.platform.adapter.main.confirmorder.StationedConfirmOrderAdapter
import com.vallevel.platform.bean.confirmorder.ConfirmBottomInfo
import com.vallevel.platform.bean.confirmorder.ConfirmLackInfo
import com.vallevel.platform.bean.confirmorder.ConfirmOrderBean
import com.vallevel.platform.bean.confirmorder.ConfirmSuccessCallBack
import com.vallevel.platform.bean.confirmorder.ExpressCompanyBean
import com.vallevel.platform.bean.confirmorder.StationedUserItemData
import com.vallevel.platform.bean.main.my.AddressBean
import com.vallevel.platform.bean.main.shoppingcart.ConfirmPreOrderBean
import com.vallevel.platform.module.base.MultipleStateResource
import com.vallevel.platform.module.confirmorder.ui.ChooseLogisticsFragment
import com.vallevel.platform.module.confirmorder.ui.EnterOrderRemarkFragment
import com.vallevel.platform.module.pay.PayCashierActivity
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.platform.utils.rx.event.confirm.ConfirmBackEvent
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity
import com.vallevel.platform.widgets.dialog.showConfirmOrderDialog701
import com.vallevel.platform.widgets.dialog.showConfirmOrderDialog702
import com.vallevel.ui.dialog.TKCommonDialog
import java.math.BigDecimal
import kotlin.jvm.JvmStatic

/**
 * Keeps one list instance and the last response code between LiveData updates. Rows edited in
 * dialogs are passed through the view model, not through arguments.
 */
class ConfirmOrderActivity : TkAppActivity() {

    /**
     * The same list object is cleared and refilled on each initConfirmDataLiveData emission and
     * then given to the order adapter. It mixes row types, such as StationedUserItemData and
     * ConfirmLackInfo, which the click handler tells apart by view id.
     */
    private var mConfirmOrderList: MutableList<MultiItemEntity> = mutableListOf()

    /**
     * Added to the ConcatAdapter after the address adapter, so its rows come below the address
     * row.
     */
    private val mStationedConfirmOrderAdapter: StationedConfirmOrderAdapter = StationedConfirmOrderAdapter()
    private val mAddressAdapter = ConfirmAddressAdapter()

    /**
     * Rows appear in the order adapters are added in stepRecycler. The scroll listener depends on
     * the address row being at position 0.
     */
    private val mConcatAdapter: ConcatAdapter = ConcatAdapter()

    /**
     * Created on first access, which happens at the top of initViews, after super.onCreate.
     */
    private val viewModel: ConfirmViewModel by lazy {
        ViewModelProvider(this)[ConfirmViewModel::class.java]
    }

    /**
     * 物流信息的关联数据
     */
    private val logisticsMap = hashMapOf<Any, List<ExpressCompanyBean>>()

    /**
     * 接口请求数据返回的code
     */
    private var dataCode: Int = 200

    private fun attachLayoutRes() = R.layout.activity_confirm_order

    /**
     * setContentView must run before initViews, because every step after it looks up views.
     * getData runs last so the observers already see the Loading state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(attachLayoutRes())
        initViews()
        getData()
    }

    private fun initViews() {
        // Runs first so the view model holds the launch extras before getConfirmDataList is
        // called.
        viewModel.initIntentData(intent)
        StatusBarUtil.darkMode(this, true)
        titleTv?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.black
            )
        )

        findViewById<View>(R.id.toolbar)?.let {
            StatusBarUtil.setPaddingSmart(this, it)
            findViewById<View>(R.id.toolbar)?.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            // The view found under R.id.toolbar is cast to Toolbar here, so it must be one.
            initToolBar(it as Toolbar, true, "确认订单")
        }
        stepRecycler()
        // Called with null, it shows zero count and zero money (0 minus 0 gives "0") until bottom
        // info arrives.
        stepBottomPriceView(null)
        initLiveData()
    }

    private fun stepRecycler() {
        mConcatAdapter.addAdapter(mAddressAdapter)
        mConcatAdapter.addAdapter(mStationedConfirmOrderAdapter)
        findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(this@ConfirmOrderActivity)
            // With no item animator, setNewData and notifyDataSetChanged redraw rows without
            // change animations.
            itemAnimator = null
            adapter = mConcatAdapter
        }
        findViewById<RecyclerView>(R.id.recycler)
            .addItemDecoration(StepRecyclerItemDecoration())
        findViewById<RecyclerView>(R.id.recycler).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // When the address row (position 0) is the first visible item, the bottom address
                // bar is hidden. Once it scrolls off, or the list is empty (position -1), the bar
                // is shown.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                showBottomAddressView(firstVisiblePosition == 0)
            }
        })
        // position indexes mStationedConfirmOrderAdapter.data. Each branch casts the item to the
        // type its clicked view belongs to, so a view id on the wrong row type would throw
        // ClassCastException.
        mStationedConfirmOrderAdapter.setOnItemChildClickListener(object :
            BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int,
            ) {
                when (view.id) {
                    R.id.view_express_parent -> {
                        //跳转到选择物流页面
                        //先判断一下是否有地址bean
                        if (viewModel.addressDefaultLiveData.value != null) {
                            // The tapped row is stored on the view model before the logistics
                            // chooser opens. Without a default address the tap does nothing.
                            viewModel.editStationedData = (mStationedConfirmOrderAdapter.data[position] as StationedUserItemData)
                            ChooseLogisticsFragment().show(supportFragmentManager, null)
                        }
                    }
                    R.id.cl_confirm_product_detail -> {
                        //跳转到产品明细页面
                        val item =
                            GsonUtil.getInstance()
                                .toJson(mStationedConfirmOrderAdapter.data[position] as StationedUserItemData)
                        UnContentActivity.intentFor(
                            this@ConfirmOrderActivity,
                            ConfirmProductListFragment::class.java,
                            ConfirmProductListFragment.getArgs(item),
                            "商品明细"
                        )
                    }
                    R.id.card_view_lack -> {
                        val item = mStationedConfirmOrderAdapter.data[position]
                        showLackDialog(item as ConfirmLackInfo)
                    }
                    // As with logistics, the row is stored on the view model before the remark
                    // dialog is shown.
                    R.id.edt_remark -> {
                        viewModel.editStationedData = (mStationedConfirmOrderAdapter.data[position] as StationedUserItemData)
                        EnterOrderRemarkFragment().show(supportFragmentManager, null)
                    }
                }
            }

        })
        // Retry from the error view repeats the first load with the same flags.
        findViewById<MultipleStatusView>(R.id.multipleStatusView)?.setOnRetryClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                //点击重试
                getData()
            }
        })

    }

    private fun showLackDialog(item: ConfirmLackInfo) {
        // The lack row goes on the view model before the dialog fragment is created.
        viewModel.lackData = item
        LackConfirmOrderFragment().show(supportFragmentManager, null)
    }

    /**
     * The flag's meaning is inverted: true means the top address row is on screen, so the bottom
     * copy goes GONE, and false makes it VISIBLE.
     */
    private fun showBottomAddressView(isShow: Boolean) {
        if (!isShow) {
            findViewById<AppCompatEditText>(R.id.tv_bottom_address).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatEditText>(R.id.tv_bottom_address).visibility = View.GONE
        }
    }

    /**
     * Uses flags (false, true). The 701 path in submitOrder reloads with (true, false).
     */
    private fun getData() {
        //初始化请求数据
        viewModel.getConfirmDataList(false, true)
    }


    private fun initLiveData() {
        // LiveData delivers only while the activity is at least STARTED. The extra RESUMED check
        // drops emissions that arrive while started but not resumed, so no dialog is shown then.
        viewModel.lackViewModel.observe(this) {
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                showLackDialog(it)
            }
        }
        viewModel.orderNoticeLiveData.observe(this, OrderNoticeObserver(this))
        viewModel.toastMessageLiveData.observe(this, getToastMessageObserver())
        viewModel.loadingState.observe(this, getMBaseLoadingState())
        //提交订单成功的回调
        viewModel.getSubmitSuccessLiveData().observe(this@ConfirmOrderActivity) {
            submitOrderSuccess(it)
        }
        // Maps each load state to the status view. Content also hides the notice text and the
        // bottom address and then requests notice data.
        viewModel.multipleLoadStateLiveData.observe(this) { data ->
            //网络请求统一处理
            if (data is MultipleStateResource.Error) {
                findViewById<MultipleStatusView>(R.id.multipleStatusView).showError()
                (findViewById<MultipleStatusView>(R.id.multipleStatusView))?.findViewById<TextView>(R.id.error_view_tv)
                    ?.apply {
                        // The error text is replaced only for ResponseThrowable reasons. Other
                        // failures keep the layout's default text.
                        if (data.reason is ExceptionHandle.ResponseThrowable) {
                            text = data.reason.responseMessage
                        }
                    }
            } else if (data is MultipleStateResource.Content) {
                findViewById<MultipleStatusView>(R.id.multipleStatusView).showContent()
                findViewById<TextView>(R.id.tv_notice).visibility = View.GONE
                showBottomAddressView(true)
                // Notice data is fetched only after content has loaded successfully.
                viewModel.getNoticeData()
            } else if (data is MultipleStateResource.Loading) {
                findViewById<MultipleStatusView>(R.id.multipleStatusView).showLoading()
            }
        }

        // The same value, null included, goes to the address adapter. The bottom bar shows
        // province, city, county and details joined without separators, or a placeholder string
        // when there is no address.
        viewModel.addressDefaultLiveData.observe(this) {
            mAddressAdapter.setNewData(it)
            if (it != null) {
                val address =
                    "${it.province_name}${it.city_name}${it.county_name}${it.receiving_address_details}"
                findViewById<AppCompatEditText>(R.id.tv_bottom_address).setText(address)
            } else {
                findViewById<AppCompatEditText>(R.id.tv_bottom_address).setText(getString(R.string.confirm_order_address_empty))
            }

        }

        //初始化订单数据LiveData
        viewModel.initConfirmDataLiveData.observe(this) { data ->
            dataCode = data.code
            // Cleared and refilled in place rather than replaced, so the adapter gets the same
            // list instance each time.
            mConfirmOrderList.clear()
            mConfirmOrderList.addAll(data.dataList)
            mStationedConfirmOrderAdapter.setNewData(mConfirmOrderList)
        }
        //改变了处理数量或者价格，刷新列表
        viewModel.dataChangePriceMediatorLiveData.observe(this) {
            // Quantity or price changes mutate existing rows, so all rows are redrawn without
            // replacing the list.
            mStationedConfirmOrderAdapter.notifyDataSetChanged()
        }
        viewModel.getBottomInfoLiveData().observe(this) {
            stepBottomPriceView(it)
        }
    }

    /**
     * Every field falls back to zero when info is null. The shown money is totalPrice minus
     * earnestMoney, e.g. 100.00 − 30.00 = "70.00" (BigDecimal keeps the scale).
     */
    private fun stepBottomPriceView(mConfirmBottomInfo: ConfirmBottomInfo?) {
        val totalCount = mConfirmBottomInfo?.totalCount ?: 0
        val lackCount = mConfirmBottomInfo?.lackCount ?: 0
        val totalPrice = mConfirmBottomInfo?.totalPrice ?: BigDecimal.ZERO
        val earnestMoney = mConfirmBottomInfo?.earnestMoney ?: BigDecimal.ZERO
        val decimal = totalPrice.subtract(earnestMoney)
        findViewById<TextView>(R.id.tv_submit_money).text =
            ConfirmTextUtil.formatMoneyTextColor(this, decimal.toString())
        findViewById<TextView>(R.id.tv_submit_count).text = ConfirmTextUtil.formatTotalCountTextColor(
            this,
            totalCount,
            lackCount,
            viewModel.tailType
        )
        findViewById<ConstraintLayout>(R.id.rlConfirmOrderBottom).isEnabled = logisticsMap.isNotEmpty()
        // The click listener is set again on each bottom-info update, replacing the previous one,
        // which behaves the same.
        findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            //处理异常数据
            submitOrder()
        }
        findViewById<ConstraintLayout>(R.id.rlConfirmOrderBottom).visibility = View.VISIBLE
        // Tail-payment launches set CONFIRM_IS_TAIL, which switches the button label to the
        // tail-payment text.
        if (intent.getBooleanExtra(CONFIRM_IS_TAIL, false)) {
            findViewById<Button>(R.id.btnSubmit).text = "支付尾款"
        } else {
            findViewById<Button>(R.id.btnSubmit).text = "提交订单"
        }
    }

    /**
     * 701 shows a dialog whose confirm reloads the data with flags (true, false). 702 shows a
     * dialog whose confirm closes the screen. Any other code submits through the view model, and
     * success arrives later on getSubmitSuccessLiveData.
     */
    private fun submitOrder() {
        if (dataCode == 701) {
            showConfirmOrderDialog701(this) { _, _ ->
                viewModel.getConfirmDataList(true, false)
            }
        } else if (dataCode == 702) {
            showConfirmOrderDialog702(this) { _, _ ->
                finish()
            }
        } else {
            viewModel.submitOrderInfo()
        }

    }

    private fun errorLogisticsAlert() {
        val dialog =
            TKCommonDialog.Builder(this)
                .setTitle("提示")
                .setContent("配送方式数据存在异常，请返回重试，或联系客服处理")
                .setNegativeButton(
                    "确认",
                    ErrorLogisticsConfirmListener()
                ).create()
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * 提交订单成功
     */
    private fun submitOrderSuccess(successCallBack: ConfirmSuccessCallBack) {
        // Opens the cashier with the returned payId and saves the returned remark before finishing
        // this screen.
        PayCashierActivity.lunchPayId(this, successCallBack.payId)
        EnterOrderRemarkFragment.saveRemark(this, successCallBack.remark)
        finish()
    }

    /**
     * 提交订单失败
     */
    private fun submitOrderError() {
        //弹出提示，点击确定后刷新购物车
        showConfirmOrderDialog702(this) { _, _ ->
            //通知购物车页刷新数据
            RxBus.getIntanceBus().post(ConfirmBackEvent())
            this.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The floating live window is checked on every resume and closed in onStop, before
        // super.onStop runs.
        PlayerManager.instance.checkAndShowFloatingLiveWindow(this)
    }

    override fun onStop() {
        PlayerManager.instance.closeFloatingWindow()
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 10002 with RESULT_OK is handled. The "address" parcelable is pushed
        // into the view model, and a missing extra is ignored.
        if (requestCode == 10002 && resultCode == RESULT_OK) {
            val parcelableExtra =
                data?.getParcelableExtra<AddressBean>("address")
            if (parcelableExtra != null) {
                viewModel.confirmAddressChangeLiveData.value = parcelableExtra
            }
        }
    }

    /**
     * Extra keys shared between the launch helpers and the view model's initIntentData.
     */
    companion object {
        const val CONFIRM_CART_TYPE = "confirm_cart_type"   //判断此界面是否是购物车进入的。
        const val CONFIRM_ORDER_DATA = "confirm_order_list_data"

        //纯购物车
        const val NORMAL_CART_TYPE = 1 //普通购物车type
        /**
         * Also used in lunch as the CONFIRM_ORDER_TYPE value for pre-order (ConfirmPreOrderBean)
         * payloads.
         */
        const val BOOKING_CART_TYPE = 2 //预订购物车type

        const val CONFIRM_ORDER_TYPE = "confirm_order_type"

        const val CONFIRM_ORDER_NUMBER = "confirm_order_number" //订单号
        const val CONFIRM_SKU_LIST = "confirm_sku_list"  //尾款订单才有 data
        /**
         * Read back in stepBottomPriceView to choose the submit button label.
         */
        const val CONFIRM_IS_TAIL = "confirm_is_tail"

        //购物车代码  confirm_cart_type为true 才有可能有值
        const val CONFIRM_DELETE_SKU_IDS = "confirm_delete_sku_ids"  //购物车订单才有 data

        const val CONFIRM_CORRECT_TYPE = 2

        //直播专用
        const val CONFIRM_LIVE_ID = "confirm_live_id"

        //预订购物车数据类是 ConfirmPreOrderBean()
        const val CONFIRM_DEFAULT_TYPE = 1


        const val CONFIRM_BUYOUT_TYPE = "confirm_buyout_type"
        const val CONFIRM_BUYOUT_ITEM_NUMBER = "confirm_buyout_item_number"

        private val recyclerPadding = ConvertUtils.dp2px(10f)

        /**
         * Cart checkout: isCart is true, so the cart SKU ids to delete are also written into the
         * Intent.
         */
        @JvmStatic
        fun cartNormalLunch(
            context: Context,
            confirmOrderList: ArrayList<ConfirmOrderBean>,
            deleteCartSkuIds:String
        ) {
            lunch(
                context = context,
                confirmOrderBeanList = confirmOrderList,
                sale_product_id = "",
                isBuyOut = false,
                isCart = true,
                deleteCartSkuIds = deleteCartSkuIds
            )
        }


        /**
         * Booking cart: the pre-order bean is sent with order type BOOKING_CART_TYPE (2), and the
         * delete-ids extra is set to "".
         */
        @JvmStatic
        fun cartBookingLunch(context: Context, mConfirmPreOrderBean: ConfirmPreOrderBean) {
            lunch(
                context = context,
                confirmPreOrderList = mConfirmPreOrderBean,
                sale_product_id = "",
                isBuyOut = false,
                isCart = true
            )
        }

        /**
         * 团订预订商品确认订单
         */
        @JvmStatic
        fun tuanBookingLunch(context: Context, mConfirmPreOrderBean: ConfirmPreOrderBean,liveId: String) {
            // Same payload as the booking cart, but isCart is false, so no delete-ids extra is
            // written, and the live id is passed.
            lunch(
                context = context,
                confirmPreOrderList = mConfirmPreOrderBean,
                sale_product_id = "",
                isBuyOut = false,
                isCart = false,
                liveId = liveId
            )
        }

        /**
         * The tail-payment branch writes only the order number, SKU list and CONFIRM_IS_TAIL; no
         * order bean payload is sent.
         */
        @JvmStatic
        fun tailOrderLunch(context: Context, order_number: String, sku_list: String) {
            lunch(
                context = context,
                confirmOrderBeanList = null,
                sale_product_id = "",
                isBuyOut = false,
                isCart = false,
                isTailOrder = true,
                order_number = order_number,
                sku_list = sku_list
            )
        }

        /**
         * Direct SKU purchase: the list goes out with CONFIRM_DEFAULT_TYPE, isCart is false, and
         * the live id is passed.
         */
        @JvmStatic
        fun skuLunch(context: Context, confirmOrderList: ArrayList<ConfirmOrderBean>,liveId: String) {
            lunch(
                context = context,
                confirmOrderBeanList = confirmOrderList,
                sale_product_id = "",
                isBuyOut = false,
                isCart = false,
                liveId = liveId
            )
        }

        /**
         * 团购立即购买进入确认订单页面
         */
        @JvmStatic
        fun skuBuyoutLunch(context: Context, sale_product_id: String) {
            // Buyout wins over every other payload branch in lunch, so only the product id
            // travels. For example, "X" gives buyout type true and item number "X", with the live
            // id set to "".
            lunch(
                context = context,
                isBuyOut = true,
                sale_product_id = sale_product_id,
                isCart = false
            )
        }

        /**
         * Exactly one payload branch runs, in this priority: buyout, tail order, ConfirmOrderBean
         * list, pre-order bean. If none applies, only the cart flag and live id are sent.
         * CONFIRM_LIVE_ID is always written, defaulting to "".
         */
        fun lunch(
            context: Context,
            confirmOrderBeanList: ArrayList<ConfirmOrderBean>? = null,
            confirmPreOrderList: ConfirmPreOrderBean? = null,
            sale_product_id: String,
            isBuyOut: Boolean,
            isCart: Boolean,
            deleteCartSkuIds:String = "",
            isTailOrder: Boolean = false,   //是否是尾款单
            order_number: String = "",
            sku_list: String = "",
            liveId: String = "",
        ) {
            val intent = Intent()
            intent.setClass(context, ConfirmOrderActivity::class.java)
            intent.putExtra(CONFIRM_CART_TYPE, isCart)
            // The delete-ids extra is written only for cart launches, so readers of it should
            // expect it to be absent otherwise.
            if (isCart) {
                intent.putExtra(CONFIRM_DELETE_SKU_IDS, deleteCartSkuIds)
            }
            intent.putExtra(CONFIRM_LIVE_ID, liveId)
            if (isBuyOut) {
                intent.putExtra(CONFIRM_BUYOUT_TYPE, true)
                intent.putExtra(CONFIRM_BUYOUT_ITEM_NUMBER, sale_product_id)
            } else if (isTailOrder) {
                intent.putExtra(CONFIRM_ORDER_NUMBER, order_number)
                intent.putExtra(CONFIRM_SKU_LIST, sku_list)
                intent.putExtra(CONFIRM_IS_TAIL, true)
            } else if (confirmOrderBeanList != null) {
                intent.putParcelableArrayListExtra(
                    CONFIRM_ORDER_DATA,
                    confirmOrderBeanList
                )
                // The list path and the pre-order path share the CONFIRM_ORDER_DATA key.
                // CONFIRM_ORDER_TYPE (1 or 2) tells which type is stored there.
                intent.putExtra(CONFIRM_ORDER_TYPE, CONFIRM_DEFAULT_TYPE)
            } else if (confirmPreOrderList != null) {
                intent.putExtra(CONFIRM_ORDER_DATA, confirmPreOrderList)
                intent.putExtra(CONFIRM_ORDER_TYPE, BOOKING_CART_TYPE)
            }

            context.startActivity(intent)
        }
    }
}
