/*
 * Describes one product line of an order in a refund list: its identity (order number, code
 * number, SKU, color, specs), ordered and sent quantities, money amounts and the refund choices
 * the user edits. It has no logic of its own. Callers fill and read it through setters and
 * getters, and the multi-item adapter reads its row type from getItemType. Serializable lets the
 * whole row, including its BigDecimal amount, be written out as one object.
 */
package com.vallevel.platform.bean.main.my.refund;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.math.BigDecimal;

public class RefundSkuBean implements MultiItemEntity, Serializable {

    private String order_number;
    private String product_color;
    private int refundTotalCount;
    private String product_specs;
    private String codenumber;
    private String product_sku;
    private int count;
    /**
     * Unit price, discount, total and the two sent counts below are kept as text, unlike count and
     * the refund counts, so parse them before any comparison or arithmetic.
     */
    private String product_unit_price;
    private String product_total_discount_money;
    private String product_total_money;
    private String total_send_count;
    private String not_send_count;
    private int can_refund_count;//本次可退框数
    private boolean isBind;
    /**
     * BigDecimal keeps exact decimal money values; this field is null until setRefundTotalMoney is
     * called.
     */
    private BigDecimal refundTotalMoney;
    /**
     * Selection state of the row; false until setChecked is called.
     */
    private boolean isChecked;
    private int refundCount;
    /**
     * Defaults to 0, which is also the value RefundTitleBean always returns, so a row must get a
     * different type through setItemType if the adapter is to tell it apart from a title.
     */
    private int itemType;

    /**
     * Returns the stored type rather than a constant, unlike the cart beans, so the same class can
     * serve several row types.
     */
    @Override
    public int getItemType() {
        return itemType ;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getProduct_color() {
        return product_color;
    }

    public void setProduct_color(String product_color) {
        this.product_color = product_color;
    }

    public int getRefundTotalCount() {
        return refundTotalCount;
    }

    public void setRefundTotalCount(int refundTotalCount) {
        this.refundTotalCount = refundTotalCount;
    }

    public String getProduct_specs() {
        return product_specs;
    }

    public void setProduct_specs(String product_specs) {
        this.product_specs = product_specs;
    }

    public String getCodenumber() {
        return codenumber;
    }

    public void setCodenumber(String codenumber) {
        this.codenumber = codenumber;
    }

    public String getProduct_sku() {
        return product_sku;
    }

    public void setProduct_sku(String product_sku) {
        this.product_sku = product_sku;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getProduct_unit_price() {
        return product_unit_price;
    }

    public void setProduct_unit_price(String product_unit_price) {
        this.product_unit_price = product_unit_price;
    }

    public String getProduct_total_discount_money() {
        return product_total_discount_money;
    }

    public void setProduct_total_discount_money(String product_total_discount_money) {
        this.product_total_discount_money = product_total_discount_money;
    }

    public String getProduct_total_money() {
        return product_total_money;
    }

    public void setProduct_total_money(String product_total_money) {
        this.product_total_money = product_total_money;
    }

    public String getTotal_send_count() {
        return total_send_count;
    }

    public void setTotal_send_count(String total_send_count) {
        this.total_send_count = total_send_count;
    }

    public String getNot_send_count() {
        return not_send_count;
    }

    public void setNot_send_count(String not_send_count) {
        this.not_send_count = not_send_count;
    }

    public int getCan_refund_count() {
        return can_refund_count;
    }

    public void setCan_refund_count(int can_refund_count) {
        this.can_refund_count = can_refund_count;
    }

    /**
     * Boolean property named bind: the getter keeps the is prefix and the setter drops it.
     */
    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public BigDecimal getRefundTotalMoney() {
        return refundTotalMoney;
    }

    public void setRefundTotalMoney(BigDecimal refundTotalMoney) {
        this.refundTotalMoney = refundTotalMoney;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public int getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
