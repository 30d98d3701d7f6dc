/*
 * A branch name and its bank_no, both strings. bank_no must not be confused with BankInfoBean's
 * bank_code, since both are plain text.
 */
package com.vallevel.platform.bean.main.my.fund;

/**
 * 开户支行（网点）：bank_no 为支行联行号，企业卡绑卡时作为银行代码提交。
 */
public class DotBankBean {
    private String bank_name;
    private String bank_no;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_no() {
        return bank_no;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }
}
