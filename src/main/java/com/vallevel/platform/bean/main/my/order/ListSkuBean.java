/*
 * Holds one SKU of a shipped product: name, specs, colour, code number, price and total as
 * Strings, and several counts as ints. It extends BaseExpressBean and returns item type 3 for a
 * multi-type list. It only stores values; no method here computes prices or counts.
 */
package com.vallevel.platform.bean.main.my.order;

public class ListSkuBean extends BaseExpressBean {
    private String product_sku_name;//SKU
    private String product_specs;//规格
    /**
     * These three counts are stored separately; no method here derives one from the others or
     * checks that they agree.
     */
    private int total_send_count;//最大可退数量
    private int refunded_count;//已退数量
    private int refunding_count;//待退数量
    /**
     * Prices stay Strings and must be parsed before any arithmetic.
     */
    private String product_unit_price;//商品单价
    private String product_total_money;//商品总金额
    private int count;//商品单数
    private String codenumber;//商品编号
    /**
     * A String here, while ReturnSkuBean reads a key of the same name into an int, so moving this
     * value between the two needs a conversion.
     */
    private String sku_count;//sku数量
    private String product_color;//商品颜色
    /**
     * An int here, while ReturnSkuBean keeps product_sku as a String.
     */
    private int product_sku;//商品sku

    public String getSku_count() {
        return sku_count;
    }

    public void setSku_count(String sku_count) {
        this.sku_count = sku_count;
    }

    public String getProduct_sku_name() {
        return product_sku_name;
    }

    public void setProduct_sku_name(String product_sku_name) {
        this.product_sku_name = product_sku_name;
    }

    public String getProduct_specs() {
        return product_specs;
    }

    public void setProduct_specs(String product_specs) {
        this.product_specs = product_specs;
    }

    public int getTotal_send_count() {
        return total_send_count;
    }

    public void setTotal_send_count(int total_send_count) {
        this.total_send_count = total_send_count;
    }

    public int getRefunded_count() {
        return refunded_count;
    }

    public void setRefunded_count(int refunded_count) {
        this.refunded_count = refunded_count;
    }

    public int getRefunding_count() {
        return refunding_count;
    }

    public void setRefunding_count(int refunding_count) {
        this.refunding_count = refunding_count;
    }

    public String getProduct_unit_price() {
        return product_unit_price;
    }

    public void setProduct_unit_price(String product_unit_price) {
        this.product_unit_price = product_unit_price;
    }

    public String getProduct_total_money() {
        return product_total_money;
    }

    public void setProduct_total_money(String product_total_money) {
        this.product_total_money = product_total_money;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCodenumber() {
        return codenumber;
    }

    public void setCodenumber(String codenumber) {
        this.codenumber = codenumber;
    }

    public String getProduct_color() {
        return product_color;
    }

    public void setProduct_color(String product_color) {
        this.product_color = product_color;
    }

    public int getProduct_sku() {
        return product_sku;
    }

    public void setProduct_sku(int product_sku) {
        this.product_sku = product_sku;
    }

    @Override
    public int getItemType() {
        // Type 3 marks the SKU row, below the product row (2) in the same list.
        return 3;
    }
}
