/*
 * Plain holder for one order's deposit figures: an item count, a deposit ratio kept as text, and
 * five BigDecimal amounts covering product deposit, deposit service fee, logistics fee, delivery
 * fee and the order's total deposit. Nothing is computed or checked here; each getter returns
 * exactly what its setter stored, and amounts never set stay null.
 */
package com.vallevel.platform.bean;

import java.math.BigDecimal;

public class EarnestOrderInfo {
    /**
     * An int, so it reads 0 rather than null when never set, unlike the BigDecimal amounts below.
     */
    private int count;
    /**
     * 定金比例
     */
    private String deposit_percent;
    /**
     * 商品定金合计(返款)
     */
    private BigDecimal productFree;
    /**
     * 定金服务费(购定金)
     */
    private BigDecimal enarnestFree;
    /**
     * 定金物流费(购定金)
     */
    private BigDecimal logFree;
    /**
     * 定金配送费(购定金)
     */
    private BigDecimal dfFree;
    /**
     * 订单总定金
     */
    private BigDecimal finlalFree;

    /**
     * Returns the ratio as the raw string given; any parsing into a number is left to the caller.
     */
    public String getDeposit_percent() {
        return deposit_percent;
    }

    public void setDeposit_percent(String deposit_percent) {
        this.deposit_percent = deposit_percent;
    }

    public BigDecimal getProductFree() {
        return productFree;
    }

    public void setProductFree(BigDecimal productFree) {
        this.productFree = productFree;
    }

    public BigDecimal getEnarnestFree() {
        return enarnestFree;
    }

    public void setEnarnestFree(BigDecimal enarnestFree) {
        this.enarnestFree = enarnestFree;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The total is stored on its own and is not summed from the other four amounts, so changing
     * one of them leaves this value unchanged.
     */
    public BigDecimal getFinlalFree() {
        return finlalFree;
    }

    public void setFinlalFree(BigDecimal finlalFree) {
        this.finlalFree = finlalFree;
    }

    public BigDecimal getDfFree() {
        return dfFree;
    }

    public void setDfFree(BigDecimal dfFree) {
        this.dfFree = dfFree;
    }

    public BigDecimal getLogFree() {
        return logFree;
    }

    public void setLogFree(BigDecimal logFree) {
        this.logFree = logFree;
    }
}
