/*
 * Holds a user's fund account figures in seven String fields, with only getters and setters and no
 * logic. Every amount is a String, so any sum, comparison or number formatting needs parsing
 * first. A field that was never set is null, and the caller must handle that before parsing.
 */
package com.vallevel.platform.bean.main.my.fund;

public class AccountBean {
    /**
     * Kept apart from account_balance below; no method here derives either value from the other.
     */
    private String account_payable_balance;//账户余额
    private String awaiting_verification_money;//审核待提现金额
    /**
     * Stored on its own; it is not computed here from the balances that follow.
     */
    private String credit_money;//账户总额
    private String account_balance;//可提现账户余额
    private String credit_money_balance;//战令金余额
    /**
     * frozen_balance and withdraw_balance are independent values; no method here ties them to any
     * balance.
     */
    private String frozen_balance;//冻结金额
    private String withdraw_balance;//累计提现金额

    public String getAccount_payable_balance() {
        return account_payable_balance;
    }

    public void setAccount_payable_balance(String account_payable_balance) {
        this.account_payable_balance = account_payable_balance;
    }

    public String getAwaiting_verification_money() {
        return awaiting_verification_money;
    }

    public void setAwaiting_verification_money(String awaiting_verification_money) {
        this.awaiting_verification_money = awaiting_verification_money;
    }

    public String getCredit_money() {
        return credit_money;
    }

    public void setCredit_money(String credit_money) {
        this.credit_money = credit_money;
    }

    public String getAccount_balance() {
        return account_balance;
    }

    public void setAccount_balance(String account_balance) {
        this.account_balance = account_balance;
    }

    public String getCredit_money_balance() {
        return credit_money_balance;
    }

    public void setCredit_money_balance(String credit_money_balance) {
        this.credit_money_balance = credit_money_balance;
    }

    public String getFrozen_balance() {
        return frozen_balance;
    }

    public void setFrozen_balance(String frozen_balance) {
        this.frozen_balance = frozen_balance;
    }

    public String getWithdraw_balance() {
        return withdraw_balance;
    }

    public void setWithdraw_balance(String withdraw_balance) {
        this.withdraw_balance = withdraw_balance;
    }
}
