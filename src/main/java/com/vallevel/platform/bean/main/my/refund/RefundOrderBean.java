/*
 * Holds one return in a list of returns: return number, state code, product count and money, a
 * BigDecimal total, and a product_list of RefundListProductBean. That type is also the child type
 * of this expandable item, shown at type 0, level 0. product_list is separate from the sub-items
 * of the base class, so a caller has to add the children before expanding can show them.
 */
package com.vallevel.platform.bean.main.my.refund;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 退货
 */
public class RefundOrderBean extends AbstractExpandableItem<RefundListProductBean> implements MultiItemEntity {

    private String product_money;
    private String return_number;
    private int product_count;
    private int state;
    private List<RefundListProductBean> product_list;

    /**
     * BigDecimal keeps the total exact, while product_money beside it is a String; the two are not
     * checked against each other.
     */
    private BigDecimal return_total_money;

    public BigDecimal getReturn_total_money() {
        return return_total_money;
    }

    public void setReturn_total_money(BigDecimal return_total_money) {
        this.return_total_money = return_total_money;
    }

    public String getReturn_number() {
        return return_number;
    }

    public void setReturn_number(String return_number) {
        this.return_number = return_number;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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

    public List<RefundListProductBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<RefundListProductBean> product_list) {
        this.product_list = product_list;
    }


    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
