package com.vallevel.platform.bean.main.my.refund;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;

/**
 * The total row closing one refund in the refund list (item type 2): pieces of all its products
 * and the refund's total money.
 */
public class RefundTotalBean implements MultiItemEntity {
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

    @Override
    public int getItemType() {
        return 2;
    }
}
