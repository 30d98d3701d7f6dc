/*
 * Only totalCount and totalMoney carry meaning here. The inherited product getters return null or
 * 0 unless something sets them.
 */
package com.vallevel.platform.bean.main.my.refund;

import java.math.BigDecimal;

/**
 * The total row closing one refund in the refund list (item type 2): pieces of all its products
 * and the refund's total money. It goes into the refund's sub-items beside the product rows, so
 * it is one of them.
 */
public class RefundTotalBean extends RefundListProductBean {
    private int totalCount;
    private BigDecimal totalMoney;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public BigDecimal getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(BigDecimal totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * Overrides the parent's item type 1 with 2, which is the only thing that separates the total
     * row from product rows.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
