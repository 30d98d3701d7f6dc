package com.dorletec.payment

import java.math.BigDecimal

/**
 * Parameters for a payment.
 *
 * @param payId The pay ID, must not be empty;
 * @param opType The transaction operation type, 2 for an account recharge;
 * @param totalAmount The amount of money, decimal types;
 * @param balanceAmount The amount paid from the account balance, decimal types;
 * @param creditAmount The amount paid on credit, decimal types;
 * @param paymentType Third party payment type, one of [AliPay|AliWeb|WeChat|UniPay|ShanDe], required while [totalAmount] is bigger than [balanceAmount] or [creditAmount]
 * @param password The account password
 * @param remark Operation remark
 * @param verifyCode The short message verify code, required while no third party payment is needed
 *
 * @property valid Ready to pay
 * @property reason Details while params is invalid
 * @property needThirdPartPay Part of the amount has to be paid by a third party payment
 *
 */
data class PayParams constructor(
    val payId: String,
    val opType: Int,
    val totalAmount: String,
    val balanceAmount: String? = null,
    val creditAmount: String? = null,
    val paymentType: PaymentType? = null,
    val password: String? = null,
    val remark: String? = null,
    val verifyCode: String? = null
) {

    private var _valid = true
    val valid get() = _valid

    private var _reason: String? = null
    val reason get() = _reason

    private var _totalAmount = BigDecimal.ZERO
    private var _thirdPartAmount = BigDecimal.ZERO
    val needThirdPartPay get() = _thirdPartAmount > BigDecimal.ZERO

    private val _params = HashMap<String, Any>()
    /**
     * The read-only view is backed by the same map, not a copy.
     */
    val payParams get() = _params as Map<String, Any>

    /**
     * An invalid instance exposes an empty map, so a partly filled map is never sent.
     */
    init {
        checkParams()
        if (!_valid) {
            _params.clear()
        }
    }

    private fun checkParams() {
        if (payId.isNullOrEmpty()) {
            _valid = false
            _reason = "支付ID（PayID）不能为空"
            return
        }

        _params["payid"] = payId

        checkAmount()

        // Stop after a failed amount check so that later keys are not added and the first reason
        // is kept.
        if (!_valid) return

        _params["operate_type"] = opType

        if (!remark.isNullOrEmpty()) {
            _params["remark"] = remark
        }

        // Operation type 2 is an account recharge, everything else a platform order
        val name = if (opType == 2) "童库账户充值" else "童库平台订单"

        _params["order_name"] = name
    }

    private fun checkAmount() {

        try {
            _totalAmount = BigDecimal(totalAmount)
        } catch (e: NumberFormatException) {
            _valid = false
            _reason = "错误的支付金额[$totalAmount]"
            return
        }

        _params["total_fee"] = _totalAmount.toString()

        val balance: BigDecimal
        try {
            // A missing amount counts as zero.
            balance = BigDecimal(balanceAmount ?: "0.00")
        } catch (e: NumberFormatException) {
            _valid = false
            _reason = "错误的balance支付金额[$balanceAmount]"
            return
        }
        // Only positive amounts are sent, so a zero or negative value never appears as a key.
        if (balance > BigDecimal.ZERO) _params["balance_fee"] = balance.toString()

        val credit: BigDecimal
        try {
            credit = BigDecimal(creditAmount ?: "0.00")
        } catch (e: NumberFormatException) {
            _valid = false
            _reason = "错误的credit支付金额[$creditAmount]"
            return
        }
        if (credit > BigDecimal.ZERO) _params["credit_fee"] = credit.toString()

        // Balance and credit must not both be positive, or the remainder calculation below would
        // be wrong.
        if (balance > BigDecimal.ZERO && credit > BigDecimal.ZERO) {
            _valid = false
            _reason = "不能同时使用授信金额和余额支付"
            return
        }

        // Only one of balance and credit can be positive here, so the larger one is the amount
        // covered without a third party. For example, total 100.00 with balance 30.00 leaves
        // 70.00.
        _thirdPartAmount = _totalAmount - if (balance > credit) balance else credit

        val payType: Int

        if (_thirdPartAmount > BigDecimal.ZERO) {

            if (paymentType == null) {
                _valid = false
                _reason = "第三方支付类型未提供"
                return
            }

            // WeChat and ShanDe share pay type 1, so the server cannot tell them apart from this
            // map alone.
            when (paymentType) {
                PaymentType.WeChat,
                PaymentType.ShanDe ->  payType = 1
                PaymentType.UniPay -> payType = 2
                PaymentType.AliWeb -> payType = 3
                PaymentType.AliPay -> payType = 4
                else -> {
                    _valid = false
                    _reason = "未知第三方支付类型"
                    payType = -1
                }
            }

            if (!_valid) return

            _params["other_fee"] = _thirdPartAmount.toString()
            _params["pay_type"] = payType
        } else {

            // With no third party amount, a null verify code makes the non-null assertion throw,
            // which is caught and turned into an invalid result.
            try {
                _params["verify_code"] = verifyCode!!
            } catch (e: Exception) {
                _valid = false
                _reason = "请输入短信验证码"
                return
            }

        }
    }

}
