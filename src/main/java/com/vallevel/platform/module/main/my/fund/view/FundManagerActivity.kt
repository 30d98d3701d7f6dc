/*
 * Shows the account's fund balances and links to the recharge, record, withdrawal and bank-card
 * screens. FundPresenterImpl is created as the presenter, and getData asks it for account data.
 * The results come back through the FundContract.View methods loadAccountData, loadState and
 * loadAccountCredit, which fill the views. The isFirst and isRefresh flags make the first onResume
 * skip loading; every later resume reloads with isRefresh set to false.
 */
package com.vallevel.platform.module.main.my.fund.view

import android.content.Context
import android.content.Intent
import android.view.View

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.fund.AccountBean
import com.vallevel.platform.bean.main.my.fund.BankCardStateInfo
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.main.my.fund.bind.BankCardListActivity
import com.vallevel.platform.module.main.my.fund.contract.FundContract
import com.vallevel.platform.module.main.my.fund.presenter.FundPresenterImpl
import com.vallevel.platform.module.pay.recharge.RechargeActivity
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.StatusBarUtil
import com.dorletec.util.formatter.PriceFormatter
import kotlinx.android.synthetic.main.activity_fund_manager.*

import java.math.BigDecimal

/**
 * 资金管理
 */
class FundManagerActivity : BaseActivity<FundContract.Presenter>(), FundContract.View  {

    /**
     * Passed to getAccountData. It starts as true and is set to false during the first onResume,
     * so any getData call after that passes false.
     */
    private var isRefresh = true

    /**
     * Stays true only until the first onResume has run.
     */
    private var isFirst = true

    companion object {
        @JvmStatic
        fun lunch(mActivity: Context) {
            // Starts the screen with no extras, so it needs no arguments to set itself up.
            val intent = Intent(mActivity, FundManagerActivity::class.java)
            mActivity.startActivity(intent)
        }
    }

    override fun createPresenter(): FundContract.Presenter = FundPresenterImpl(this)

    override fun attachLayoutRes(): Int = R.layout.activity_fund_manager

    override fun initViews() {

        initToolBar(toolbar, true, "资金管理")
        toolbar?.setBackgroundResource(R.drawable.shape_gradient_fund)
        setToolbarCustomTheme(toolbar, android.R.color.white)

        //默认隐藏
        llMonthlyBalance.visibility = View.INVISIBLE

        StatusBarUtil.darkMode(this, false)
        StatusBarUtil.setPaddingSmart(this, findViewById<View>(com.vallevel.live.R.id.toolbar))

        //账户充值
        tableLineAccountCharge.setOnClickListener {
            RechargeActivity.lunch(this)
        }
        //账户明细
        tableLineAccount.setOnClickListener {
            startActivity(Intent(this, FundRecordActivity::class.java))
        }
        //提现记录
        tableLineWithdrawList.setOnClickListener {
            FundWithdrawActivity.lunch(this@FundManagerActivity)
        }
        //银行卡
        tableLineBankCard.setOnClickListener {
            BankCardListActivity.lunch(this@FundManagerActivity)
        }
        //账户提现
        tableLineAccountWithdraw.setOnClickListener {
            WithdrawCashActivity.lunch(this@FundManagerActivity)
        }
        ivQuestionMask.setOnClickListener {
            // Tells the user that the shown account balance excludes the remaining monthly
            // balance, which is shown separately in llMonthlyBalance.
            FlexibleToast.showCustomToast(this, "账户余额不包含剩余月结余额。")
        }
    }

    override fun getData() {
        mPresenter?.getAccountData(isRefresh)
    }

    override fun onResume() {
        super.onResume()
        // The first resume only clears both flags without fetching. Each later resume, such as
        // returning from the recharge or withdrawal screen, calls getData, and it passes isRefresh
        // as false.
        if (!isFirst) {
            getData()
        } else {
            isRefresh = false
            isFirst = false
        }
    }

    override fun loadState(tObjet: BankCardStateInfo) {
        tableLineBankCard.setSubtitleName(tObjet.bindStateText)
    }

    override fun loadAccountData(accountBean: AccountBean) {
        LogUtils.d(accountBean)
        // The main figure comes from account_payable_balance, while the frozen amount below is
        // computed from account_balance.
        tv_fund_account_balance.text = PriceFormatter.forDecimal(accountBean.account_payable_balance)
        tv_fund_credit_money_balance.text = getString(R.string.fund_credit_money_balance_for,PriceFormatter.forDecimal(accountBean.credit_money_balance))
        //冻结余额 = 账户余额 - 提现余额
        val frozenBalance = BigDecimal(accountBean.account_balance).subtract(BigDecimal(accountBean.withdraw_balance))
        tv_fund_frozen_balance.text = PriceFormatter.forDecimal(frozenBalance.toDouble())
        //当前提现余额
        tv_fund_withdraw_balance.text = PriceFormatter.forDecimal(accountBean.withdraw_balance)
    }

    /**
     * 是否显示月结余额
     */
    override fun loadAccountCredit(isCredit: Int) {
        // Only an exact 1 shows the monthly balance row; 0 or any other value hides it again.
        if (isCredit == 1){
            llMonthlyBalance.visibility = View.VISIBLE
        }else{
            llMonthlyBalance.visibility = View.INVISIBLE
        }
    }
}
