/*
 * Holds extra costs tied to one return: the return logistics money, the df_money figure, the
 * return number and the creation date. Each is a String with a plain getter and setter. It
 * implements no list interface, so it is not a row of the multi-type lists that the other refund
 * beans feed.
 */
package com.vallevel.platform.bean.main.my.refund;

public class OtherCostBean {

    private String return_logistics_money;
    private String df_money;
    private String return_number;
    private String create_date;

    public String getReturn_logistics_money() {
        return return_logistics_money;
    }

    public void setReturn_logistics_money(String return_logistics_money) {
        this.return_logistics_money = return_logistics_money;
    }

    public String getDf_money() {
        return df_money;
    }

    public void setDf_money(String df_money) {
        this.df_money = df_money;
    }

    public String getReturn_number() {
        return return_number;
    }

    public void setReturn_number(String return_number) {
        this.return_number = return_number;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
