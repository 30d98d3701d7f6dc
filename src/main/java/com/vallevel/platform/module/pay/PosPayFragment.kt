/*
 * Shows a QR code that encodes the pay id, together with the amount due, and waits for the view
 * model to report that the POS payment went through. The arguments set by newInstance pick the
 * mode. In recharge mode the amount comes from the parcelled ChargeInitBean and the pay type is
 * fixed at 13. In order mode the order list is fetched through PosViewModel.getOrderInfo. Both
 * paths end in loadOrderInfo, which sets the price and the detail views and shows the QR code only
 * when pay type 13 is present. Showing the fragment again asks for the payment state, hiding it
 * cancels that check, and a true state is passed to PayCashierActivity.jumpResult.
 */
package com.vallevel.platform.module.pay

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.StringUtils
import com.vallevel.platform.R
import com.vallevel.platform.bean.pay.ChargeInitBean
import com.vallevel.platform.bean.pay.PayOrderBean
import com.vallevel.platform.bean.pay.PayOrderListData
import com.vallevel.platform.bean.pay.RechargeInfo
import com.vallevel.platform.utils.EncodingUtils
import com.vallevel.platform.utils.LabelColorUtil
import com.vallevel.platform.v2.ui.common.TkMultipleFragment
import com.vallevel.platform.widgets.dialog.EarnestDialog
import com.vallevel.platform.widgets.dialog.FinialPayDialog
import com.vallevel.platform.widgets.dialog.OrderNumberDialog
import com.dorletec.util.formatter.PriceFormatter

class PosPayFragment : TkMultipleFragment() {
    /**
     * Stays empty until initViews reads the argument, and getData loads nothing while it is empty.
     */
    private var pay_id: String = ""
    /**
     * A 250dp square bitmap created in initViews and recycled in onDestroyView; it is displayed
     * only when pay type 13 is supported.
     */
    private var posBitmap: Bitmap? = null
    /**
     * Scoped to the fragment instance, so its LiveData outlives each view, and the observers are
     * re-bound in onViewCreated.
     */
    private val viewModel by lazy { ViewModelProvider(this,).get(PosViewModel::class.java) }
    private lateinit var posImg:ImageView
    private lateinit var posMoneyTv:TextView
    private lateinit var payDetailTitle: View
    private lateinit var payDetailTitle2: View
    private lateinit var mOrderPayLogic: OrderPayLogic
    private lateinit var enarnestTv:TextView
    private lateinit var tailPayTagTv:TextView
    private lateinit var totalOrderCountTv:TextView


    companion object {
        /**
         * These key strings must match the ones read in initViews, getData, paySuccess and
         * payViewCheck. The ChargeInitBean is stored only when isRecharge is true, which is also
         * the only case in which getData reads it.
         */
        fun newInstance(pay_id:String?,isRecharge:Boolean,chargeInitBean: ChargeInitBean?):PosPayFragment{
            val args = Bundle()
            args.putString("com.vallevel.platform.module.pay.pay_id", pay_id)
            args.putBoolean("com.vallevel.platform.module.pay.is_recharge", isRecharge)
            if (isRecharge){
                args.putParcelable("com.vallevel.platform.module.pay.rechargeData", chargeInitBean)
            }
            val fragment = PosPayFragment()
            fragment.arguments = args

            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pos_pay
    }

    override fun onCreateView(mainView: View) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // The observers are registered before getData, so the result that getOrderInfo posts
        // reaches loadOrderInfo.
        viewModel.apply {
            toastMessageLiveData.observe(viewLifecycleOwner, toastMessageObserver)
            mMultipleStateResourceLiveData.observe(viewLifecycleOwner, multipleStatusResourceObserver)
            posPayStateLiveData.observe(viewLifecycleOwner, Observer {
                // Only true goes on to paySuccess; the false posted after a failed check is
                // ignored, so the QR code stays on screen.
                if (it){
                    paySuccess()
                }
            })
            posInitDataLiveData.observe(viewLifecycleOwner, Observer {
                // If isInit is true but data is null, nothing changes; if isInit is false, the
                // default image replaces the QR code.
                if (it.isInit) {
                    it.data?.let {
                        loadOrderInfo(it)
                    }
                } else {
                    loadOrderFail()
                }
            })
        }
        getData()


    }


    private fun initViews() {
        posImg = mRootView.findViewById(R.id.iv_pos_pay_id)
        posMoneyTv = mRootView.findViewById(R.id.tv_pay_money)
        payDetailTitle = mRootView.findViewById(R.id.tv_pay_money_title)
        payDetailTitle2 = mRootView.findViewById(R.id.tv_pay_money_title_2)
        enarnestTv = mRootView.findViewById(R.id.tv_pay_earnest)
        tailPayTagTv = mRootView.findViewById(R.id.tv_pay_tail_tag)
        totalOrderCountTv = mRootView.findViewById(R.id.tv_pay_order_count)
        mOrderPayLogic = OrderPayLogic()
        // initViews must run before getData, because it fills pay_id and builds the bitmap that
        // encodes it.
        pay_id = requireArguments().getString("com.vallevel.platform.module.pay.pay_id", "")
        posBitmap = EncodingUtils.createQRCodeBitmap(pay_id, ConvertUtils.dp2px(250f), ConvertUtils.dp2px(250f))
    }

