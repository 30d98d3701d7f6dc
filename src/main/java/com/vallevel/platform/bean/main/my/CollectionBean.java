/*
 * Holds one favourite product exactly as the server sent it. Every value, price and creation time
 * included, is a String, so any arithmetic or date sorting must parse it first. Each field has a
 * bare getter and setter with no checks.
 */
package com.vallevel.platform.bean.main.my;

import com.google.gson.annotations.SerializedName;

/**
 * 我的收藏里的一个商品。
 */
public class CollectionBean {
    /**
     * id and sale_product_id are two separate values. Nothing here links them, so code that opens
     * the product or removes the favourite must pick the right one.
     */
    private String id;
    private String sale_product_id;
    private String product_name;
    private String product_img_url;
    /**
     * Stored as text, so digits and trailing zeros stay as sent and no rounding happens on the
     * device.
     */
    private String product_price;
    /**
     * Maps the JSON key item_number onto the camel-case field. Without it, Gson would look for a
     * key named itemNumber instead.
     */
    @SerializedName("item_number")
    private String itemNumber;
    private String create_date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSale_product_id() {
        return sale_product_id;
    }

    public void setSale_product_id(String sale_product_id) {
        this.sale_product_id = sale_product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public void setProduct_img_url(String product_img_url) {
        this.product_img_url = product_img_url;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
