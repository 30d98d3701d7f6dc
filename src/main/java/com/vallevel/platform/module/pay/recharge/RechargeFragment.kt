/*
 * Collects a recharge amount and remark, and asks the presenter to start a charge when confirm is
 * pressed. The presenter answers through the view callbacks: onChargeOrderInit opens the cashier
 * screen with the order bean, loadPostPay opens the POS recharge screen, and loadPayMoney and
 * recordPayId store the amount and payment id. The success screen shows the stored pay_money,
 * which is reset to "0" on each confirm and replaced only if the presenter calls loadPayMoney.
 * moneyEdt is lateinit and must be bound in initViews before onViewCreated attaches the watcher.
 */
package com.vallevel.platform.module.pay.recharge

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.vallevel.platform.R
import com.vallevel.platform.bean.pay.ChargeInitBean
import com.vallevel.platform.module.base.BaseFragment
import com.vallevel.platform.module.pay.PayCashierActivity
import com.vallevel.platform.module.pay.recharge.contract.RechargeContract
import com.vallevel.platform.module.pay.recharge.presenter.RechargePresenterImpl
import com.dorletec.payment.PayResult

class RechargeFragment : BaseFragment<RechargeContract.Presenter>(), RechargeContract.View {

    companion object {

        @JvmStatic
        fun newInstance() = RechargeFragment().apply { arguments = Bundle() }
    }

    private var chargeType: Int = 1
    private lateinit var remarkEdt: EditText
    private lateinit var alertMsgTv: TextView
    private lateinit var moneyEdt: EditText
    private var pay_money: String = ""


    override fun createPresenter(): RechargeContract.Presenter = RechargePresenterImpl(this)

    override fun initViews() {
        remarkEdt = mRootView.findViewById(R.id.edt_recharge_remark)
        alertMsgTv = mRootView.findViewById(R.id.tv_recharge_alert)
        moneyEdt = mRootView.findViewById(R.id.edt_recharge_money)
    }


    /**
     * Success takes the same path as loadPaySuccess, failure shows its reason as a message, and
     * any other result is ignored.
     */
    private val payResultObserver =
            Observer<PayResult> {
                when (it) {
                    is PayResult.Success -> {
                        loadPaySuccess()
                    }
                    is PayResult.Failed -> {
                        showMessage(it.reason)
                    }
                    else -> {}
                }
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.btn_recharge_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                getAdapterPaySelected()
            }

        })
        moneyEdt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(it: Editable?) {
                // Confirm is enabled only for a non-empty, non-negative amount
                requireView().findViewById<Button>(R.id.btn_recharge_confirm)
                        .isEnabled = !(StringUtils.isEmpty(moneyEdt.text.toString().trim { it <= ' ' })
                || moneyEdt.text.toString().trim { it <= ' ' }.toDoubleOrNull().let { v -> v == null || v < 0 })
            }

            override fun beforeTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
    }


    /**
     * Sends chargeType, a fixed 1, and the raw untrimmed amount and remark text; mPresenter must
     * be set by now or the call throws.
     */
    private fun getAdapterPaySelected() {
        pay_money="0"

         mPresenter!!.getPayCharge(chargeType, 1, moneyEdt.text.toString(), remarkEdt.text.toString())


    }

    override fun loadPayMoney(payMoney: String) {
        pay_money = payMoney

    }


    private var mPayId: String = ""

    override fun attachLayoutRes(): Int = R.layout.fragment_recharge


    override fun getData() {

    }

    /**
     * The remark typed at this moment overwrites the bean's remark before the cashier screen
     * receives it.
     */
    override fun onChargeOrderInit(bean: ChargeInitBean) {
        remarkEdt.text?.toString()?.let {
            bean.remark = it
        }
        PayCashierActivity.lunchPayRecharge(this,bean)
    }

    override fun loadPostPay(pay_id: String, pay_moneys:String) {
        LogUtils.d(pay_id)
        PosRechargeActivity.lunch(this,pay_id,pay_moneys)
    }


    /**
     * A null id is stored as an empty string, so mPayId is never null.
     */
    override fun recordPayId(payId: String?) {
        mPayId = payId ?: ""
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 10010 with a non-null Intent opens the success screen
        // with its "data" extra and closes the host activity.
        if (requestCode == 10010 && resultCode == Activity.RESULT_OK) {
            data?.let {
                val data = it.getStringExtra("data")
                RechargeSuccessActivity.lunch(requireContext(),data )
                requireActivity().finish()
            }
        }
    }

    /**
     * pay_money is "0" here unless loadPayMoney replaced it after the last confirm.
     */
    override fun loadPaySuccess() {
        showMessage("充值成功")
        RechargeSuccessActivity.lunch(context, pay_money)
        requireActivity().finish()
    }
}