    private fun getData() {
        if (!StringUtils.isEmpty(pay_id)) {

            // Recharge mode builds a PayOrderListData locally with a single RechargeInfo and pay
            // type 13, so no request is sent and the QR code is always shown.
            if (requireArguments().getBoolean("com.vallevel.platform.module.pay.is_recharge")){
                val rechargeData = requireArguments().getParcelable<ChargeInitBean>("com.vallevel.platform.module.pay.rechargeData")

                val payTyp = arrayListOf(13)
                val rechargeOrderInfo =    arrayListOf(RechargeInfo(rechargeData!!.pay_money))
                loadOrderInfo(PayOrderListData(rechargeOrderInfo,payTyp))
            }else{
                viewModel.getOrderInfo(pay_id)
            }

        }
    }

    private fun paySuccess() {
        // Only a PayCashierActivity host gets the result hand-off; any other host ignores success.
        if (requireActivity() is PayCashierActivity) {
            val payCashierActivity = requireActivity() as PayCashierActivity
            payCashierActivity.jumpResult(requireArguments().getBoolean("com.vallevel.platform.module.pay.is_recharge"),pay_id)
        }

    }

    private fun loadOrderInfo(httpResult: PayOrderListData) {
        val orderList = httpResult.orderList
        payViewCheck(orderList.toMutableList())
        val totalFree = mOrderPayLogic.getTotalFree(orderList)
        // The total is formatted by PriceFormatter.forDecimal and then styled with the sizes 18
        // and 30.
        posMoneyTv.text = LabelColorUtil.formatPriceTextColorSpannable(requireContext(), PriceFormatter.forDecimal(totalFree.toDouble()), 18, 30)
        var isPosSupport = false

        val payTypes = httpResult.pay_type
        if (payTypes != null) {
            // Any entry equal to 13 enables POS payment; a null or empty pay_type list leads to
            // loadOrderFail.
            for (aByte in payTypes) {
                if (aByte.toInt() == 13) {
                    isPosSupport = true
                }
            }
        }
        if (isPosSupport) {
            posImg.setImageBitmap(posBitmap)
        } else {
            loadOrderFail()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This runs only on show/hide transitions, not on first display. Showing the fragment
        // re-queries the payment state, and hiding it clears payDisposables so a pending check is
        // dropped.
        if (!hidden){
            updatePosPayState()
        }else{
            viewModel.cleanPayInfoCheck()
        }
    }

    private fun updatePosPayState() {
        viewModel.getPosPayInfo(pay_id)
    }

    private fun payViewCheck(orderList: MutableList<PayOrderBean>) {

        // Stays at -1 in recharge mode, where it is never read.
        var orderType = -1
        if (requireArguments().getBoolean("com.vallevel.platform.module.pay.is_recharge")){
            mRootView.findViewById<View>(R.id.tv_pay_recharge_tag).visibility = View.VISIBLE
        }else{
            var showPayDetail=false
            // With one order, its order_type decides the layout, and the detail title is clickable
            // unless the type is 3. With several orders, for example 2, the count text is "(2笔)"
            // and the type is forced to 3, so both type tags are hidden.
            if (orderList.size == 1) {
                totalOrderCountTv.text = ""
                val order_type = orderList[0].order_type
                orderType = Integer.parseInt(order_type)
                showPayDetail = 3 != orderType
            } else {
                totalOrderCountTv.text = "(${orderList.size}笔)"
                showPayDetail = true
                orderType = 3
            }

            if (showPayDetail) {
                payDetailTitle.visibility = View.VISIBLE
                payDetailTitle2.visibility = View.INVISIBLE
                payDetailTitle.setOnClickListener { openPayOrderDetail(orderType, orderList) }
            } else {
                payDetailTitle2.visibility = View.VISIBLE
                payDetailTitle.visibility = View.INVISIBLE
            }
            // The first tag shows only for type 1 and the second only for type 2.
            enarnestTv.visibility = if (orderType == 1) View.VISIBLE else View.GONE
            tailPayTagTv.visibility = if (orderType == 2) View.VISIBLE else View.GONE
            mRootView.findViewById<View>(R.id.tv_pay_recharge_tag).visibility = View.GONE
        }
    }

    private fun openPayOrderDetail(orderType: Int, orderList: MutableList<PayOrderBean>) {
        if (orderList.isNotEmpty()) {
            // More than one order always opens OrderNumberDialog; a single order opens a dialog
            // only for type 1 or 2; an empty list does nothing.
            if (orderList.size > 1) {
                LogUtils.d(orderList)
                OrderNumberDialog.newInstance(orderList).show(childFragmentManager,"OrderNumberDialog")
            } else {

                if (orderType == 1) {
                    EarnestDialog(requireContext(), mOrderPayLogic.getPayInfo(orderList)).show()
                } else if (orderType == 2) {
                    FinialPayDialog(requireContext(), mOrderPayLogic.getFinialPayInfo(orderList)).show()
                }
            }
        }
    }


    /**
     * Used both when the fetch fails and when pay type 13 is missing.
     */
    private fun loadOrderFail() {
        posImg.setImageDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.default_img))
    }

    override fun onDestroyView() {
        posBitmap?.let {
            // Recycling is skipped when the bitmap is already recycled; the next view gets a new
            // bitmap from initViews.
            if (!it.isRecycled){
                it.recycle()
            }
        }
        super.onDestroyView()
    }
}
