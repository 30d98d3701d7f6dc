/*
 * Success screen opened after a non-recharge payment. initViews marks data for refresh, styles the
 * toolbar, binds the order list and three navigation buttons, and starts an app update check.
 * getData then asks the presenter for the orders under the pay id and for the cart counts, and the
 * answers arrive through loadOrderInfo and loadCartCount. The update check's result is observed
 * and shows a dialog for update types 1 and 2.
 */
package com.vallevel.platform.module.pay

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.R
import com.vallevel.platform.adapter.DividerLine
import com.vallevel.platform.adapter.pay.PayResultAdapter
import com.vallevel.platform.bean.pay.PayOrderBean
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.main.MainActivity
import com.vallevel.platform.module.main.my.order.OrderActivity
import com.vallevel.platform.module.pay.contract.PayResultSuccessContract
import com.vallevel.platform.module.pay.presenter.PayResultPresenterImpl
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.TKViewHelper
import com.vallevel.platform.utils.common.DataStateSyncHelper
import com.vallevel.platform.v2.api.Common
import com.vallevel.platform.v2.ui.common.CheckUpdateViewModel
import com.vallevel.platform.v2.ui.common.UpdateDialog

class PayResultSuccessActivity : BaseActivity<PayResultSuccessContract.Presenter>(), PayResultSuccessContract.View {

    companion object {
        /**
         * Same key string as PayCashierActivity.PAY_ID.
         */
        const val PAY_ID = "com.vallevel.platform.module.pay.pay_id"
        const val IS_VIP = "com.vallevel.platform.module.pay.is_vip"

        /**
         * Uses startActivity, so no result flows back to the cashier or its caller.
         */
        fun lunch(context: Context, isVip: Boolean, pay_id: String) {
            val intent = Intent(context, PayResultSuccessActivity::class.java)
            intent.putExtra(PAY_ID, pay_id)
            intent.putExtra(IS_VIP, isVip)
            context.startActivity(intent)
        }
    }

    /**
     * Owned by the activity and handed to the adapter; loadOrderInfo refills it in place.
     */
    private val orderBeanList: MutableList<PayOrderBean> = ArrayList()

    private lateinit var mPayResultAdapter: PayResultAdapter

    /**
     * Set in initViews and passed to the presenter as is by getData, so it has to be read before
     * getData runs.
     */
    private var payid: String? = null

    override fun createPresenter(): PayResultSuccessContract.Presenter {
        return PayResultPresenterImpl(this)
    }

    override fun initViews() {
        //支付成功之后状态同步
        DataStateSyncHelper.syncData(this, "com.vallevel:markNeedRefresh", true)
        StatusBarUtil.darkModeToolbar(this, toolbar)
        initToolBar(toolbar, true, "星桥收银台")
        toolbar!!.setBackgroundResource(R.drawable.tk_pay_cashier_toolbar_bg_shape)
        TKViewHelper.createToolbarNavigationIconColor(this, toolbar!!.navigationIcon, supportActionBar, R.color.white)

        findViewById<TextView>(R.id.tv_title).setTextColor(ContextCompat.getColor(this, R.color.white))

        payid = intent.getStringExtra(PAY_ID)
        val msgCart = findViewById<TextView>(R.id.tvMsgCart)
        // Shows zero counts until loadCartCount supplies the real normal and pre counts.
        msgCart.text = getString(R.string.order_success_msg_02, "0", "0")


        val recyclePayResult = findViewById<RecyclerView>(R.id.recyclePayResult)
        recyclePayResult.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclePayResult).addItemDecoration(DividerLine.getDefaultLine())
        mPayResultAdapter = PayResultAdapter(orderBeanList)
        mPayResultAdapter.bindToRecyclerView(findViewById(R.id.recyclePayResult))

        findViewById<TextView>(R.id.tvPayResultOpenOrder).setOnClickListener { openOrder() }
        findViewById<TextView>(R.id.tvReturnCart).setOnClickListener { openCart() }
        findViewById<TextView>(R.id.tvReturnHome).setOnClickListener { openHome() }

        // Scoped to this activity. The observer is registered before the request is made, so the
        // answer reaches handleUpdateInfo.
        val checkUpdateViewModel = ViewModelProvider(this).get(CheckUpdateViewModel::class.java)

        checkUpdateViewModel.updateInfo().observe(this, updateObserver)
        try {
            val packageName = this.packageName
            val packageManager = this.packageManager
            // getPackageInfo throws if the package is not found; the catch only logs the error,
            // and no update check is made.
            val packInfo = packageManager.getPackageInfo(packageName, 0)
            val versionName = packInfo.versionName
            checkUpdateViewModel.checkUpdateInfo(versionName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun getData() {
        //获取订单信息
        mPresenter.getData(payid)
        //获取购物车信息
        mPresenter.getCartCount()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_pay_result
    }

    /**
     * 打开订单
     * */
    private fun openOrder() {
        // Opens the order list at index 0 and closes this screen. openHome, by contrast, leaves it
        // open.
        OrderActivity.lunch(this, 0)
        finish()
    }

    /**
     * 打开购物车
     * */
    private fun openCart() {
        IntentUtil.lunchShopCart(this)
        finish()
    }

    private fun openHome() {
        MainActivity.lunchTabFragment(this, 0, false)
    }

    override fun loadCartCount(normalCount: Int, preCount: Int) {
        val msgCart = findViewById<TextView>(R.id.tvMsgCart)
        msgCart.text = getString(R.string.order_success_msg_02, normalCount.toString(), preCount.toString())
    }

    /**
     * Copies into the adapter's own list, then passes that same list to setNewData to refresh the
     * rows.
     */
    override fun loadOrderInfo(list: List<PayOrderBean>) {
        orderBeanList.clear()
        orderBeanList.addAll(list)
        mPayResultAdapter.setNewData(orderBeanList)
    }

    //检查是否需要更新

    private val updateObserver = Observer<Common.UpdateInfo> { updateInfo -> handleUpdateInfo(updateInfo) }

    private fun handleUpdateInfo(updateInfo: Common.UpdateInfo) {
        // Only update types 1 and 2 show the dialog; any other value is ignored. The fragment tag
        // is an empty string.
        if (updateInfo.updateType == 2L || updateInfo.updateType == 1L) {
            UpdateDialog.Builder().setUpdateInfo(updateInfo).build().show(supportFragmentManager, "")
        }
    }
}
