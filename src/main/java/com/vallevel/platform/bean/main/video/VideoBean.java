/*
 * Describes one product video for display: thumbnail, play and collect data, activity and product
 * fields, customisation flags and an optional local file path, filled from JSON by Gson. It
 * implements Serializable, so a whole instance can be passed between components as one object.
 * Three fields (the thumbnail, item number and sale product id) have getters but no setters, so
 * within this class only deserialisation fills them. localFilePath is guarded so that its getter
 * never returns null.
 */
package com.vallevel.platform.bean.main.video;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoBean implements Serializable {
    /**
     * The JSON key first_fps_img is mapped onto videoThumb, so the key name and the field name
     * differ.
     */
    @SerializedName("first_fps_img")
    private String videoThumb;
    /**
     * A primitive int, so a missing key reads as 0, whereas the Integer flags below read as null.
     */
    private int is_collect;//是否收藏
    private String play_count;
    private String video_time;
    /**
     * A String here, whereas the reserve-cart beans use long for activity_id.
     */
    private String activity_id;
    private String station_user_id;
    private String product_name;
    private String product_subtitle;
    private String sale_product_id;
    private String sale_price;
    private String product_img_url;
    private String product_img_url2;
    private String product_vedio_url;
    /**
     * Boxed Integer: when the key is absent the getter returns null, and unboxing it into an int
     * throws NullPointerException, so compare with a null check or with
     * Integer.valueOf(1).equals(...).
     */
    private Integer is_custom;//0-商品不支持订制,1-商品支持订制
    private Integer activity_type;
    private Integer is_common_custom;//1-一般订制,0-一般不订制
    private Integer is_brand_custom;//1-品牌订制,0-品牌不订制

    @SerializedName(value = "product_itemnumber")
    private String itemNumber;//商品货号
    //活动状态
    private String activity_state;
    private String transitionName;
    private String localFilePath;//本地视频地址

    /**
     * Gson uses this no-argument constructor when one exists, so parsed instances also start with
     * an empty localFilePath rather than null.
     */
    public VideoBean() {
        this.localFilePath = "";
    }

    public String getVideoThumb() {
        return videoThumb;
    }


    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    /**
     * Returns an empty string when setLocalFilePath was given null, so callers can test isEmpty()
     * without a null check.
     */
    public String getLocalFilePath() {
        return localFilePath == null ? "" : localFilePath;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getPlay_count() {
        return play_count;
    }

    public void setPlay_count(String play_count) {
        this.play_count = play_count;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    /**
     * May return null; unbox only after a null check.
     */
    public Integer getIs_custom() {
        return is_custom;
    }

    public void setIs_custom(Integer is_custom) {
        this.is_custom = is_custom;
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

    public String getStation_user_id() {
        return station_user_id;
    }

    public void setStation_user_id(String station_user_id) {
        this.station_user_id = station_user_id;
    }

    public String getTransitionName() {
        return transitionName;
    }

    public void setTransitionName(String transitionName) {
        this.transitionName = transitionName;
    }


    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_subtitle() {
        return product_subtitle;
    }

    public void setProduct_subtitle(String product_subtitle) {
        this.product_subtitle = product_subtitle;
    }

    public String getSale_product_id() {
        return sale_product_id;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public void setProduct_img_url(String product_img_url) {
        this.product_img_url = product_img_url;
    }

    public String getProduct_vedio_url() {
        return product_vedio_url;
    }

    public void setProduct_vedio_url(String product_vedio_url) {
        this.product_vedio_url = product_vedio_url;
    }

    public String getProduct_img_url2() {
        return product_img_url2;
    }

    public void setProduct_img_url2(String product_img_url2) {
        this.product_img_url2 = product_img_url2;
    }

    /**
     * itemNumber is read from the product_itemnumber key, the same mapping ReserveProductItemBean
     * uses.
     */
    public String getItemNumber() {
        return itemNumber;
    }
}
