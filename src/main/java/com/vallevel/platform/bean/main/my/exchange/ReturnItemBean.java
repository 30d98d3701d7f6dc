/*
 * Holds one row of a return list as four strings: return number, creation date, product count and
 * apply state. The count and state are Strings here, unlike the ints in ReturnInfoBean, so numeric
 * use needs parsing; for example, Integer.parseInt("3") gives 3, and a non-numeric value throws
 * NumberFormatException.
 */
package com.vallevel.platform.bean.main.my.exchange;

public class ReturnItemBean {
    private String return_number;
    private String create_date;
    private String return_product_count;
    private String apply_state;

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

    public String getReturn_product_count() {
        return return_product_count;
    }

    public void setReturn_product_count(String return_product_count) {
        this.return_product_count = return_product_count;
    }

    public String getApply_state() {
        return apply_state;
    }

    public void setApply_state(String apply_state) {
        this.apply_state = apply_state;
    }
}
