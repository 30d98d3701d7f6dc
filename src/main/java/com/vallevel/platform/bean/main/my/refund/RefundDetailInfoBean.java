/*
 * Holds the header of one refund: remark, return number, money, count, state code and the create,
 * check and cancel dates. It joins the multi-type list as view type 3, apart from the product rows
 * (type 0) and sku rows (type 1) of a refund detail.
 */
package com.vallevel.platform.bean.main.my.refund;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RefundDetailInfoBean implements MultiItemEntity {

    private String return_remark;
    private String return_number;
    private String product_money;
    private int product_count;
    /**
     * A bare int code; nothing here maps it to text, and it reads 0 when unset.
     */
    private int state;
    /**
     * The three dates are Strings stored as given. Nothing here parses or orders them, so
     * check_date or cancel_date stays null whenever the source leaves it out.
     */
    private String create_date;
    /**
     * A String here but a BigDecimal in RefundOrderBean, so moving the value between the two needs
     * a conversion.
     */
    private String return_total_money;
    private String check_date;

    public String getCheck_date() {
        return check_date;
    }

    public void setCheck_date(String check_date) {
        this.check_date = check_date;
    }

    private String cancel_date;

    public String getCancel_date() {
        return cancel_date;
    }

    public void setCancel_date(String cancel_date) {
        this.cancel_date = cancel_date;
    }

    public String getReturn_remark() {
        return return_remark;
    }

    public void setReturn_remark(String return_remark) {
        this.return_remark = return_remark;
    }

    public String getReturn_number() {
        return return_number;
    }

    public void setReturn_number(String return_number) {
        this.return_number = return_number;
    }

    public String getProduct_money() {
        return product_money;
    }

    public void setProduct_money(String product_money) {
        this.product_money = product_money;
    }


    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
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

    public String getReturn_total_money() {
        return return_total_money;
    }

    public void setReturn_total_money(String return_total_money) {
        this.return_total_money = return_total_money;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
