/*
 * Cashier screen that obtains a pay id and hosts two payment fragments (PayFragment and
 * PosPayFragment), which a segment control switches between. The pay id either comes straight from
 * the intent or is fetched by the presenter from an order id and returned through loadPayId; only
 * then are the fragments built. The recharge flag and an optional ChargeInitBean from the intent
 * are forwarded to both fragments. Once payment is done, jumpResult either returns the recharge
 * amount to the caller or opens the success screen. Back navigation exits at once for recharges
 * and asks for confirmation otherwise.
 */
package com.vallevel.platform.module.pay

import android.app.Activity
import android.content.Intent
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.StringUtils
import com.vallevel.platform.R
import com.vallevel.platform.bean.pay.ChargeInitBean
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.pay.contract.PayCashierContract
import com.vallevel.platform.module.pay.presenter.PayCashierPresenterImpl
import com.vallevel.platform.module.sku.event.SkuCloseEvent
import com.vallevel.platform.utils.FragmentHelper
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.TKViewHelper
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.platform.widgets.SegmentControlView
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface

import kotlin.jvm.JvmStatic

@Suppress("UNCHECKED_CAST")
class PayCashierActivity : BaseActivity<PayCashierContract.Presenter>(), PayCashierContract.View {

    companion object {
        /**
         * Intent extra keys. PAY_ID decides the path in initViews, and PAY_TYPE_FLAG with
         * RECHARGE_DATA switches the screen into recharge mode.
         */
        const val PAY_ID = "com.vallevel.platform.module.pay.pay_id"
        const val ORDER_ID = "com.vallevel.platform.module.order_id"
        const val PAY_TYPE_FLAG = "com.vallevel.platform.module.pay.is_recharge"
        const val RECHARGE_DATA = "com.vallevel.platform.module.pay.rechargeData"
        /**
         * Pay-id and recharge launches use request code 10010 and order launches use 10020, so a
         * caller's onActivityResult can tell the two entry paths apart.
         */
        @JvmStatic
        fun lunchPayId(activity: Activity, payId: String) {
            val intent = Intent(activity, PayCashierActivity::class.java)
            intent.putExtra(PAY_ID, payId)
            activity.startActivityForResult(intent, 10010)
        }


        @JvmStatic
        fun lunchPayId(fragment: Fragment, payId: String) {
            val intent = Intent(fragment.context, PayCashierActivity::class.java)
            intent.putExtra(PAY_ID, payId)
            fragment.startActivityForResult(intent, 10010)
        }

        /**
         * PAY_ID is set to an empty string so that initViews takes the order-id branch and asks
         * the presenter for the pay id.
         */
        fun lunchOrderInfo(fragment: Fragment, order_list: String) {
            val intent = Intent(fragment.context, PayCashierActivity::class.java)
            intent.putExtra(ORDER_ID, order_list)
            intent.putExtra(PAY_ID, "")
            fragment.startActivityForResult(intent, 10020)
        }

        fun lunchOrderInfo(activity: Activity, order_list: String) {
            val intent = Intent(activity, PayCashierActivity::class.java)
            intent.putExtra(ORDER_ID, order_list)
            intent.putExtra(PAY_ID, "")
            activity.startActivityForResult(intent, 10020)
        }

        /**
         * The recharge launch is the only one that sets PAY_TYPE_FLAG and RECHARGE_DATA, so
         * jumpResult can read the bean back without a null check.
         */
        fun lunchPayRecharge(context: Fragment, rechargeData: ChargeInitBean) {
            val intent = Intent(context.requireContext(), PayCashierActivity::class.java)
            intent.putExtra(PAY_ID, rechargeData.pay_id)
            intent.putExtra(RECHARGE_DATA, rechargeData)
            intent.putExtra(PAY_TYPE_FLAG, true)
            context.startActivityForResult(intent, 10010)
        }
    }

    private val fragmentHelper = FragmentHelper()

    /**
     * Fragments in segment order: index 0 is PayFragment and index 1 is PosPayFragment. The
     * segment index is used directly as a list index.
     */
    private val iSupportFragmentList: MutableList<Fragment> = arrayListOf()

    override fun createPresenter(): PayCashierContract.Presenter {
        return PayCashierPresenterImpl(this)
    }

