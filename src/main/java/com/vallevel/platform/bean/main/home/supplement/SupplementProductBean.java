/*
 * Holds one product entry as parsed from JSON by Gson, which matches each field by its own name,
 * except itemNumber, whose key comes from the annotation. Each value is read through a getter and
 * most also have a setter. sale_product_id and itemNumber have no setter, so no code in this class
 * changes them after parsing. Several numeric-looking values stay Strings, so callers must convert
 * them before doing any arithmetic.
 */
package com.vallevel.platform.bean.main.home.supplement;

import com.google.gson.annotations.SerializedName;

public class SupplementProductBean {
    private String product_name;
    private String product_img_url;
    /**
     * sale_price is a String, so its text arrives unchanged, but numeric use needs parsing, which
     * can fail on empty or non-numeric text.
     */
    private String sale_price;
    private String activity_tag_level;
    private String activity_tag_name;
    private String activity_tag_color;
    private String activity_tag_img;
    private String is_custom;
    private String product_count;
    private String product_state;
    private String purchase_quantity;
    /**
     * Boxed Integer rather than int, so a missing key leaves null here; unboxing the result of
     * getIs_hot() or getIs_new() into an int without a null check throws NullPointerException.
     */
    private Integer is_hot;
    private Integer is_new;
    private String sale_product_id;
    /**
     * Changing this annotation's string stops the item number from parsing and leaves the field
     * null, while the Java field name itself can be renamed freely.
     */
    @SerializedName("product_itemnumber")
    private String itemNumber;

    public Integer getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(Integer is_hot) {
        this.is_hot = is_hot;
    }

    public Integer getIs_new() {
        return is_new;
    }

    public void setIs_new(Integer is_new) {
        this.is_new = is_new;
    }

    public String getSale_product_id() {
        return sale_product_id;
    }

    public String getItemNumber() {
        return itemNumber;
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

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getActivity_tag_level() {
        return activity_tag_level;
    }

    public void setActivity_tag_level(String activity_tag_level) {
        this.activity_tag_level = activity_tag_level;
    }

    public String getActivity_tag_name() {
        return activity_tag_name;
    }

    public void setActivity_tag_name(String activity_tag_name) {
        this.activity_tag_name = activity_tag_name;
    }

    public String getActivity_tag_color() {
        return activity_tag_color;
    }

    public void setActivity_tag_color(String activity_tag_color) {
        this.activity_tag_color = activity_tag_color;
    }

    public String getActivity_tag_img() {
        return activity_tag_img;
    }

    public void setActivity_tag_img(String activity_tag_img) {
        this.activity_tag_img = activity_tag_img;
    }

    public String getIs_custom() {
        return is_custom;
    }

    public void setIs_custom(String is_custom) {
        this.is_custom = is_custom;
    }

    public String getProduct_count() {
        return product_count;
    }

    public void setProduct_count(String product_count) {
        this.product_count = product_count;
    }

    public String getPurchase_quantity() {
        return purchase_quantity;
    }

    public void setPurchase_quantity(String purchase_quantity) {
        this.purchase_quantity = purchase_quantity;
    }

    public String getProduct_state() {
        return product_state;
    }

    public void setProduct_state(String product_state) {
        this.product_state = product_state;
    }
}
