/*
 * Price summary row under a reserve-cart product: bought quantity, both subtotals and start count,
 * tied to the ReserveProductItemBean it prices, shown with type code 4 at level 1.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import java.math.BigDecimal;

public class ReservePriceBean extends BaseReserveProductBean {
    private int count;//购买数量
    private BigDecimal subtotal;//下划线价格
    private BigDecimal vipSubtotal;//VIP价格
    private int startCount;
    /**
     * Final and without a setter, so the product link is fixed at construction; the reference is
     * stored exactly as passed.
     */
    private final ReserveProductItemBean productBean;

    /**
     * As in ProductSubtotalBean, nothing ties subtotal or vipSubtotal to count; calling setCount
     * alone leaves both subtotals unchanged.
     */
    public ReservePriceBean(ReserveProductItemBean productBean,int count, BigDecimal subtotal, BigDecimal vipSubtotal, int startCount) {
        this.count = count;
        this.subtotal = subtotal;
        this.vipSubtotal = vipSubtotal;
        this.startCount = startCount;
        this.productBean = productBean;
    }

    public ReserveProductItemBean getProductBean() {
        return productBean;
    }

    public int getStartCount() {
        return startCount;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public BigDecimal getVipSubtotal() {
        return vipSubtotal;
    }

    public void setVipSubtotal(BigDecimal vipSubtotal) {
        this.vipSubtotal = vipSubtotal;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }

    @Override
    public int getItemType() {
        return 4;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
