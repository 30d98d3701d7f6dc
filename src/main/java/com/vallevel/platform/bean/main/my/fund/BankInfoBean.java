/*
 * Three strings with bare accessors. The two codes have no type to tell them apart, so passing one
 * where the other is expected compiles but sends the wrong value.
 */
package com.vallevel.platform.bean.main.my.fund;

/**
 * 开户银行：bank_code 是个人卡绑卡用的银行代码，bank_clscode 是查询支行用的行别代码。
 */
public class BankInfoBean {
    private String bank_name;
    private String bank_code;
    private String bank_clscode;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public String getBank_clscode() {
        return bank_clscode;
    }

    public void setBank_clscode(String bank_clscode) {
        this.bank_clscode = bank_clscode;
    }
}
