/*
 * Extends ReserveProductSpecsBean with a minimum count and a prize kept as a String;
 * ReserveProductSpecsBean.spec_price_rule holds instances of it.
 */
package com.vallevel.platform.bean.main.shoppingcart;

public class ReservePriceRuleBean extends ReserveProductSpecsBean{
    private int min_count;
    private String prize;

    public int getMin_count() {
        return min_count;
    }

    public void setMin_count(int min_count) {
        this.min_count = min_count;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }
}
