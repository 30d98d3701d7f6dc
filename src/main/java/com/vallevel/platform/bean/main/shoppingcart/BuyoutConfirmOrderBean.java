/*
 * Pairs a confirm type code with a list of ConfirmOrderBean entries; the list stays null until
 * set, and the int reads 0 until set.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import com.vallevel.platform.bean.confirmorder.ConfirmOrderBean;

import java.util.List;

public class BuyoutConfirmOrderBean {
    private int confirm_type;
    private List<ConfirmOrderBean> order_list;

    public int getConfirm_type() {
        return confirm_type;
    }

    public void setConfirm_type(int confirm_type) {
        this.confirm_type = confirm_type;
    }

    public List<ConfirmOrderBean> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(List<ConfirmOrderBean> order_list) {
        this.order_list = order_list;
    }
}
