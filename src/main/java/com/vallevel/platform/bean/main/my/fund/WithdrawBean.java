/*
 * One withdrawal record as the server sends it. state is an int checked against the codes listed
 * above. Every other value, money and card number included, stays a string.
 */
package com.vallevel.platform.bean.main.my.fund;

/**
 * 提现记录：state -1 取消、1 待财务审核、2 待打款、3 已打款、4 打款到帐、5 打款失败、10 审核驳回。
 */
public class WithdrawBean {
    private String id;
    private String record_type;
    /**
     * Money is text as sent, so no rounding or currency formatting happens here.
     */
    private String money;
    private String bank_card;
    private String remark;
    /**
     * A missing state reads as 0, which is none of the listed codes, so any display of the status
     * needs a fallback branch.
     */
    private int state;
    private String create_date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecord_type() {
        return record_type;
    }

    public void setRecord_type(String record_type) {
        this.record_type = record_type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
