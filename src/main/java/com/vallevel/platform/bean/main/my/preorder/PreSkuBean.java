/*
 * Holds one sku line of a pre-ordered product: color, specs, size, count, unit price, money, stock
 * and order flags. It appears as a child under PreProductGroupBean, whose generic type names it.
 * Unlike the group and product beans, it reads its view type from the item_type field, so one
 * class can show as different row kinds depending on what a caller sets.
 */
package com.vallevel.platform.bean.main.my.preorder;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PreSkuBean implements MultiItemEntity {

    private int id;
    private String order_number;
    /**
     * A long rather than an int, so sku values beyond the int range fit. RefundCostBean holds a
     * sku as a String, so copying a value between the two needs a conversion.
     */
    private long product_sku;
    private String sale_product_id;
    private String product_color;
    private String product_specs;
    private String product_size;
    /**
     * product_count and stocks_count are plain ints with no bounds check, so a count above stock
     * or below zero is stored as given.
     */
    private int product_count;
    /**
     * Price and money are Strings. Nothing here multiplies unit price by count, so product_money
     * holds only what was set.
     */
    private String product_unit_price;
    private String product_money;
    private int stocks_count;
    private boolean ordered;
    /**
     * Starts at 0, the same type PreProductGroupBean reports. A sku row therefore needs
     * setItem_type before an adapter can tell it apart from a group by type number.
     */
    private int item_type;
    private int is_product_parts;

    public int getIs_product_parts() {
        return is_product_parts;
    }

    public void setIs_product_parts(int is_product_parts) {
        this.is_product_parts = is_product_parts;
    }

    public int getItem_type() {
        return item_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public long getProduct_sku() {
        return product_sku;
    }

    public void setProduct_sku(long product_sku) {
        this.product_sku = product_sku;
    }

    public String getSale_product_id() {
        return sale_product_id;
    }

    public void setSale_product_id(String sale_product_id) {
        this.sale_product_id = sale_product_id;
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

    public String getProduct_size() {
        return product_size;
    }

    public void setProduct_size(String product_size) {
        this.product_size = product_size;
    }

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public String getProduct_unit_price() {
        return product_unit_price;
    }

    public void setProduct_unit_price(String product_unit_price) {
        this.product_unit_price = product_unit_price;
    }

    public String getProduct_money() {
        return product_money;
    }

    public void setProduct_money(String product_money) {
        this.product_money = product_money;
    }

    public int getStocks_count() {
        return stocks_count;
    }

    public void setStocks_count(int stocks_count) {
        this.stocks_count = stocks_count;
    }

    public boolean isOrdered() {
        return ordered;
    }

    public void setOrdered(boolean ordered) {
        this.ordered = ordered;
    }

    /**
     * An int state kept apart from the boolean ordered; the two are set independently.
     */
    private int place_state;

    public int getPlace_state() {
        return place_state;
    }

    public void setPlace_state(int place_state) {
        this.place_state = place_state;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    @Override
    public int getItemType() {
        return item_type;
    }
}