    override fun initViews() {

        initToolBar(toolbar, true, "星桥收银台")
        StatusBarUtil.darkModeToolbar(this, toolbar)
        // Routes the toolbar's back arrow through the same confirmation logic as the system back
        // key.
        toolbar?.setNavigationOnClickListener {
            onBackPressedSupport()
        }

        toolbar?.setBackgroundResource(R.drawable.transparent)
        TKViewHelper.createToolbarNavigationIconColor(this, toolbar?.navigationIcon, supportActionBar, R.color.black)

        findViewById<TextView>(R.id.tv_title).setTextColor(ContextCompat.getColor(this, R.color.black))

        val payid = intent.getStringExtra(PAY_ID)
        // StringUtils.isEmpty treats null and "" alike, so both an order launch and a missing
        // extra fall through to the presenter lookup.
        if (!StringUtils.isEmpty(payid)) {
            initFragmentData(payid!!)
        } else {
            val orderList = intent.getStringExtra(ORDER_ID)
            mPresenter.getPayId(orderList)
        }

        findViewById<SegmentControlView>(R.id.segmentControl).setOnSegmentChangedListener(object : SegmentControlView.OnSegmentChangedListener {
            override fun onSegmentChanged(index: Int) {
                // The list stays empty until a pay id is known, so taps made before the presenter
                // answers are ignored instead of going out of bounds.
                if (index < iSupportFragmentList.size) {
                    fragmentHelper.showHideFragment(supportFragmentManager, iSupportFragmentList[index])
                }
            }
        })
    }

    /**
     * Does no loading here; it only posts a SkuCloseEvent on RxBus for whoever subscribes to it.
     */
    override fun getData() {
        RxBus.getIntanceBus().post(SkuCloseEvent())
    }

    /**
     * Presenter callback for the order-id path; it builds the same fragments as the direct pay-id
     * path.
     */
    override fun loadPayId(pay_id: String) {
        initFragmentData(pay_id)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_pay_cashier
    }

    private fun initFragmentData(pay_id: String) {
        // Clearing first keeps a repeated call from stacking a second pair of fragments in the
        // list.
        iSupportFragmentList.clear()

        // Defaults to false when the extra is absent, which is the case for both pay-id and order
        // launches.
        var isRecharge = intent.getBooleanExtra(PAY_TYPE_FLAG, false)

        //充值时额外传递充值数据
        var chargeInitBean: ChargeInitBean? = null
        if (isRecharge) {
            chargeInitBean = intent.getParcelableExtra(RECHARGE_DATA)
        }

        iSupportFragmentList.add(PayFragment.newInstance(pay_id, isRecharge, chargeInitBean))
        iSupportFragmentList.add(PosPayFragment.newInstance(pay_id, isRecharge, chargeInitBean))

        // Index 0 means PayFragment is the one shown first. Later switches go through
        // showHideFragment.
        fragmentHelper.loadMultipleRootFragment(supportFragmentManager, R.id.frame_pay, 0, iSupportFragmentList)
    }


    /**
     * In recharge mode it returns RESULT_OK with the amount under "data" to the caller; otherwise
     * it opens PayResultSuccessActivity with isVip false. The cashier finishes in both cases.
     */
    fun jumpResult(isRecharge: Boolean, payId: String) {
        if (isRecharge) {
            val rechargeData = intent.getParcelableExtra<ChargeInitBean>(RECHARGE_DATA)!!
            val data = rechargeData.getPay_money()
            // This local intent shadows the activity's own intent and carries only the result.
            val intent = Intent()
            intent.putExtra("data", data)
            setResult(RESULT_OK, intent)
        } else {
            PayResultSuccessActivity.lunch(this, false, payId)
        }
        finish()
    }

    override fun onBackPressedSupport() {
        val isRecharge = intent.getBooleanExtra(PAY_TYPE_FLAG, false)
        // A recharge exits with the default result and no confirmation. Any other payment shows a
        // dialog: the negative button keeps the user on the cashier, and the positive one sets
        // RESULT_OK without data and finishes.
        if(isRecharge) {
            super.onBackPressedSupport()
        } else {
            TKCommonDialog.Builder(this)
                    .setTitle("取消支付")
                    .setContent("取消支付后，可在‘个人中心-订单列表’继续支付")
                    .setNegativeText("继续支付")
                    .setPositionButton("放弃支付", object : TKDialogInterface.OnClickListener {
                        override fun onClick(dialog: AppCompatDialog, which: Int) {
                            setResult(RESULT_OK)
                            finish()
                        }
                    })
                    .create()
                    .show()
        }
    }
}
