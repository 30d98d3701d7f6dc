/*
 * Holds one cart product's line totals (quantity, both price subtotals and start count) together
 * with the product itself, as a level-1 row with type code 3. The constructor fills those five
 * fields. warehouseId and stationedUserId stay null until their setters run, so readers must allow
 * for null. Nothing here recomputes the subtotals when count changes, so a caller of setCount must
 * also update subtotal and vipSubtotal itself.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import java.math.BigDecimal;

public class ProductSubtotalBean extends BaseNormalProductBean {
    private int count;
    private BigDecimal subtotal;//下划线价格
    private BigDecimal vipSubtotal;//VIP价格
    private int startCount;
    private CommonProductBean product;//商品详情

    private Long warehouseId;//仓库
    private Long stationedUserId;

    /**
     * Argument order puts count first and product last, unlike ReservePriceBean, whose constructor
     * takes its product first.
     */
    public ProductSubtotalBean(int count, BigDecimal subtotal, BigDecimal vipSubtotal, int startCount, CommonProductBean product) {
        this.count = count;
        this.subtotal = subtotal;
        this.vipSubtotal = vipSubtotal;
        this.startCount = startCount;
        this.product = product;
    }

    public CommonProductBean getProduct() {
        return product;
    }

    public void setProduct(CommonProductBean product) {
        this.product = product;
    }

    public int getStartCount() {
        return startCount;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public Long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public Long getStationedUserId() {
        return stationedUserId;
    }

    public void setStationedUserId(Long stationedUserId) {
        this.stationedUserId = stationedUserId;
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

    /**
     * Code 3 sets this row apart from the reserve-cart codes 0, 1 and 4 used elsewhere in this
     * package.
     */
    @Override
    public int getItemType() {
        return 3;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
