/*
 * Holds one product post for a social feed: specs, media URLs, name, description, price, flags and
 * activity tag data. All of these have getters, and most have setters. Its only logic is
 * getItemType, which uses display_way and video_url to choose between view type 1 (image) and view
 * type 2 (video) in a multi-type list.
 */
package com.vallevel.platform.bean.main.home.social;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SocialProductBean implements MultiItemEntity {
    /**
     * Each spec entry holds a single product_group_member string.
     */
    private List<SocialSpecBean> specs;

    private String video_url;//视频链接
    private String update_date;//上架日期
    private String plan_delivery_date;//商品当前预计发货时间

    private String sale_product_id;
    /**
     * Gson fills this from the JSON key product_itemnumber instead of the field name. Renaming the
     * field is fine, but changing the annotation value breaks the mapping.
     */
    @SerializedName("product_itemnumber")
    private String itemNumber; //社区，商家链接.品番信息
    private String product_name;//商品标题
    private String activity_tag_img;//活动图片标签

    private List<String> img_url;//广场图片,原始图片

    private String brand_logo;//品牌logo

    private String product_describe;//商品描述
    private String is_custom;//自定义商品标识（0:非，1：是）
    private String is_presale;//商品是否为预售

    private String product_tag;//原始产品标签
    /**
     * When never set, this primitive defaults to 0, which lies below the 1 to 4 range noted here.
     */
    private int activity_tag_level;//标签等级，1-4级，数字越大级别越高
    private String activity_tag_name;
    private String activity_tag_color;//标签背景色
    /**
     * An absent value also becomes 0, and getItemType treats 0 like 1.
     */
    private int display_way;//1：图片 2：视频 3：视频，图片 4：图片，视频 其他或为空：图片
    private List<String> all_img_url;

    @Override
    public int getItemType() {
        // Returns 1 when display_way is 0 or 1, or when video_url is null, empty or whitespace
        // only, and returns 2 otherwise. For example, display_way 2 with video_url "a.mp4" gives
        // 2, and display_way 3 with video_url " " gives 1. Display_way 5 with a non-blank
        // video_url also gives 2, since only 0 and 1 are singled out.
        if (display_way == 0 || display_way == 1 || StringUtils.isTrimEmpty(video_url)) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Neither sale_product_id nor itemNumber has a setter.
     */
    public String getSale_product_id() {
        return sale_product_id;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public String getProduct_describe() {
        return product_describe;
    }

    public void setProduct_describe(String product_describe) {
        this.product_describe = product_describe;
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

    public List<String> getImg_url() {
        return img_url;
    }

    public void setImg_url(List<String> img_url) {
        this.img_url = img_url;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getProduct_tag() {
        return product_tag;
    }

    public void setProduct_tag(String product_tag) {
        this.product_tag = product_tag;
    }

    public String getIs_custom() {
        return is_custom;
    }

    public void setIs_custom(String is_custom) {
        this.is_custom = is_custom;
    }

    public String getIs_presale() {
        return is_presale;
    }

    public void setIs_presale(String is_presale) {
        this.is_presale = is_presale;
    }

    public String getBrand_logo() {
        return brand_logo;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }

    public List<SocialSpecBean> getSpecs() {
        return specs;
    }

    public void setSpecs(List<SocialSpecBean> specs) {
        this.specs = specs;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getPlan_delivery_date() {
        return plan_delivery_date;
    }

    public void setPlan_delivery_date(String plan_delivery_date) {
        this.plan_delivery_date = plan_delivery_date;
    }

    /**
     * Declared after its accessors; a field's position in the class has no effect on access or
     * serialization.
     */
    private String sale_price;

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getDisplay_way() {
        return display_way;
    }

    public void setDisplay_way(int display_way) {
        this.display_way = display_way;
    }

    /**
     * Kept apart from img_url, and nothing in this class keeps the two lists in sync.
     */
    public List<String> getAll_img_url() {
        return all_img_url;
    }

    public void setAll_img_url(List<String> all_img_url) {
        this.all_img_url = all_img_url;
    }
}
