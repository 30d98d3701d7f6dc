/*
 * A read-only product row filled by parsing. There are no setters, and only the item number has a
 * mapped key; the other fields match their JSON keys by name.
 */
package com.vallevel.platform.bean.main.my.refund;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * One product of a refund in the refund list (item type 1 of the list), under its refund's title
 * row; the unit price is a string as the server sends it.
 */
public class RefundListProductBean implements MultiItemEntity {
    private String product_img_url;
    /**
     * Maps the key product_itemnumber onto this field. Without it, Gson would look for itemNumber
     * and leave the field null.
     */
    @SerializedName("product_itemnumber")
    private String itemNumber;
    private String product_name;
    private String product_color;
    private String product_size;
    private String product_unit_price;
    /**
     * An int piece count that reads as 0 when missing. The unit price stays a string, so a line
     * total needs parsing first.
     */
    private int count;

    public String getProduct_img_url() {
        return product_img_url;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_color() {
        return product_color;
    }

    public String getProduct_size() {
        return product_size;
    }

    public String getProduct_unit_price() {
        return product_unit_price;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
