/*
 * Spec row (one specification and colour) of a reserve-cart product at level 2, with its price
 * rules, size list and a locally computed order count and price. Its expandable children are
 * ReserveSkuBean instances, the same type held in sizeList, though no code here copies one into
 * the other. Unlike the other rows in this package, its type code is not fixed: setItemType
 * chooses it, and ReservePriceRuleBean inherits all of this.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;
import java.util.List;

public class ReserveProductSpecsBean extends AbstractExpandableItem<ReserveSkuBean> implements MultiItemEntity{

    /**
     * Back link to the owning product; only setProduct assigns it, so it stays null until that
     * setter is called.
     */
    private ReserveProductItemBean product;

    private String product_specs;
    private String product_color;
    private int valid_flag;
    /**
     * Each rule is itself a ReserveProductSpecsBean subtype, so every rule also carries spec
     * fields, a checked flag and its own item type.
     */
    private List<ReservePriceRuleBean> spec_price_rule;
    private List<ReserveSkuBean> sizeList;

    private long activity_id;

    private String deposit_percent;

    /**
     * 选择
     */
    public boolean checked;
    /**
     * Defaults to 0, the same code ReserveCartWareHouseBean returns, until setItemType is called.
     */
    private int itemType;
    /**
     * 本地数据
     * 计算后的价格
     */
    private BigDecimal orderPrice;
    /**
     * Paired with orderPrice; both are local results that stay at 0 and null until their setters
     * run.
     */
    private int orderCount;

    public ReserveProductItemBean getProduct() {
        return product;
    }

    public void setProduct(ReserveProductItemBean product) {
        this.product = product;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public BigDecimal getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(BigDecimal orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getValid_flag() {
        return valid_flag;
    }

    public void setValid_flag(int valid_flag) {
        this.valid_flag = valid_flag;
    }

    public long getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(long activity_id) {
        this.activity_id = activity_id;
    }

    public String getDeposit_percent() {
        return deposit_percent;
    }

    public void setDeposit_percent(String deposit_percent) {
        this.deposit_percent = deposit_percent;
    }


    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }


    public String getProduct_color() {
        return product_color;
    }

    public void setProduct_color(String product_color) {
        this.product_color = product_color;
    }

    public String getProduct_specs() {
        return product_specs;
    }

    public void setProduct_specs(String product_specs) {
        this.product_specs = product_specs;
    }

    public List<ReserveSkuBean> getSizeList() {
        return sizeList;
    }

    public void setSizeList(List<ReserveSkuBean> sizeList) {
        this.sizeList = sizeList;
    }

    public List<ReservePriceRuleBean> getSpec_price_rule() {
        return spec_price_rule;
    }

    public void setSpec_price_rule(List<ReservePriceRuleBean> spec_price_rule) {
        this.spec_price_rule = spec_price_rule;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int getLevel() {
        return 2;
    }
}
