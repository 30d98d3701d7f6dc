/*
 * A read-only tier filled from the answer; prize is a BigDecimal, so tier prices add and compare
 * without binary rounding, and it is null if omitted.
 */
package com.vallevel.platform.bean.purchase;

import java.math.BigDecimal;

/**
 * One ladder-price tier of a spec: from min_count pieces on, the unit price is prize. A tier with min_count -1 is the buyout (一口价) price for taking the whole stock.
 */
public class LadderPriceBean {
    private int min_count;
    private BigDecimal prize;

    public int getMin_count() {
        return min_count;
    }

    public BigDecimal getPrize() {
        return prize;
    }

}
