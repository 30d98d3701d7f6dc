/*
 * Holds one product in the shape Gson reads from JSON: identity, name and image, price text, stock
 * and sale flags, activity tag data and custom-product markers. It extends BaseObservable for data
 * binding and implements MultiItemEntity so multi-type adapters can place it, with getItemType
 * always 0. Most fields use their JSON key as the field name, while liveState and itemNumber take
 * their keys from @SerializedName. Flags come in two kinds: primitive ints that default to 0 and
 * boxed Integers that default to null.
 */
package com.vallevel.platform.bean.main;

import androidx.databinding.BaseObservable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class ProductBean extends BaseObservable implements MultiItemEntity {

    /**
     * Gson reads and writes this as "live_state"; the explicit 0 equals the int default, so a
     * missing key also gives 0.
     */
    @SerializedName(value = "live_state")
    private int liveState = 0;

    private int product_id;
    /**
     * Prices stay as strings (price_range, product_unit_price, sale_price), so text such as a
     * range passes through unchanged and no rounding occurs; parse before doing arithmetic.
     */
    private String price_range;
    private String product_img_url;
    /**
     * A long, unlike product_id, which is an int, so ids above 2147483647 fit here but would not
     * fit product_id.
     */
    private long root_type_id;
    private String product_color;
    private String product_size;
    private String product_unit_price;
    private int count;
    private int activity_tag_level;
    private String activity_tag_name;
    private String activity_tag_color;
    private String activity_tag_img;
    /**
     * These int flags read 0 when unset or absent from JSON, so 0 cannot tell "no" apart from "not
     * sent".
     */
    private int is_custom;
    private int is_outstock;
    private int is_pre;
    private int is_presale;
    private String product_name;
    private int sale_count;
    private String sale_price;
    private String unit;
    private String product_tag;



    /**
     * is_hot, is_new, activity_type, is_common_custom and is_brand_custom are boxed Integers, so
     * each is null when unset; code like getIs_hot() == 1 unboxes and throws NullPointerException
     * in that case, so check for null first.
     */
    private Integer is_hot;

    private Integer is_new;

    private Integer activity_type;

    private String activity_id;

    private String activity_state;

    private String sale_product_id;

    private Integer is_common_custom;

    //品牌自定义商品
    private Integer is_brand_custom;


    //货号
    @SerializedName(value = "product_itemnumber")
    String itemNumber;

    /**
     * No setter exists; the value arrives through Gson under the key "product_itemnumber", or by
     * direct assignment from code in this package, since the field is package-private.
     */
    public String getItemNumber() {
        return itemNumber;
    }

    /**
     * No setter exists for this field, so after construction it stays null unless filled by
     * reflective parsing such as Gson.
     */
    public String getSale_product_id() {
        return sale_product_id;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public long getRoot_type_id() {
        return root_type_id;
    }

    public void setRoot_type_id(long root_type_id) {
        this.root_type_id = root_type_id;
    }

    public String getPrice_range() {
        return price_range;
    }

    public void setPrice_range(String price_range) {
        this.price_range = price_range;
    }


    public String getProduct_color() {
        return product_color;
    }

    public void setProduct_color(String product_color) {
        this.product_color = product_color;
    }

    public String getProduct_size() {
        return product_size;
    }

    public void setProduct_size(String product_size) {
        this.product_size = product_size;
    }

    public String getProduct_unit_price() {
        return product_unit_price;
    }

    public void setProduct_unit_price(String product_unit_price) {
        this.product_unit_price = product_unit_price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getActivity_tag_level() {
        return activity_tag_level;
    }

    public void setActivity_tag_level(int activity_tag_level) {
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

    public int getIs_custom() {
        return is_custom;
    }

    public void setIs_custom(int is_custom) {
        this.is_custom = is_custom;
    }

    public int getIs_outstock() {
        return is_outstock;
    }

    public void setIs_outstock(int is_outstock) {
        this.is_outstock = is_outstock;
    }

    public int getIs_pre() {
        return is_pre;
    }

    public void setIs_pre(int is_pre) {
        this.is_pre = is_pre;
    }

    public int getIs_presale() {
        return is_presale;
    }

    public void setIs_presale(int is_presale) {
        this.is_presale = is_presale;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public void setProduct_img_url(String product_img_url) {
        this.product_img_url = product_img_url;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_tag() {
        return product_tag;
    }

    public void setProduct_tag(String product_tag) {
        this.product_tag = product_tag;
    }

    public int getSale_count() {
        return sale_count;
    }

    public void setSale_count(int sale_count) {
        this.sale_count = sale_count;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Public no-arg constructor, so Gson and callers can create an empty bean: ints and the long
     * start at 0, Strings and Integers at null.
     */
    public ProductBean(){}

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

    public Integer getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(Integer activity_type) {
        this.activity_type = activity_type;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_state() {
        return activity_state;
    }

    public void setActivity_state(String activity_state) {
        this.activity_state = activity_state;
    }

    public Integer getIs_common_custom() {
        return is_common_custom;
    }

    public void setIs_common_custom(Integer is_common_custom) {
        this.is_common_custom = is_common_custom;
    }

    public Integer getIs_brand_custom() {
        return is_brand_custom;
    }

    public void setIs_brand_custom(Integer is_brand_custom) {
        this.is_brand_custom = is_brand_custom;
    }

    /**
     * Returns 0 for every product, so a multi-type adapter gives all products the same item type.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
