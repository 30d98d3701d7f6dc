/*
 * Pairs an item count with a BigDecimal total, which keeps money sums exact where double would
 * round; the total is null until set.
 */
package com.vallevel.platform.bean.main.my.refund;

import java.math.BigDecimal;

public class RefundCountBean {
    private int count;
    private BigDecimal totalBigDecimal;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public BigDecimal getTotalBigDecimal() {
        return totalBigDecimal;
    }

    public void setTotalBigDecimal(BigDecimal totalBigDecimal) {
        this.totalBigDecimal = totalBigDecimal;
    }
}
